/*
 * Uploads a local image in two network steps. First it asks a service for a pre-signed upload URL.
 * When that succeeds, it PUTs the file at the path given as the event data to that URL as
 * image/jpeg. Success and every failure, from either step, are posted to the main thread and
 * delivered to the UploadCallback set through setCallback.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.model.PicModel;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImageEvent extends BasicEvent {

    private UploadCallback callback;

    /**
     * Posts to the main looper so onFail runs on the UI thread, even when the failure comes from
     * the network callback thread.
     */
    private void sendCallBack(Exception e){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(callback!=null){
                    // The callback field is read when the Runnable runs, so the callback set at
                    // that moment receives the result; with none set, the result is dropped.
                    callback.onFail(e);
                }
            }
        });

    }

    /**
     * Same main-thread hand-off as sendCallBack, for the success path.
     */
    private void sendSuccessCallBack(String netPath){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(callback!=null){
                    callback.onSuccess(netPath);
                }
            }
        });

    }

    private void uploadImage(PicModel.SignedUrlData signedUrlData, String filePath){
        // A new client is built for each upload, so no connection pool is shared with other calls.
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("image/jpeg");
        File file = new File(filePath);
        RequestBody body = RequestBody.create(mediaType,file);
        // The Authorization header carries a fresh random UUID per request; the body is streamed
        // from the file with a PUT to the signed URL.
        Request request = new Request.Builder().header("Authorization", "Client-ID " + UUID.randomUUID()).url(signedUrlData.url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendCallBack(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, only the status is used, so it is closed right away to
                // release the connection.
                response.body().close();
                if(response.isSuccessful()){
                    // The reported path is built from the signed-URL response, not from the local
                    // file; fileName "a.jpg" yields "/paipic/a.jpg".
                    sendSuccessCallBack("/paipic/"+signedUrlData.fileName);
                }else{
                    sendCallBack(new Exception("上传图片异常"));
                }
            }
        });
    }

    @Override
    public void doEvent(Context context, String data) {
        Map<String,String> params = new HashMap<>();
        // Fixed request parameters for the signed-URL call: quantity "0" and fileSuffix "jpg".
        params.put("quantity","0");
        params.put("fileSuffix","jpg");
        CarHttpClient.getInstance()
                .get("https://bff.uploads.example/getPicSignedUrl", params, new JsonCallback<PicModel>() {
                    @Override
                    public void onError(int errorCode, Exception exception) {
                        sendCallBack(exception);
                    }

                    @Override
                    public void onResponse(PicModel response) {
                        // Code 0 means a signed URL was issued and the event data is used as the
                        // local file path; any other code becomes a failure carrying the server's
                        // message.
                        if(response.code == 0){
                            uploadImage(response.preSignedUrlData,data);
                        }else{
                            sendCallBack(new Exception(response.message));
                        }
                    }
                });

    }


    public void setCallback(UploadCallback callback){
        this.callback = callback;
    }

    /**
     * Receives either the server path of the uploaded image or the exception from whichever step
     * failed, always on the main thread.
     */
    public interface UploadCallback{
        void onSuccess(String netPath);
        void onFail(Exception e);
    }
}
