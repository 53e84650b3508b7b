/*
 * Plain holder for one car in the help-sell list. It carries the image, title, city, mileage and
 * plate date.
 */
package car.wuba.saas.clue.activity;

/**
 * One car of a merchant's help-sell list.
 */
public class BangMaiServiceBean {

    private String firstImg;
    private String title;
    private String cityName;
    /**
     * The mileage and plate date are kept as text, with no parsing or checks, so they are shown
     * exactly as received.
     */
    private String runDistance;
    private String shangPaiDate;

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(String runDistance) {
        this.runDistance = runDistance;
    }

    public String getShangPaiDate() {
        return shangPaiDate;
    }

    public void setShangPaiDate(String shangPaiDate) {
        this.shangPaiDate = shangPaiDate;
    }
}
