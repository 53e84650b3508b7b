/*
 * Downloads the file at downBean.download_url into a DownFile folder under the app's external
 * storage root. Every progress and completion callback is forwarded to the caller-supplied
 * listener. downBean and listener are public fields that doEvent reads, so the caller sets them
 * first. A finished file is announced to the media scanner before the listener is told.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.disk.DiskUtil;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;

import okhttp3.Request;
import okhttp3.Response;

public class DownEvent extends BasicEvent {
    /**
     * Gets every download callback that doEvent forwards: progress, before, after, error and the
     * finished file.
     */
    public FileCallBack listener;

    public static class CallBackResult implements Serializable {
        public CallBackResult(int code) {
            this.code = code;
        }

        public int code;
    }

    /**
     * The field names match the JSON keys download_url and callback, so a parser can fill them
     * directly.
     */
    public static class HybridDownBean implements Serializable {
        public String download_url;
        public String callback;
    }

    public HybridDownBean downBean;

    @Override
    public void doEvent(final Context context, String paramsJson) {
        //目录
        String pathDir = DiskUtil.externalStorageDirectory.getAbsolutePath() + File.separator + DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator + "DownFile";
        // An empty URL shows a toast and returns before any request, and the listener gets no
        // callback.
        if (TextUtils.isEmpty(downBean.download_url)) {
            ToastUtils.showToast(context, "下载地址出错了，请联系客服");
            return;
        }

        // The name is the text after the last separator, so ".../files/report.pdf" gives
        // "report.pdf".
        String fileName = downBean.download_url.substring(downBean.download_url.lastIndexOf(File.separator) + 1);


        // A URL containing "pdftoimage" gets ".jpg" appended, so ".../pdftoimage/abc" is saved as
        // "abc.jpg".
        if (downBean.download_url.contains("pdftoimage")) {
            fileName += ".jpg";
        }

        // The current millis is prefixed so repeated downloads of one URL do not overwrite each
        // other; at millis 5000 the file becomes "5000_report.pdf".
        CarHttpClient.getInstance().downloadFile(downBean.download_url, null, new FileCallBack(pathDir, System.currentTimeMillis() + "_" + fileName) {
            @Override
            public void inProgress(float progress) {
                listener.inProgress(progress);
            }

            @Override
            public void onAfter() {
                // The base class's before and after hooks run first, and then the same event is
                // forwarded to the listener.
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onBefore(request);
            }

            @Override
            public void onError(int responseCode, Exception e) {
                listener.onError(responseCode, e);
            }

            @Override
            public void onResponse(File response) {
                // The media-scan broadcast is sent before the listener is told, so gallery apps
                // can see the saved file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(response));
                context.sendBroadcast(intent);
                listener.onResponse(response);

            }

            @Override
            public File parseNetworkResponse(Response response) throws Exception {
                return super.parseNetworkResponse(response);
            }
        });
    }
}
