/*
 * Opens the share UI as a fragment. When the Activity is a FragmentActivity it uses the AndroidX
 * fragment manager, and otherwise the platform fragment manager. The two protected hooks let a
 * subclass replace either fragment path.
 */
package car.wuba.saas.share.proxy;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.view.fragment.ShareFragment;
import car.wuba.saas.share.view.fragment.ShareV4Fragment;

public class MultiShareProxy implements ShareProxy {

    @Override
    public void share(Activity activity, ShareEntity data, OnShareCallback callback) {
        // The cast to FragmentActivity is only reached after the instanceof check, so a plain
        // Activity never hits it.
        if (isSupportActivity(activity)) {
            shareSupportFragment(((FragmentActivity) activity).getSupportFragmentManager(), data, callback);
        }else{
            shareFragment(activity.getFragmentManager(), data, callback);
        }
    }

    protected boolean isSupportActivity(Activity activity){
        return activity instanceof FragmentActivity;
    }

    protected void shareFragment(FragmentManager fragmentManager, ShareEntity entity, OnShareCallback callback){
        ShareFragment.newInstance().openShare(fragmentManager, entity, callback);
    }

    protected void shareSupportFragment(androidx.fragment.app.FragmentManager fragmentManager, ShareEntity entity, OnShareCallback callback){
        ShareV4Fragment.newInstance().openShare(fragmentManager, entity, callback);
    }
}
