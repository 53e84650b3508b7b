/*
 * Sends GET, POST, upload and download requests through OkHttpUtils, adding to each a Cookie
 * header that buildCookie builds anew from the current User and the device details. Most methods
 * store the built RequestCall in the shared call field, so each request on an instance replaces
 * the previous one; the two download methods keep theirs in a local variable. Non-null callbacks
 * are wrapped in ResponseCallback, which passes everything on to the caller. It turns a BaseResult
 * with respCode -10 into an error and swallows exceptions thrown by the caller's onError. Upload
 * methods return without calling the callback when the file is null or does not exist.
 */
package car.wuba.saas.media.video.util.http;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.media.video.bean.BaseResult;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.builder.PostFileBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.FileCallBack;
import com.dortefen.android.library.network.http.request.RequestCall;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 每次请求拼接cookie信息
 */

public class CarHttpClient2 implements HttpClient {

    /**
     * The last RequestCall built here; nearly every request method overwrites it, so with requests
     * overlapping it holds only the newest.
     */
    private RequestCall call;

    /**
     * Used as read, write and connect timeout only by uploadFileWithParams and the upload with
     * headers; other requests leave these unset.
     */
    private static final long TIMEOUT = 40000;


    /**
     * Semicolon-separated pairs. PPU goes in as is, followed by uid and isvip, only when a user
     * exists with a non-empty PPU. phone needs a non-empty phone number. source, the device fields
     * and https are always added. Example, PPU p, uid 5, no phone:
     * p;uid=5;source=7;isvip=v;token=...;phoneModel=...;phoneVersion=...;appVersion=...;phoneIDFV=...;https=https,
     * where v is user.isVip(), with no trailing semicolon.
     */
    public static String buildCookie(String URL) {
        StringBuffer cookie = new StringBuffer();
        try {
            User user = User.getInstance();
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                cookie.append(User.getInstance().getPPU()).append(";");
            }
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                cookie.append("uid=").append(user.getUid() + "").append(";");
            }
            cookie.append("source=").append("7").append(";");
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPPU())) {
                cookie.append("isvip=").append(user.isVip()).append(";");
            }
            if (user != null && !TextUtils.isEmpty(User.getInstance().getPhoneNumber())) {
                cookie.append("phone=").append(user.getPhoneNumber()).append(";");
            }
            cookie.append("token=").append(AndroidUtil.getDeviceId(BaseApp.getInstance().getApplicationContext())).append(";");
            cookie.append("phoneModel=").append(AndroidUtil.getDeviceModel()).append(";");
            cookie.append("phoneVersion=").append(AndroidUtil.getSystemVersion(BaseApp.getInstance().getApplicationContext())).append(";");
            cookie.append("appVersion=").append(AndroidUtil.getVersionName(BaseApp.getInstance().getApplicationContext())).append(";");
            cookie.append("phoneIDFV=").append(AndroidUtil.getIMEI(BaseApp.getInstance().getApplicationContext())).append(";");
            cookie.append("https=").append("https");

        } catch (Exception e) {
            // An exception part way through returns the pairs appended so far, and the request is
            // still sent.
            e.printStackTrace();
        }
        return cookie.toString();
    }

    @Override
    public void uploadFileWithParams(String url, File file, Map<String, String> params, Map<String, String> headers, BaseCallBack callBack) {
        // A null or missing file returns silently; the callback is never invoked.
        if (file == null || !file.exists()) {
            return;
        }
        String cookieData = CarHttpClient2.buildCookie(url);
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .params(params).headers(headers).addHeader("Cookie", cookieData);
        // The multipart field is named file here, while the tagged upload uses mFile, so the field
        // name the server sees depends on the method called.
        builder.addFile("file", file.getName(), file);
        call = builder.build();
        call.readTimeOut(TIMEOUT);
        call.writeTimeOut(TIMEOUT);
        call.connTimeOut(TIMEOUT);
        // A null callback reaches asyncExecute as null; otherwise it is wrapped.
        call.asyncExecute(callBack == null ? null : new ResponseCallback<Object>(callBack));

    }

    @Override
    public void uploadFileSync(String url, File file, Map<String, String> headers, BaseCallBack callBack) {
        if (file == null || !file.exists()) {
            return;
        }
        String cookieData = CarHttpClient2.buildCookie(url);
        PostFileBuilder builder = OkHttpUtils.postFile().url(url)
                .headers(headers).addHeader("Cookie", cookieData);
        builder.file(file);
        call = builder.build();
        // Goes through syncExecute and sets no timeouts, unlike the upload variant that takes
        // headers.
        call.syncExecute(callBack == null ? null : new ResponseCallback<Object>(callBack));
    }

    //取消网络请求
    public void cancelRequests(Object tag) {
        // Matches only requests built with a tag: getWithTag, postWithTag, downloadFileTagged and
        // the tagged upload.
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    public void downloadFileTagged(String url, Object tag, Map<String, String> headers, FileCallBack callBack) {
        //获取cookie
        String cookieData = CarHttpClient2.buildCookie(url);
        RequestCall call = OkHttpUtils
                .get()
                .url(url)
                .tag(tag)
                .headers(headers)
                .addHeader("Cookie", cookieData)
                .build();
        // The download callback is passed unwrapped, so the BaseResult check and error shielding
        // do not apply.
        call.asyncExecute(callBack);
    }

    public void downloadFile(String url, Map<String, String> headers, FileCallBack callBack) {
        //获取cookie
        String cookieData = CarHttpClient2.buildCookie(url);
        RequestCall call = OkHttpUtils
                .get()
                .url(url)
                .headers(headers)
                .addHeader("Cookie", cookieData)
                .build();
        call.asyncExecute(callBack);
    }

    /**
     * Blocking GET whose body is parsed into clazz. A null result stands for any failure: a status
     * other than 200, an empty body, a network error or a parse exception.
     */
    public <T> T getObject(String url, Map<String, String> params, Class<T> clazz) {
        try {
            String cookieData = CarHttpClient2.buildCookie(url);
            call = OkHttpUtils.get().url(url).params(params).addHeader("Cookie", cookieData).build();
            Response response = call.execute();
            if (response.code() != HttpURLConnection.HTTP_OK) {
                // The unread body is closed before returning.
                response.body().close();
                return null;
            }
            String string = response.body().string();
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            return JsonParser.parseToObj(string, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void getWithTag(String url, Map<String, String> params, Object tag, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.get()
                .url(url).tag(tag).params(params).addHeader("Cookie", cookieData).build();
        // The tag lets cancelRequests(tag) drop this request.
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));
    }


    @Override
    public void get(String url, Map<String, String> params, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.get()
                .url(url).params(params).addHeader("Cookie", cookieData).build();
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));
    }

    public void getWithCache(String url, Map<String, String> params, Map<String, String> headers, CacheStrategy cacheStrategy, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.get()
                .url(url).params(params).headers(headers).addHeader("Cookie", cookieData).build();
        // The cache strategy is set on the call before it is executed.
        call.setCacheStrategy(cacheStrategy);
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));
    }

    public void getWithHeaders(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.get()
                .url(url).params(params).headers(headers).addHeader("Cookie", cookieData).build();
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));

    }

    public void postWithTag(String url, Map<String, String> params, Object tag, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.post()
                .url(url).tag(tag).params(params).addHeader("Cookie", cookieData).build();
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));
    }

    public void postWithHeaders(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.post()
                .url(url).params(params).headers(headers).addHeader("Cookie", cookieData).build();
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));

    }

    @Override
    public void get(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.get()
                .url(url).params(params).addHeader("Cookie", cookieData).build();
        call.setCacheStrategy(cacheStrategy);
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));

    }

    @Override
    public void post(String url, Map<String, String> params, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.post()
                .url(url).params(params).addHeader("Cookie", cookieData).build();
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));

    }

    @Override
    public void post(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callback) {
        String cookieData = CarHttpClient2.buildCookie(url);
        call = OkHttpUtils.post()
                .url(url).params(params).addHeader("Cookie", cookieData).build();
        call.setCacheStrategy(cacheStrategy);
        call.asyncExecute(callback == null ? null : new ResponseCallback<Object>(callback));

    }

    @Override
    public void upload(String url, File file, BaseCallBack callBack) {
        if (file == null || !file.exists()) {
            return;
        }
        String cookieData = CarHttpClient2.buildCookie(url);
        PostFileBuilder builder = OkHttpUtils.postFile().url(url).addHeader("Cookie", cookieData);
        builder.file(file);
        call = builder.build();
        call.asyncExecute(callBack == null ? null : new ResponseCallback<Object>(callBack));
    }

    @Override
    public void upload(String url, File file, Object tag, Map<String, String> params, Map<String, String> headers, BaseCallBack callBack) {
        if (file == null || !file.exists()) {
            return;
        }
        String cookieData = CarHttpClient2.buildCookie(url);
        // Multipart form with params and the file under mFile; the tag allows cancellation through
        // cancelRequests.
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .params(params).tag(tag).headers(headers).addHeader("Cookie", cookieData);
        builder.addFile("mFile", file.getName(), file);
        call = builder.build();
        call.asyncExecute(callBack == null ? null : new ResponseCallback<Object>(callBack));

    }

    @Override
    public void upload(String url, File file, Map<String, String> headers, BaseCallBack callBack) {
        if (file == null || !file.exists()) {
            return;
        }
        String cookieData = CarHttpClient2.buildCookie(url);
        PostFileBuilder builder = OkHttpUtils.postFile()
                .url(url).headers(headers).addHeader("Cookie", cookieData);
        builder.file(file);
        call = builder.build();
        // Only this variant and uploadFileWithParams set TIMEOUT on the call.
        call.readTimeOut(TIMEOUT);
        call.writeTimeOut(TIMEOUT);
        call.connTimeOut(TIMEOUT);
        call.asyncExecute(callBack == null ? null : new ResponseCallback<Object>(callBack));

    }

    /**
     * Parsing and the progress, before and after hooks pass straight to the caller's callback,
     * while responses and errors get the handling below.
     */
    private class ResponseCallback<T> extends BaseCallBack<T> {

        private BaseCallBack<T> delegate;

        public ResponseCallback(BaseCallBack<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T parseNetworkResponse(Response response) throws Exception {
            return delegate.parseNetworkResponse(response);
        }

        @Override
        public void onError(int code, Exception e) {
            // An exception from the caller's onError is swallowed so it does not propagate from
            // here.
            try {
                delegate.onError(code, e);
            } catch (Exception e1) {

            }
        }

        @Override
        public void onResponse(T response) {
            try {
                // Only BaseResult responses are checked for respCode -10; any other type reaches
                // the caller unchanged.
                if (response instanceof BaseResult) {
                    handleBaseResult(response);
                } else {
                    delegate.onResponse(response);
                }
            } catch (Exception e) {
                // An exception from the caller's onResponse becomes onError with code -1000 and is
                // logged.
                delegate.onError(-1000, e);
                Log.e("CarAsyncHttpClient", "", e);
            }
        }

        private void handleBaseResult(final T response) {
            BaseResult baseEntity = (BaseResult) response;
            // respCode -10 becomes onError(-10) with the server's errMsg; every other code,
            // including other failure codes, reaches onResponse.
            if (baseEntity.getRespCode() == -10) {
                delegate.onError(-10, new Exception(baseEntity.getErrMsg()));
            } else {
                delegate.onResponse(response);
            }

        }

        private void checkRespCode(final T response) {
            try {
                JSONObject obj = new JSONObject((String) response);
                int respCode = obj.getInt("respCode");
                if (respCode == -10) {
                    delegate.onError(respCode, new Exception("PPU失效，请重新登陆"));
                } else {
                    delegate.onResponse(response);
                }
            } catch (Exception e) {
                delegate.onError(-1000, e);
            }
        }

        @Override
        public void inProgress(float progress) {
            // The base class hook runs first, then the caller's.
            super.inProgress(progress);
            delegate.inProgress(progress);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            delegate.onAfter();
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            delegate.onBefore(request);
        }
    }

}
