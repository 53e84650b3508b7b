package car.wuba.saas.rn;

/**
 * One RN bundle as the source server describes it (/source/get, /source/getList) and as the local
 * cache keeps it: the business bundle and its resource package, each with version and download
 * url. localFilePath is set once the bundle is on disk.
 */
public class VersionBean {

    /**
     * Absolute path of the unpacked bundle file (index.jsbundle or common.bundle).
     */
    public String localFilePath;

    private String bundleId;
    /**
     * true: the page is loaded with the common bundle first (BaseBundleLoader).
     */
    private boolean unpacking;
    /**
     * true: download the newest version at once, not only when no local copy exists.
     */
    private boolean downNow;
    private BusinessBean business;
    private BusinessBean resource;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public boolean isUnpacking() {
        return unpacking;
    }

    public void setUnpacking(boolean unpacking) {
        this.unpacking = unpacking;
    }

    public boolean isDownNow() {
        return downNow;
    }

    public void setDownNow(boolean downNow) {
        this.downNow = downNow;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public BusinessBean getResource() {
        return resource;
    }

    public void setResource(BusinessBean resource) {
        this.resource = resource;
    }

    public static class BusinessBean {
        private String version;
        private String remoteUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }
    }
}
