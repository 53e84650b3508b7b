/*
 * Connects a WebView file-chooser request to Android's camera and gallery pickers. The page's
 * upload callback (the single-Uri or the Uri-array form) is stored first. Then the camera
 * permission is checked, and a chooser is started that offers the gallery plus a camera capture
 * into a prepared file. The host must forward its permission and activity results here.
 * onActivityResult turns the returned Intent, or the prepared camera file, into the Uri given to
 * the stored callback.
 */
package car.wuba.saas.hybrid.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理WebView的文件选择事件显示
 * 接收activity的返回结果，将结果的uri传给WebView
 */

public class HBShowFileListener {

    /**
     * Request code for the chooser started by openImageChooserActivity. onActivityResult ignores
     * results with any other code.
     */
    public static final int ALBUM_CODE = 101;

    private ValueCallback<Uri> lowValueCallBack;
    private ValueCallback<Uri[]> highValueCallBack;
    private Context context;
    private Fragment fragment;
    /**
     * Request code used both when asking for the camera permission and when matching the result in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_CAMERA = 3;

    public HBShowFileListener(Fragment fragment) {
        // The context is taken from the fragment once, here. The fragment must already be
        // attached, or this is null and later toasts and the Activity casts fail.
        context = fragment.getActivity();
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When both callbacks are set, the array form takes priority. Any exception while
        // delivering is printed and not rethrown.
        if (requestCode == ALBUM_CODE) {
            try {
                if (highValueCallBack != null) {
                    handleHighResult(resultCode, data);
                } else if (lowValueCallBack != null) {
                    handleLowResult(resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleLowResult(int resultCode, Intent data) {
        // Example: RESULT_OK with a gallery Intent gives its data Uri. RESULT_OK with a null
        // Intent, which is the camera case, gives the prepared imageUri. Any other result code
        // gives null, which tells the page the pick was cancelled.
        Uri result = resultCode == Activity.RESULT_OK ? (data != null ? data.getData() : imageUri) : null;
        lowValueCallBack.onReceiveValue(result);
    }

    private void handleHighResult(int resultCode, Intent data) {
        Uri[] results = null;
        // result 后的扩展项可选地携带与图像文件对应的 URI。该扩展的包含相机应用程序所选图像的完整大小版本。此扩展的基本表示形式为 URI 对象，以 "data" 表示。相机应用程序将设置和验证该值。如果结果包含此扩展项，则受信任的调用者可选地使用这个 URI（而不是生成自己的文件名）来写入该文件。如果结果不包含该扩展项，则该调用者必须通过 getData() 方法访问照片。
        if (resultCode == Activity.RESULT_OK) {
            // An Intent whose data string is empty is also treated as a camera capture, so the
            // prepared imageUri is used. A non-OK result leaves results null.
            if (data != null) {
                String dataString = data.getDataString();
                if (!TextUtils.isEmpty(dataString)) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else {
                    results = new Uri[]{imageUri};
                }
            } else {
                results = new Uri[]{imageUri};
            }
        }
        highValueCallBack.onReceiveValue(results);
    }

    // Uri of the image file the camera writes to
    Uri imageUri;

    private void openImageChooserActivity(Context context) {
        List<Intent> cameraIntents = new ArrayList<>();
        // Camera shots go to a "MyApp" folder in the public Pictures directory. The folder is
        // created on first use, and mkdirs failing is not checked.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The file is named from the current time in milliseconds, for example IMG_ followed by
        // that number and .jpg, so two captures in the same millisecond would share a name.
        File file = new File(
                imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile((Activity) context, context.getPackageName() + ".hybridcorefileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        final Intent captureIntent = new Intent();
        // Lets the camera app read the content Uri. It writes to it through EXTRA_OUTPUT.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        captureIntent
                .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntents.add(captureIntent);

        // Filesystem.
        final Intent galleryIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent,
                "Image Chooser");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                cameraIntents.toArray(new Parcelable[]{}));

        ((Activity) context)
                .startActivityForResult(chooserIntent, ALBUM_CODE);

    }

    /**
     * 处理权限事件的回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grant array, which happens when a request is interrupted, is ignored. The
        // stored callback stays pending.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Only the first entry is checked, which matches the single CAMERA permission
                // requested in openCameraActivityAndCheckPermissions.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageChooserActivity(context);
                } else {
                    // Permission request was denied.
                    Toast.makeText(context, "未开放相机权限，打开相机失败", Toast.LENGTH_SHORT).show();
                    cancelFileCallback();
                }
        }
    }

    /**
     * 直接打开相机前先获取权限
     */
    protected void openCameraActivityAndCheckPermissions(final Context context) {
        PermissionUtil.requestPermissions(fragment, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA
                , new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onCheckedPermission(boolean isGranted) {
                        if (isGranted) {
                            // After the grant, external storage must be available, because the
                            // camera output file is created there. Otherwise the page is told the
                            // pick was cancelled.
                            if (!FileUtil.sdcardAvailable()) {
                                Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
                                cancelFileCallback();
                                return;
                            }
                            openImageChooserActivity(context);
                        } else {
                            Toast.makeText(context, "未开放相机权限，打开相机失败", Toast.LENGTH_SHORT).show();
                            cancelFileCallback();
                        }
                    }
                });
    }

    /**
     * Gives the page null and clears the field so the same callback is not answered twice. Only
     * one callback is answered, and the array form takes priority.
     */
    private void cancelFileCallback() {
        if (highValueCallBack != null) {
            highValueCallBack.onReceiveValue(null);
            highValueCallBack = null;
        } else if (lowValueCallBack != null) {
            lowValueCallBack.onReceiveValue(null);
            lowValueCallBack = null;
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallBack, WebChromeClient.FileChooserParams fileChooserParams) {
        this.highValueCallBack = valueCallBack;
        openCameraActivityAndCheckPermissions(context);
        // Returning true tells the WebView the callback is now owned here and will be answered
        // later.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        this.lowValueCallBack = uploadFile;
        openCameraActivityAndCheckPermissions(context);

    }

}
