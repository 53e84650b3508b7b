package car.wuba.saas.baseRes.user;

import java.util.List;

/**
 * One VIP membership of the user (stored inside User as JSON): the product, the wlt account id
 * (0 when none), the categories and the cities it may show in.
 */
public class VipInfo {

    private long wltId;

    private int productId;

    private List<String> dispcateList;

    public List<String> dispcityList;

    private List<String> dispcityNameList;

    public long getWltId() {
        return wltId;
    }

    public void setWltId(long wltId) {
        this.wltId = wltId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public List<String> getDispcateList() {
        return dispcateList;
    }

    public void setDispcateList(List<String> dispcateList) {
        this.dispcateList = dispcateList;
    }

    public List<String> getDispcityList() {
        return dispcityList;
    }

    public void setDispcityList(List<String> dispcityList) {
        this.dispcityList = dispcityList;
    }

    public List<String> getDispcityNameList() {
        return dispcityNameList;
    }

    public void setDispcityNameList(List<String> dispcityNameList) {
        this.dispcityNameList = dispcityNameList;
    }
}
