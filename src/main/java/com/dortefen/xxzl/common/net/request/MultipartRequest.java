/*
 * Describes a multipart/form-data upload. It carries the target URL, field name and JSON params,
 * and writes a MultipartBody2 to the connection with one boundary shared by the Content-Type
 * header and the body.
 */
package com.dortefen.xxzl.common.net.request;

import com.dortefen.xxzl.common.transport.http.MultipartBody2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class MultipartRequest extends HttpRequest
{
  private MultipartBody2 body;
  private String fieldName;
  private JSONObject params;
  /**
   * Hex of the creation time in milliseconds; getContentType and writeBody use this same value, so
   * the header and body delimiters match.
   */
  private String boundary = Long.toHexString (System.currentTimeMillis ());
  private String url;
  
  public MultipartRequest(String url, String fieldName, MultipartBody2 body, JSONObject params) {
    this.url = url;
    this.fieldName = fieldName;
    this.body = body;
    this.params = params;
  }
  
  @Override
  public String getUrl()
  {
    return this.url;
  }
  
  @Override
  public JSONObject getParams()
  {
    return this.params;
  }
  
  @Override
  public String getFieldName()
  {
    return this.fieldName;
  }
  
  @Override
  public String getContentType()
  {
    return "multipart/form-data;boundary=" + this.boundary;
  }
  
  @Override
  public void writeTo(HttpURLConnection connection)
    throws IOException
  {
    // The stream is flushed but not closed here; with a null body nothing is written before the
    // flush.
    OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
    writeBody(outputStream);
    outputStream.flush();
  }
  
  private void writeBody(OutputStream outputStream) {
    if (this.body != null) {
      this.body.setBoundary(this.boundary);
      this.body.writeTo(outputStream);
    }
  }
}
