/*
 * Lets a React Native page get a picture from the album or the camera and sends it back as a
 * Base64 string. onAction stores the request and shows a choice dialog. The album choice opens a
 * pick intent. The camera choice first asks for CAMERA permission, then starts a capture into a
 * file whose path is kept in mCameraPhotoPath. Both launch with BACK_CODE, and onActivityResult
 * tells them apart by whether the result carries a data Uri. The chosen file must exist and be
 * non-empty before it is encoded and sent.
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
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.media.upload.PermissionUtil2;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.FileUtil;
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

import rx.functions.Action1;

@Action(key = "picselect", requestCode = RNPicSelectAction.BACK_CODE)
public class RNPicSelectAction extends RNAction {

    public static final int BACK_CODE = 0x00a0;
    public static final String TAG = "RNPicSelectAction";

    /**
     * Target file of the last camera launch, set in toOpenSystemCamera and read in
     * onActivityResult when the result has no data Uri; it lives only in this instance.
     */
    private String mCameraPhotoPath;

    /**
     * Request being served; its protocol is the reply target in imgToBase64AndSend, so onAction
     * must run before a result arrives.
     */
    private PageJumpBean mPageJumpBean;

    /**
     * upSrc is 1 for an album pick and 0 for a camera capture; a failed check shows a toast and
     * sends nothing to the page.
     */
    private void checkAndUpload(int upSrc, String path) {
        if (isPhotoValid(path)) {
            imgToBase64AndSend(upSrc, path);
        } else {
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "无效的图片");
        }
    }

    private void imgToBase64AndSend(int upSrc, String sourcePath) {
        // The whole file is read into memory; Base64.DEFAULT wraps the output with line breaks.
        String base64 = Base64.encodeToString(FileUtil.readFileToBytes(new File(sourcePath)), Base64.DEFAULT);
        // The reply goes through the current foreground activity, not the context the action was
        // started with.
        send(ActivityLifecycler.getInstance().getCurrentActivity(), new RNResponse(mPageJumpBean.getProtocol(), base64));

    }


    /**
     * For example, a null or "" path gives false, and an existing file of 0 bytes also gives
     * false.
     */
    private boolean isPhotoValid(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.exists() && file.length() != 0;
    }


    /**
     * requestEach emits one Permission per requested permission, so call runs once, for CAMERA.
     */
    private void requestPermissions(final FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        //打开相机之前检查权限
        rxPermissions.requestEach(Manifest.permission.CAMERA).
                subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // Permission is granted but storage is not mounted: toast only, and
                            // the camera is not opened.
                            if (!PermissionUtil2.isSdCardMounted()) {
                                ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "SD卡不存在");
                                return;
                            }
                            toOpenSystemCamera(activity);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "未开放相机权限，打开相机失败");
                        } else {
                            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "未开放相机权限，打开相机失败");
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
                            permissionPageUtils.jumpPermissionPage();
                        }
                    }
                });
    }

    private void toOpenSystemAlbum(Context context) {
        // External storage must be mounted for the pick; otherwise a toast is shown and nothing
        // starts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
            photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) context).startActivityForResult(photoIntent, BACK_CODE);
        } else {
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "内存卡不可用");
        }
    }

    /**
     * context must be an Activity; the result comes back through onActivityResult with BACK_CODE.
     */
    private void toOpenSystemCamera(Activity activity) { // 通过相机获得图片
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File photoDirectory = new File(WosUploadUtils.getCAMERA_PHOTO_DIRECTORY());
            if (!photoDirectory.exists()) {
                // The result of mkdirs isn't checked; the capture is started either way.
                photoDirectory.mkdirs();
            }
            // The name joins the seller uid and the current millis, e.g. uid 123 gives
            // "123_1700000000000.jpg".
            File photoFile = new File(photoDirectory,
                    User.getInstance().getSellerUserInfo().getUid() + "_" + System.currentTimeMillis() + ".jpg");
            mCameraPhotoPath = photoFile.getAbsolutePath();
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, PermissionUtil2.getFileProviderAuthority(activity), photoFile) : Uri.fromFile(photoFile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(getImageByCamera, BACK_CODE);
        } else {
            ToastUtils.showToast(BaseApp.getInstance().getApplicationContext(), "内存卡不可用");
        }
    }

    @Override
    public void onAction(Context activity, PageJumpBean pageJumpBean) {
        mPageJumpBean = pageJumpBean;
        // Errors while building or showing the dialog, such as a context that is not a
        // FragmentActivity, are printed and swallowed.
        try {
            showSelectDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        String path;
        // A cancelled or failed pick or capture is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // An album pick returns a content Uri in data. Without one the result is taken as a camera
        // capture written to mCameraPhotoPath.
        if (data != null && data.getData() != null) {
            Log.e(TAG, "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data.getData().toString());
            path = RealPathFromUriUtils.getRealPathFromUri(context, data.getData());
            checkAndUpload(1, path);
        } else {
            Log.e(TAG, "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode);
            path = mCameraPhotoPath;
            checkAndUpload(0, path);
        }
    }


    /**
     * context must be a FragmentActivity for the permission request and the dialog. The album path
     * only needs an Activity.
     */
    public void showSelectDialog(final Context context) {
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
        choosePhotoDialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void openAlbum() {
                //相册
                toOpenSystemAlbum(context);

            }

            @Override
            public void openCamera() {
                //拍照
                requestPermissions((FragmentActivity) context);
            }
        });
        choosePhotoDialog.show((FragmentActivity) context, "");
    }
}
