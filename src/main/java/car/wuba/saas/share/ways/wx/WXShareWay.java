/*
 * Shared base of the WeChat share ways. share reads the listener from the ShareSDK platform, then
 * builds a SendMessageToWX.Req on a new background thread using the subclass's message(). The
 * request is posted back to the main looper, where send creates an IWXAPI and reports one of three
 * outcomes to that listener. Subclasses build their messages from loadImage, which may block on
 * the network, and thumbData, which shrinks the image for WeChat's limits. context and scene are
 * fixed per instance, so a platform builds one way per target scene.
 */
package car.wuba.saas.share.ways.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ShareItemBean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 微信的分享方式：用微信开放 SDK 生成 SendMessageToWX 请求，交给 IWXAPI 发给微信；
 * 结果经平台的 PlatformActionListener 报给 BasePlatform。
 */
public abstract class WXShareWay<T extends ShareItemBean> extends ShareWay<T> {

    private static final String TAG = "WXShareWay";
    /**
     * 微信开放平台给本应用的 AppID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Upper bound in pixels for the thumbnail's longer side.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * 32 KB target size for the thumbnail bytes.
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    protected final Context context;
    /**
     * The WeChat scene constant, such as WXSceneSession or WXSceneTimeline, copied into every
     * request.
     */
    private final int scene;

    protected WXShareWay(Context context, int scene) {
        this.context = context;
        this.scene = scene;
    }

    /**
     * 要发给微信的消息
     */
    protected abstract WXMediaMessage message(T itemBean);

    /**
     * 微信的请求由 message() 生成，不用 ShareSDK 的参数
     */
    @Override
    public Platform.ShareParams shareParams(T itemBean) {
        // Returning null is fine here because the overridden share never calls shareParams.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void share(final Platform platform, final ShareItemBean itemBean) {
        // Read before the thread starts, so the result goes to the listener set at call time.
        final PlatformActionListener listener = platform.getPlatformActionListener();
        final Handler main = new Handler(Looper.getMainLooper());
        // 图片可能要下载，请求在后台生成，在主线程交给微信
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // For example, "web" followed by the current milliseconds gives each request a
                // distinct id.
                req.transaction = shareType().value + System.currentTimeMillis();
                // message() may load images from disk or the network, which is why this runs off
                // the main thread.
                req.message = message((T) itemBean);
                req.scene = scene;
                // send is posted to the main looper, so every listener call happens on the main
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        send(platform, listener, req);
                    }
                });
            }
        }).start();
    }

    private void send(Platform platform, PlatformActionListener listener, SendMessageToWX.Req req) {
        // A new IWXAPI is made for each request, with checkSignature false.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        // Three outcomes: WeChat missing gives onError, an accepted request gives onComplete with
        // an empty map, and a refused one gives onError.
        if (!api.isWXAppInstalled()) {
            listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("WeChat is not installed"));
        } else if (api.sendReq(req)) {
            // 应用没有接收微信回执的 WXEntryActivity，微信收下请求即算分享成功
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("WeChat refused the request"));
        }
    }

    /**
     * 依次取内存中的图、本地文件、网络图片；都取不到为 null。在后台线程调用。
     */
    protected Bitmap loadImage(Bitmap data, String path, String url) {
        if (data != null) {
            return data;
        }
        // A path that exists but does not decode falls through to the URL.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // try-with-resources closes the stream on every path. decodeStream may still return
            // null for data that is not an image.
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Network and decode exceptions are only logged, and the method falls through to
                // null.
                Log.w(TAG, "load image " + url + ": " + e);
            }
        }
        return null;
    }

    /**
     * 微信的缩略图：长边不超过 150px、不超过 32KB 的 JPEG
     */
    protected static byte[] thumbData(Bitmap bitmap) {
        // No bitmap or a zero-sized one gives null, so the message carries no thumbnail.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        // Shrinks but never enlarges. For example, 600x400 gives scale min(1, 150/600) = 0.25, so
        // 150x100, while 100x80 stays at scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps each side at least 1px: 1000x2 scales by 0.15, and round(0.3) = 0
        // becomes 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out;
        // Quality steps through 90, 70, 50, 30 and 10, which is at most five tries.
        int quality = 90;
        do {
            out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // After the try at 10, quality drops to -10 and the loop ends. The last output is
            // returned even if it is still over 32 KB.
            quality -= 20;
        } while (out.size() > THUMB_MAX_BYTES && quality > 0);
        return out.toByteArray();
    }
}
