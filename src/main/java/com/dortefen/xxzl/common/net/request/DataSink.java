/*
 * Consumes a streamed response: start, then chunked writes, then finish with a normal-end flag;
 * the result and response are read afterward.
 */
package com.dortefen.xxzl.common.net.request;

import com.dortefen.xxzl.common.transport.http.HttpResult;

import java.io.IOException;

public interface DataSink<T> {
	public void start();

	public void write(byte[] bytes, int offset) throws IOException;

	public void finish(boolean normal);

	public T getResult();

	HttpResult getResponse();
}
