/*
 * String keys for Intent extras; the launching side and the receiving presenter must use the same
 * constant to find each value.
 */
package car.wuba.saas.media.video.common;

public interface MediaExtraKeys {
    String KEY_MEDIA_HYBRID_VO = "media_hybrid_vo";
    String KEY_PHOTO_HYBRID_VO = "photo_hybrid_vo";

    String KEY_GALLERY_PROXY = "galleryProxy";
    String KEY_MAX_PIC_NUM = "maxPicNum";
    String KEY_MAX_VIDEO_NUM = "maxVideoNum";
    String KEY_SELECTED_PIC_DATA = "selectedPicData";
    String KEY_PIC_DATA = "picData";
    String KEY_ADAPTER_POSITION = "adapterPosition";
    String KEY_DATA_POSITION = "dataPosition";
    String KEY_PREVIEW_DATA = "previewData";
    /**
     * Holds an int flag, not a boolean, since startSelector puts its int argument under this key.
     */
    String KEY_NEED_TAKING_PIC = "is_need_taking_pic";
    String KEY_SELECT_DESC = "select_desc";
}
