package car.wuba.saas.ui.widgets.dropmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One letter group of the brand list ("热" is the hot brands), as the brand endpoint sends it.
 */
public class CarBrandBean implements Serializable {
    private String zimu;
    private List<BrandListBean> brandList = new ArrayList<>();

    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * A brand or a series. type 1 marks a letter title row, 2 a hot brand.
     */
    public static class BrandListBean implements Serializable {
        public String zimu;
        private String text;
        private Integer value;
        private String picUrl;
        private int type;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Series of a brand, as the series endpoint sends them.
     */
    public static class SystemBean implements Serializable {
        private List<BrandListBean> option = new ArrayList<>();

        public List<BrandListBean> getOption() {
            return option;
        }

        public void setOption(List<BrandListBean> option) {
            this.option = option;
        }
    }
}
