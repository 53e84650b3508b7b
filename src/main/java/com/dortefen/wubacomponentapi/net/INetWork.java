/*
 * Declares a network contract with blocking and RxJava Observable forms of three operations: a
 * plain request that returns the body as a string, a file upload that returns a string, and a file
 * download that returns a File. Headers and parameters travel as string maps. The Method enum
 * picks GET or POST where a call takes one; the upload calls take no Method.
 */
package com.dortefen.wubacomponentapi.net;

import java.io.File;
import java.util.Map;

import rx.Observable;

public interface INetWork {

    enum Method {
        GET,
        POST
    }

    Observable<String> httpAsync(String url, Method method,
                                 Map<String, String> header, Map<String, String> params);

    String httpSync(String url, Method method,
                    Map<String, String> headers, Map<String, String> params);

    Observable<String> uploadFileAsync(String url,
                                       Map<String, String> header, Map<String, String> params,
                                       String filekey, String filename, File file);

    Observable<File> downFileAsync(String url, Method method,
                                   String tempFileName, Map<String, String> header,
                                   Map<String, String> params);

    File downFileSync(String url, Method method,
                      String tempFileName, Map<String, String> header,
                      Map<String, String> params);

    String uploadFileSync(String url,
                          Map<String, String> headers, Map<String, String> params,
                          String filekey, String filename, File file);

}
