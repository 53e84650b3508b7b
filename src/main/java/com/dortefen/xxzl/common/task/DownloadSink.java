/*
 * Streams downloaded bytes into a temporary file next to the target path and, on a normal finish,
 * renames it to that path; onProgress is a hook subclasses can override.
 */
package com.dortefen.xxzl.common.task;

import com.dortefen.xxzl.common.transport.http.HttpResult;
import com.dortefen.xxzl.common.net.request.DataSink;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownloadSink implements DataSink
{
  private String path;
  private OutputStream stream = null;
  
  public DownloadSink(String path) {
    try {
      this.path = path;
      // data goes to a temporary file that is renamed once the download finishes normally
      File file = new File(path + "download");
      file.getParentFile().mkdirs();
      file.createNewFile();
      // If opening fails, stream stays null and every later write fails with an IOException.
      this.stream = new FileOutputStream(file, false);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void start() {
  }

  /**
   * The second argument is used as a byte count starting at index 0, and that count is passed to
   * onProgress for each chunk.
   */
  public void write(byte[] buffer, int length) throws IOException {
    if (this.stream == null) {
      throw new IOException("download file could not be opened: " + this.path + "download");
    }
    this.stream.write(buffer, 0, length);
    onProgress(length);
  }

  /**
   * Returns getOutput, which is null here unless a subclass overrides it.
   */
  public Object getResult() {
    return getOutput();
  }

  public String getOutput() {
    return null;
  }

  public HttpResult getResponse() {
    return null;
  }

  /**
   * Closes the stream on every finish but renames only when normal is true and the file was
   * opened; either way onProgress(0) is reported last.
   */
  public void finish(boolean normal) {
    if (this.stream != null) {
      try {
        this.stream.flush();
        this.stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (normal && this.stream != null) {
      new File(this.path + "download").renameTo(new File(this.path));
      onProgress(0);
    } else {
      onProgress(0);
    }
  }

  protected void onProgress(int progress) {
  }
}
