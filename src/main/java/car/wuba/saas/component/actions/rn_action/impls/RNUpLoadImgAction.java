/*
 * Lets a React Native page pick or take a photo, upload it, and get the uploaded URL back.
 * onAction keeps the request and shows a chooser dialog. The camera branch checks camera
 * permission and storage, stores the target file path in mCameraPhotoPath, and starts the capture
 * intent. The album branch starts a pick intent. Both use BACK_CODE. onActivityResult turns the
 * returned image into a local path, checks that the file exists and is not empty, and compresses
 * and uploads it. It then answers the saved request with JSON holding the URL, or an empty URL on
 * failure.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.media.upload.PermissionUtil2;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.permission.PermissionPageUtils;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dortefen.csbaselib.utils.upload.ChoosePhotoDialog;
import com.dortefen.csbaselib.utils.upload.RealPathFromUriUtils;
import com.dortefen.csbaselib.utils.upload.WosUploadUtils;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The camera and album intents are both started with BACK_CODE, the same value given here as the
 * action's request code.
 */
@Action(key = "upload_img", requestCode = RNUpLoadImgAction.BACK_CODE)
public class RNUpLoadImgAction extends RNAction {

    public static final String TAG = "WosUpload";

    /**
     * Set by toOpenSystemCamera before the camera starts, and read in onActivityResult when no
     * data URI comes back, so it must survive from launch to result.
     */
    private String mCameraPhotoPath;

    /**
     * Kept from onAction so that sendBack can reply on the request's protocol after the
     * asynchronous upload finishes.
     */
    private PageJumpBean mPageJumpBean;

    public static final int BACK_CODE = 159;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        this.mPageJumpBean = pageJumpBean;
        // An exception while showing the dialog, such as a ClassCastException when the context is
        // not a FragmentActivity, is printed and swallowed, and no response is sent.
        try {
            showSelectDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // A cancelled or failed pick returns here without sending any response to the page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A null intent or URI is treated as a camera capture, and the photo is read from
        // mCameraPhotoPath with source 0. An album pick returns a content URI, which is resolved
        // to a file path and sent with source 1.
        if (data == null || data.getData() == null) {
            Log.e(TAG, "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode);
            checkAndUpload(0, mCameraPhotoPath);
        } else {
            Log.e(TAG, "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data.getData().toString());
            String filePath = RealPathFromUriUtils.getRealPathFromUri(context, data.getData());
            checkAndUpload(1, filePath);
        }
    }

    /**
     * source is passed through unchanged to the compress-and-upload call: 0 for camera, 1 for
     * album.
     */
    private void checkAndUpload(int source, String localAbsoluteUrl) {
        if (isPhotoValid(localAbsoluteUrl)) {
            upload(source, localAbsoluteUrl);
        } else {
            // An invalid file only shows a toast, and the page gets no response.
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "无效的图片");
        }
    }

    /**
     * Both outcomes answer the request: a success sends the URL, and a failure sends an empty
     * string.
     */
    private void upload(int source, String path) {
        WosUploadUtils.INSTANCE.compressPhotoAndUpload(source, path, new WosUploadUtils.UpLoadListener() {
            @Override
            public void onSuccess(@NotNull String urlOfWos) {
                sendBack(urlOfWos);
            }

            @Override
            public void onFail() {
                sendBack("");
            }
        });
    }

    /**
     * The reply goes through the activity currently in the foreground, not the context onAction
     * received. For example, a failure sends {"url":""}.
     */
    private void sendBack(String urlOfWos) {
        Activity act = ActivityLifecycler.getInstance().getCurrentActivity();
        JSONObject object = new JSONObject();
        try {
            object.put("url", urlOfWos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(act, new RNResponse(mPageJumpBean.getProtocol(), object.toString()));
    }

    /**
     * The context is cast to FragmentActivity both for showing the dialog and, in the camera
     * branch, for requesting the permission.
     */
    private void showSelectDialog(final Context context) {
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void openCamera() {
                requestPermissions((FragmentActivity) context);
            }

            @Override
            public void openAlbum() {
                toOpenSystemAlbum(context);
            }
        });
        choosePhotoDialog.show((FragmentActivity) context, "");
    }

    /**
     * A null or "" path gives false. A camera path whose file was never written fails exists(),
     * and a zero-byte file fails the length check.
     */
    private boolean isPhotoValid(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.exists() && file.length() != 0L;
    }

    /**
     * There are three outcomes. If the permission is granted, the camera opens once the SD card is
     * found mounted. If it is denied but may be asked again, only a toast is shown. If it is
     * denied permanently, a toast is shown and the app's permission settings page opens.
     */
    private void requestPermissions(final FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    if (PermissionUtil2.isSdCardMounted()) {
                        toOpenSystemCamera(activity);
                    } else {
                        ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "SD卡不存在");
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "未开放相机权限，打开相机失败");
                } else {
                    // This branch runs when the user has chosen not to be asked again, so the
                    // app's permission settings page is opened as well.
                    ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "未开放相机权限，打开相机失败");
                    PermissionPageUtils utils = new PermissionPageUtils(activity);
                    utils.jumpPermissionPage();
                }
            }
        });
    }

    /**
     * 打开系统相册
     */
    private void toOpenSystemAlbum(Context context) {
        // Picking from the album also requires mounted external storage; otherwise a toast is
        // shown and no intent is started.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) context).startActivityForResult(intent, BACK_CODE);
        } else {
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "内存卡不可用");
        }
    }

    /**
     * 打开系统相机
     */
    private void toOpenSystemCamera(Activity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(WosUploadUtils.getCAMERA_PHOTO_DIRECTORY());
            // mkdirs creates any missing parent directories of the photo directory before the
            // camera writes into it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the seller uid, an underscore and the current millis, so uid 123 at
            // millis 5000 gives "123_5000.jpg".
            File camPicFile = new File(dir, User.getInstance().getSellerUserInfo().getUid() + "_" + System.currentTimeMillis() + ".jpg");
            mCameraPhotoPath = camPicFile.getAbsolutePath();
            Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camIntent.putExtra("orientation", 0);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, PermissionUtil2.getFileProviderAuthority(activity), camPicFile) : Uri.fromFile(camPicFile));
            activity.startActivityForResult(camIntent, BACK_CODE);
        } else {
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "内存卡不可用");
        }
    }
}
