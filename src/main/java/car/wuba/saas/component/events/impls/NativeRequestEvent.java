/*
 * Performs an HTTP request described by a JSON param and reports the outcome on the main thread.
 * doEvent copies id, method, url, callback, header and param into a HybridNativeRequestBean, then
 * sends a GET or POST through CarHttpClient only when method, url and callback are all non-empty.
 * NativeRequestCallBack reads the response in parseNetworkResponse, flattens its headers to JSON
 * and posts onSuccess or onFail to the one OnRequestListener through a main-looper Handler.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.HybridNativeRequestBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

public class NativeRequestEvent extends BasicEvent {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    /**
     * Bound to the main looper so listener calls are posted to the main thread whichever thread
     * the HTTP callbacks arrive on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnRequestListener listener;

    @Override
    public void doEvent(Context context, String param) {
        HybridNativeRequestBean nativeRequestBean = new HybridNativeRequestBean();
        nativeRequestBean.setId(JSON.parseObject(param).getString("id"));
        nativeRequestBean.setMethod(JSON.parseObject(param).getString("method"));
        nativeRequestBean.setUrl(JSON.parseObject(param).getString("url"));
        nativeRequestBean.setCallback(JSON.parseObject(param).getString("callback"));
        // header and param arrive as JSON strings nested in the param; an empty or missing one
        // becomes null, otherwise it is parsed and cast to a string map.
        nativeRequestBean.setHeader(TextUtils.isEmpty(JSON.parseObject(param).getString("header"))?null:(Map<String, String>)JSON.parse(JSON.parseObject(param).getString("header")));
        nativeRequestBean.setParams(TextUtils.isEmpty(JSON.parseObject(param).getString("param"))?null:(Map<String, String>)JSON.parse(JSON.parseObject(param).getString("param")));

        String method = nativeRequestBean.getMethod();
        if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(nativeRequestBean.getUrl()) && !TextUtils.isEmpty(nativeRequestBean.getCallback())) {
            // Methods are matched exactly and case-sensitively, so get or PUT send no request and
            // produce no callback.
            if (METHOD_GET.equals(method)) {
                doGetRequest(nativeRequestBean.getUrl(), nativeRequestBean.getParams(), nativeRequestBean.getHeader(), nativeRequestBean.getId());
            } else if (METHOD_POST.equals(method)) {
                doPostRequest(nativeRequestBean.getUrl(), nativeRequestBean.getParams(), nativeRequestBean.getHeader(), nativeRequestBean.getId());
            }
        }
    }

    private void doGetRequest(String url, Map<String, String> param, Map<String, String> header, String reqId) {

        CarHttpClient.getInstance().get(url, param, header, new NativeRequestEvent.NativeRequestCallBack());
    }

    private void doPostRequest(String url, Map<String, String> param, Map<String, String> header, String reqId) {
        CarHttpClient.getInstance().post(url, param, header, new NativeRequestEvent.NativeRequestCallBack());
    }

    private class NativeRequestCallBack extends BaseCallBack<Response>{
        public NativeRequestCallBack(){
            setIsNeedAllParseNetResponse(true);
        }

        @Override
        public void onError(int code, Exception e) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport errors report the client's code with an empty header string
                        // and the exception text as the message.
                        listener.onFail(code, "", e.toString());
                    }
                });
            }
        }

        @Override
        public void onResponse(Response response) {

        }

        @Override
        public Response parseNetworkResponse(final Response response) {
            try {
                // The body is read into a string once here, as an OkHttp response body can be
                // consumed only once; the body is still read and logged when no listener is set.
                final String result = response.body().string();
                final Headers headers = response.headers();
                Map<String,String> map = new HashMap<>();
                for(int i = 0;i<headers.size();i++){
                    // Headers are collapsed to one value per name: Headers.get returns the last
                    // value of a repeated name, and the map keeps a single entry.
                    map.put(headers.name(i),headers.get(headers.name(i)));
                }
                final String mHeader =  JsonParser.parseToJson(map);
                Log.e("NativeRequestEvent", "onSuccess" + result + "header:" + mHeader);
                if (listener != null) {
                    final int code = response.code();
                    // Codes 400 through 599 go to onFail with the body as the error text, so a 404
                    // sends onFail(404, headers, body); every other code, 3xx included, goes to
                    // onSuccess with the code as a string.
                    if(code >= 400 && code <= 599){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(code,mHeader,result);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(mHeader, Integer.toString(code), result);
                            }
                        });
                    }

                }
            } catch (IOException e) {

                // A body read failure still reports the HTTP status code, with an empty header
                // string and the exception text.
                if (listener != null) {
                    final int code = response.code();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(code, "", e.toString());
                        }
                    });
                }
                e.printStackTrace();
            }
            return response;
        }
    }


    public void setOnRequestListener(NativeRequestEvent.OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Success passes the status code as a string while failure passes it as an int.
     */
    public interface OnRequestListener {
        void onSuccess(String header, String code, String content);

        void onFail(int code, String header, String errorMsg);
    }
}
