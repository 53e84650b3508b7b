package car.wuba.saas.media.video.common;

/**
 * Upload state of one media item: not sent yet, on its way, done, or failed.
 */
public enum UploadState {
    NOT_UPLOAD,
    UPLOADING,
    SUCCESS_UPLOAD,
    FAIL_UPLOAD
}
