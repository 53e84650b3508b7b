/*
 * Carries export settings for the exporter: output size, save path, bit rate, encoder format and
 * the two volumes. Builder fixes size, bit rate, format and path at build time. The volumes stay
 * writable so Editor can store its own values after building.
 */
package com.zenvelor.editor;

/**
 * 导出配置
 */
public class ExportConfig {
  private int width;
  private int height;
  private String videoSavePath;
  private int bitRate;
  private float videoVolume = DEFAULT_VIDEO_VOLUME;
  private float musicVolume = DEFAULT_MUSIC_VOLUME;

  private int encoderFormat;
  /**
   * Stays true only when the builder's width and height are both 0. Any other size turns it off
   * and stores that size.
   */
  private boolean adaptiveResolution = true;

  public int getBitRate() {
    return bitRate;
  }

  public int getEncoderFormat() {
    return encoderFormat;
  }

  public int getHeight() {
    return height;
  }

  public float getMusicVolume() {
    return musicVolume;
  }

  public String getVideoSavePath() {
    return videoSavePath;
  }

  public float getVideoVolume() {
    return videoVolume;
  }

  public int getWidth() {
    return width;
  }

  public boolean isAdaptiveResolution() {
    return adaptiveResolution;
  }

  public void setMusicVolume(float musicVolume) {
    this.musicVolume = musicVolume;
  }

  public void setVideoVolume(float videoVolume) {
    this.videoVolume = videoVolume;
  }

  private ExportConfig() {

  }

  public static class Builder {

    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    private String videoSavePath;
    private int bitRate = DEFAULT_BIT_RATE;
    private int encoderFormat = DEFAULT_ENCODER_FORMAT;

    public ExportConfig build() {
      ExportConfig config = new ExportConfig();
      // The builder defaults are 540 and 960, so a fresh builder yields a fixed 540x960 config.
      // Only setWidth(0) together with setHeight(0) keeps adaptive resolution, and then width and
      // height stay 0.
      if (width != 0 || height != 0) {
        config.adaptiveResolution = false;
        config.width = width;
        config.height = height;
      }
      config.bitRate = bitRate;
      config.encoderFormat = encoderFormat;
      config.videoSavePath = videoSavePath;
      return config;
    }

    public Builder setBitRate(int bitRate) {
      this.bitRate = bitRate;
      return this;
    }

    public Builder setEncoderFormat(int encoderFormat) {
      this.encoderFormat = encoderFormat;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setVideoSavePath(String videoSavePath) {
      this.videoSavePath = videoSavePath;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }
  }

  public static final int DEFAULT_WIDTH = 540;
  public static final int DEFAULT_HEIGHT = 960;
  /**
   * 1200 * 1000 gives 1,200,000. The Integer is unboxed when it is assigned to the builder's int
   * field.
   */
  public static final Integer DEFAULT_BIT_RATE = 1200 * 1000;
  public static final int DEFAULT_ENCODER_FORMAT = 1;
  public static final float DEFAULT_MUSIC_VOLUME = 0.5f;
  public static final float DEFAULT_VIDEO_VOLUME = 0.5f;
}
