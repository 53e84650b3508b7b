/*
 * Router service "clueForPublish" that lets callers pick a city. The two dialog actions build a
 * CarFilterCityDialog from the raw data string and return a deferred Observable. The dialog is
 * created and shown only when someone subscribes, and the subscriber gets the chosen
 * "selected_city" string with code 1, followed by completion. If the user never picks an item,
 * nothing is emitted. The third action starts SelectCityActivity for a result and passes the
 * service city fields only when the user's getIsGccVip value is positive.
 */
package car.wuba.saas.clue.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.ui.widgets.dropmenu.CarFilterCityDialog;
import car.wuba.saas.ui.widgets.dropmenu.DropDownMenu;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

@Service(key = "clueForPublish")
public class ClueForPublishService implements IService {
    //带具定位的选择城市
    @Action(key = "jumpToCitySelectDialog")
    public Observable<RouterResult> jumpToCitySelectDialog(final String data) {
        // Observable.create defers all work to subscription time, so each subscription builds and
        // shows its own dialog.
        return Observable.create(new Observable.OnSubscribe<RouterResult>() {
            @Override
            public void call(final Subscriber<? super RouterResult> subscriber) {
                final Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
                CarFilterCityDialog carFilterCityDialog = new CarFilterCityDialog(activity);
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                carFilterCityDialog.setArguments(bundle);
                carFilterCityDialog.setOnMenuItemClick(new DropDownMenu.OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle value) {
                        RouterResult result = new RouterResult(1, "");
                        result.setCode(1);
                        // Bundle.getString yields null when the dialog's bundle lacks
                        // "selected_city", so the emitted result can carry null.
                        result.setResult(value.getString("selected_city"));
                        // onNext is followed directly by onCompleted, so a subscription receives a
                        // single selection.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
                // For a FragmentActivity, a new transaction gets the removal of any fragment
                // tagged with this class's simple name, plus a back-stack entry.
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(ClueForPublishService.class.getSimpleName());
                    if (fragment != null) {
                        ft.remove(fragment);
                    }
                    ft.addToBackStack(null);
                }
                // The dialog is shown even when the activity is not a FragmentActivity and the
                // fragment lookup is skipped.
                carFilterCityDialog.show();
            }
        });
    }

    //不带定位的选择城市
    @Action(key = "jumpToCitySelectNoLocationDialog")
    public Observable<RouterResult> jumpToCitySelectNoLocationDialog(final String data) {

        // Same flow as jumpToCitySelectDialog: nothing happens until subscription, and the picked
        // city is emitted once.
        return Observable.create(new Observable.OnSubscribe<RouterResult>() {

            @Override
            public void call(final Subscriber<? super RouterResult> subscriber) {
                final Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
                CarFilterCityDialog carFilterCityDialog = new CarFilterCityDialog(activity);
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                // This flag is the only difference from jumpToCitySelectDialog.
                bundle.putBoolean("isNeedLocation", false);
                carFilterCityDialog.setArguments(bundle);
                carFilterCityDialog.setOnMenuItemClick(new DropDownMenu.OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle value) {
                        RouterResult result = new RouterResult(1, "");
                        result.setCode(1);
                        result.setResult(value.getString("selected_city"));
                        // The subscriber captured from call receives the selection, so each dialog
                        // reports only to the subscription that created it.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(ClueForPublishService.class.getSimpleName());
                    if (fragment != null) {
                        ft.remove(fragment);
                    }
                    ft.addToBackStack(null);
                }
                // show() runs whether or not the current activity is a FragmentActivity.
                carFilterCityDialog.show();
            }
        });
    }




    @Action(key = "jumpToSelectCityActivity")
    public Observable<RouterResult> jumpToSelectCityActivity(String data) {
        // Both values start as null so that a JSON failure leaves them unset rather than
        // undefined.
        String serviceCityId = null;
        String serviceCityName = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // If parsing fails, a JSONException is caught and both values stay null, but the
            // activity still starts. Non-string values are converted to strings.
            serviceCityId = jsonObject.getString("serviceCityId");
            serviceCityName = jsonObject.getString("serviceCityName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RouterResult routerResult = new RouterResult(1, "");
        Intent intent = new Intent(ActivityLifecycler.getInstance().getCurrentActivity(), SelectCityActivity.class);
        // If getIsGccVip() returns 0 or less, the activity starts with no city extras, even when
        // the JSON parsed.
        if(User.getInstance().getIsGccVip() > 0) {
            intent.putExtra("serviceCityId", serviceCityId);
            intent.putExtra("serviceCityName", serviceCityName);
        }
        // Request code 11 is what the current activity's onActivityResult must match to read the
        // chosen city.
        ActivityLifecycler.getInstance().getCurrentActivity().startActivityForResult(intent, 11);
        return Observable.just(routerResult);
    }
}
