/*
 * Dialog protocol for the image check. ThemeProtocol supplies the title, content and buttons, and
 * the nested data object carries the two image inputs.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import java.io.Serializable;

/**
 * alertType "imageVerify"：图片验证码弹框。data.bizId 为取图接口的 platform，
 * data.imageUrl 有值时直接显示该图片
 */
public class ImageVerifyProtocol extends ThemeProtocol {

    private ImageData data;

    public ImageData getData() {
        return data;
    }

    public void setData(ImageData data) {
        this.data = data;
    }

    /**
     * Nested and Serializable so the whole protocol stays serializable. Either field stays null
     * until it is set.
     */
    public static class ImageData implements Serializable {
        private String bizId;
        private String imageUrl;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
