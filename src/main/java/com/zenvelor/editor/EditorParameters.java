/*
 * Holds the width and height handed to the editor's preview player. Instances come only from
 * Builder, which starts from 540 by 960 and passes any set value through without checks.
 */
package com.zenvelor.editor;

/**
 * 编辑器参数
 */
public class EditorParameters {
  public static final int DEFAULT_WIDTH = 540;
  public static final int DEFAULT_HEIGHT = 960;

  private int width;
  private int height;

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Private, so instances come only from Builder.build, which copies the builder's current values.
   */
  private EditorParameters() {

  }

  public static class Builder {

    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;

    public EditorParameters build() {
      EditorParameters parameters = new EditorParameters();
      parameters.width = width;
      parameters.height = height;
      return parameters;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

  }

}
