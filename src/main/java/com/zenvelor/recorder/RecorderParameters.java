/*
 * Holds recording settings (frame size, frame rate, bit rate, recorder and frame names, effect and
 * audio flags, input pixel format and encoder format). The constructor is private, so instances
 * come only from Builder. Builder starts every field at its DEFAULT_ constant. Each setter stores
 * its value without checks and returns the builder for chaining, and build() copies the fields
 * into a new instance. build() also normalises the input pixel format: turning on useEffect forces
 * the default, and any value other than the two accepted ones falls back to it.
 */
package com.zenvelor.recorder;

public class RecorderParameters {

    /**
     * Copied into each build unchanged; the only way to change it is the deprecated
     * setEncoderFormat.
     */
    public static final int DEFAULT_ENCODER_FORMAT = 1;

    /**
     * When the built value is true, build() discards any chosen input pixel format and uses
     * DEFAULT_INPUT_PIXEL_FORMAT.
     */
    public static final boolean DEFAULT_USE_EFFECT = false;
    public static final boolean DEFAULT_USE_SOUND_TOUCH  = false;

    /**
     * 默认宽度
     */
    public static final int DEFAULT_WIDTH = 360;

    /**
     * 默认高度
     */
    public static final int DEFAULT_HEIGHT = 360;

    /**
     * 默认帧率
     */
    public static final int DEFAULT_FRAME_RATE = 15;

    /**
     * 默认码率
     */
    public static final int DEFAULT_BIT_RATE = 800000;

    /**
     * 默认录制三方
     */
    public static final String DEFAULT_RECORDER = "FFmpegRecorder";

    /**
     * 录制视频数据的格式
     */
    public static final int DEFAULT_INPUT_PIXEL_FORMAT = 43;

    public static final String DEFAULT_FRAME = "Frame";

    private int width;
    private int height;
    private int frameRate;
    private int bitRate;
    private String recorder;
    /**
     * After build() this is always DEFAULT_INPUT_PIXEL_FORMAT or 21.
     */
    private int inputPixelFormat;

    private boolean useEffect;
    private boolean useSoundTouch;
    private String frame;
    private int encoderFormat;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getRecorder() {
        return recorder;
    }

    public int getInputPixelFormat() {
        return inputPixelFormat;
    }

    public boolean isUseEffect() {
        return useEffect;
    }

    public boolean isUseSoundTouch() {
        return useSoundTouch;
    }

    public String getFrame() {
        return frame;
    }

    public int getEncoderFormat() {
        return encoderFormat;
    }

    /**
     * Private so that instances come only from Builder.build(), which fills every field.
     */
    private RecorderParameters() {
    }

    /**
     * One builder can produce several instances; each build() returns a new object, so later
     * setter calls never change one already built.
     */
    public static class Builder {

        private int width = RecorderParameters.DEFAULT_WIDTH;
        private int height = RecorderParameters.DEFAULT_HEIGHT;
        private int frameRate = RecorderParameters.DEFAULT_FRAME_RATE;
        private int bitRate = RecorderParameters.DEFAULT_BIT_RATE;
        private String recorder = RecorderParameters.DEFAULT_RECORDER;
        private String frame = RecorderParameters.DEFAULT_FRAME;
        private boolean useEffect = RecorderParameters.DEFAULT_USE_EFFECT;
        private boolean useSoundTouch = RecorderParameters.DEFAULT_USE_SOUND_TOUCH;
        private int inputPixelFormat = RecorderParameters.DEFAULT_INPUT_PIXEL_FORMAT;
        private int encoderFormat = RecorderParameters.DEFAULT_ENCODER_FORMAT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setRecorder(String recorder) {
            this.recorder = recorder;
            return this;
        }

        /**
         * build() replaces this value when useEffect is on, or when it is neither the default nor
         * 21.
         */
        public Builder setInputPixelFormat(int pixelFormat) {
            this.inputPixelFormat = pixelFormat;
            return this;
        }

        public Builder setUseEffect(boolean useEffect) {
            this.useEffect = useEffect;
            return this;
        }

        public Builder setUseSoundTouch(boolean useSoundTouch) {
            this.useSoundTouch = useSoundTouch;
            return this;
        }

        public Builder setFrame(String frame) {
            this.frame = frame;
            return this;
        }

        @Deprecated
        public Builder setEncoderFormat(int encoderFormat) {
            this.encoderFormat = encoderFormat;
            return this;
        }

        /**
         * build() writes the normalised pixel format back into the builder, so a later build()
         * from the same builder also sees the corrected value.
         */
        public RecorderParameters build() {
            RecorderParameters recorderParameters = new RecorderParameters();
            recorderParameters.width = this.width;
            recorderParameters.height = this.height;
            recorderParameters.frameRate = this.frameRate;
            recorderParameters.bitRate = this.bitRate;
            recorderParameters.recorder = this.recorder;
            recorderParameters.frame = this.frame;
            recorderParameters.useEffect = this.useEffect;
            recorderParameters.useSoundTouch = this.useSoundTouch;

            // Example: setUseEffect(true).setInputPixelFormat(21) still builds with 43, because
            // this override runs before the accepted-values check.
            if (this.useEffect) {
                this.inputPixelFormat = RecorderParameters.DEFAULT_INPUT_PIXEL_FORMAT;
            }

            // only 43 and 21 are accepted, anything else falls back to the default
            if (this.inputPixelFormat != RecorderParameters.DEFAULT_INPUT_PIXEL_FORMAT && this.inputPixelFormat != 21) {
                this.inputPixelFormat = RecorderParameters.DEFAULT_INPUT_PIXEL_FORMAT;
            }
            // Example: setInputPixelFormat(17) with useEffect false is neither 43 nor 21, so the
            // stored value becomes 43.
            recorderParameters.inputPixelFormat = this.inputPixelFormat;

            recorderParameters.encoderFormat = this.encoderFormat;
            return recorderParameters;
        }

    }
}
