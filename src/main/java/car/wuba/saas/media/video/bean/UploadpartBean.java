package car.wuba.saas.media.video.bean;

import java.io.Serializable;

/**
 * One part of a chunked upload: where it starts, how long it is and its SHA-1.
 */
public class UploadpartBean implements Serializable {

    private int offset;
    private int datalen;
    private String datasha;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getDatalen() {
        return datalen;
    }

    public void setDatalen(int datalen) {
        this.datalen = datalen;
    }

    public String getDatasha() {
        return datasha;
    }

    public void setDatasha(String datasha) {
        this.datasha = datasha;
    }
}
