/*
 * Router service under the key publishForMain. Its clickPublish action opens the publish dialog
 * over the current activity and returns the result as a single-item Observable.
 */
package com.dortefen.cspublishlib.router;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.cspublishlib.view.dialog.PublishDialogFragment;

import rx.Observable;

@Service(key = "publishForMain")
public class PublishForMainService implements IService {
    @Action(key = "clickPublish")
    public Observable<RouterResult> clickPublish() {
        RouterResult result = new RouterResult();
        // The activity comes from the shared ActivityLifecycler at call time.
        Activity currentActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        DialogFragment publishDialog = new PublishDialogFragment();
        // The dialog is shown only when that activity is a FragmentActivity. Otherwise nothing
        // appears, yet code 1 is still returned.
        if (currentActivity instanceof FragmentActivity) {
            publishDialog.show(((FragmentActivity) currentActivity).getSupportFragmentManager(),
                    "publish");
        }
        result.setCode(1);
        return Observable.just(result);
    }
}
