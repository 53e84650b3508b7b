/*
 * Runs the share dialog. It builds a ShareDialog from the entity's platform list and turns a
 * platform click into a share through the PlatformDispatcher factory, or a close click into a
 * dismissal through the contact. The entity is read once in the constructor, so it must already be
 * in the contact's arguments. Item clicks pass through a debounce whose state lives in static
 * fields, shared by every presenter instance.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformDispatcher;
import car.wuba.saas.share.view.ShareDialog;
import car.wuba.saas.share.view.SharePlatformAdapter;

public class SharePresenter {

    private ShareContact contact;
    private ShareDialog dialog;
    private ShareEntity entity;

    /**
     * Time of the most recent item click in milliseconds; being static, a click in one dialog
     * counts against the next dialog too.
     */
    private static long lastClickTime;
    private static int spaceTime = 800;

    public SharePresenter(ShareContact contract) {
        this.contact = contract;
        this.entity = contract.getShareEntry();
    }

    public Dialog getDialog(Activity activity) {
        this.dialog = new ShareDialog(activity);
        this.dialog.setOnCloseClickListener(new CancelBtnClickListener());
        this.dialog.setItemClickListener(new ShareItemClickListener());
        this.dialog.updatePlatforms(this.entity.getPlatforms());
        return this.dialog.getDialog();
    }

    /**
     * Stops early when a platform named with Q is chosen and QQ is not installed; otherwise builds
     * the platform from pName and sName and hands it the contact's callback before sharing.
     */
    private void doShare(ShareEntity shareEntity, ShareEntity.PlatformItem platformItem) {
        // 判断是否安装了qq
        if(!TextUtils.isEmpty(platformItem.getpName()) &&
                platformItem.getpName().contains("Q") &&
                !BasePlatform.isAppAvilible(ActivityLifecycler.getInstance().getCurrentActivity(), "com.tencent.mobileqq")) {
            // The install check and the toast use the activity from ActivityLifecycler, not the
            // contact's, and the callback hears nothing in this case.
            Toast.makeText(ActivityLifecycler.getInstance().getCurrentActivity(), "您尚未安装手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }

        BasePlatform basePlatform = new PlatformDispatcher.PlatformFactory().create(contact.getShareActivity(), platformItem.getpName(), platformItem.getsName());
        if(basePlatform != null) {
            basePlatform.setOnShareCallback(contact.getShareCallback());
            basePlatform.share(shareEntity);
        } else {
            // A failure is reported only when a callback was given; with none, the click ends
            // silently.
            if (contact.getShareCallback() != null) {
                contact.getShareCallback().onFail(null, "未找到对应的分享平台:" + platformItem.getpName());
            }
        }
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example with the 800 ms window: clicks at 1000 and 1500 give a gap of 500, so the second
        // is fast; lastClickTime still moves to 1500, so a third click at 2200 is fast too. The
        // first call ever compares against 0 and is not fast.
        boolean fast = (time - lastClickTime) <= spaceTime;
        lastClickTime = time;
        return fast;
    }

    private class ShareItemClickListener implements SharePlatformAdapter.OnPlatformItemClickListener {

        @Override
        public void onItemClick(View view, ShareEntity.PlatformItem platformItem) {
            // 阻止快速点击穿透
            if(!isFastClick()) {
                doShare(entity, platformItem);
            }
        }
    }

    private class CancelBtnClickListener implements ShareDialog.OnCloseClickListener {
        @Override
        public void onClose(Dialog d, View v) {
            if (contact != null) {
                contact.dismissShareFragment();
            }
        }
    }
}
