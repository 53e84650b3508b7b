package car.wuba.saas.component.model;

import java.io.Serializable;

/**
 * Answer of getPicSignedUrl: code 0 with a pre-signed upload URL and the file name it stores.
 */
public class PicModel implements Serializable {
    public int code;
    public String message;
    public SignedUrlData preSignedUrlData;

    public static class SignedUrlData implements Serializable {
        public String url;
        public String fileName;
    }
}
