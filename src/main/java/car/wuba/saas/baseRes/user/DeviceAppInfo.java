/*
 * A plain data holder of twelve string fields, each with a getter and a setter that do no checks,
 * so any value, null included, passes through unchanged. The no-argument default constructor and
 * the setters are what a JSON mapper needs to build and fill an instance. No field depends on
 * another, and setters may be called in any order.
 */
package car.wuba.saas.baseRes.user;

/**
 * Facts about the device and the app, as DeviceInfoManager collects them and the web, RN and
 * Flutter pages receive them (as JSON).
 */
public class DeviceAppInfo {

    /**
     * Every field starts null and stays null until its setter runs; no value is validated, trimmed
     * or normalised.
     */
    private String brand;
    private String deviceModel;
    private String manufacturer;
    private String os;
    private String osv;
    private String ip;
    private String macAddress;
    private String clientsrc;
    private String appv;
    private String deviceId;
    private String imei;
    private String channelId;

    /**
     * Getter and setter names follow the bean convention, so a bean-based JSON mapper uses the
     * field names, such as brand, as its keys.
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getClientsrc() {
        return clientsrc;
    }

    public void setClientsrc(String clientsrc) {
        this.clientsrc = clientsrc;
    }

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Setters store the reference as given; a later call replaces it, and null clears it.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
