/*
 * Base for callbacks that receive an HttpTask with its HttpResult and one extra object; subclasses
 * fix at construction whether handling is synchronous.
 */
package com.dortefen.xxzl.common.net.request;

import com.dortefen.xxzl.common.transport.http.HttpResult;
import com.dortefen.xxzl.common.transport.http.HttpTask;

public abstract class RequestHandler
{
  protected boolean isSync = false;
  
  public RequestHandler(boolean isSync) {
      this.isSync = isSync;
  }
  
  public abstract void handle(HttpTask task, HttpResult result, Object paramObject);
}
