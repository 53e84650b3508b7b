package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * Brands and series picked in the brand picker; several picks are joined with commas.
 */
public class CarBrandInfoVo implements Serializable {

    public String brandName;
    public String brandVid;
    public String brandId;
    public String lineName;
    public String lineVid;
    public String lineId;

    public CarBrandInfoVo() {
    }
}
