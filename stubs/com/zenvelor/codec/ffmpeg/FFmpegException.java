// Stand-in for the vendor's FFmpeg codec (com.zenvelor.codec, not served; native): a codec failure.
package com.zenvelor.codec.ffmpeg;

public class FFmpegException extends Exception {

    public FFmpegException(String message) {
        super(message);
    }
}
