/*
 * Upload entry pairing a path with text that cannot change after construction.
 */
package car.wuba.saas.media.upload.model;

public class UploadTextItem extends UploadItem {

    private String text;

    public UploadTextItem(String path, String text) {
        super(path);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
