package car.wuba.saas.media.video.common;

public class MediaRouterConstants {
    public static final String ROUTER_PREFIX = "CarRouter:";
    public static final String MAIN_PROVIDER = "mainProvider";
    public static final String MEDIA_SERVICE_URL = ROUTER_PREFIX + "//" + MAIN_PROVIDER + "/mediaServiceImp";
    public static final String ON_UPLOAD_SUCCESS = "onUploadSuccess";
    public static final String ON_SELECT_PIC_SUCCESS = "onSelectPicSuccess";
}
