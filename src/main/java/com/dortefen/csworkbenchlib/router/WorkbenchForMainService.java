package com.dortefen.csworkbenchlib.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.csworkbenchlib.view.ImportClueActivity;
import com.dortefen.csworkbenchlib.view.WorkBenchFragment;

import rx.Observable;

@Service(key = "workbenchForMain")
public class WorkbenchForMainService implements IService {

    /**
     * Like the home tab, only the class name is returned and the main screen builds the fragment.
     */
    @Action(key = "getWorkBenchFragment")
    public Observable<RouterResult> getWorkBenchFragment() {
        RouterResult result = new RouterResult();
        result.setCode(1);
        result.setResult(WorkBenchFragment.class.getName());
        return Observable.just(result);
    }

    /**
     * Opens the clue import screen over the current activity; the page takes no parameters.
     */
    @Action(key = "jumpToImportClue_nativepage")
    public Observable<RouterResult> jumpToImportClueActivity(String openParams) {
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult result = new RouterResult();
        if (current != null) {
            ImportClueActivity.start(current);
            result.setCode(1);
        } else {
            result.setCode(0);
        }
        result.setResult(ImportClueActivity.class.getName());
        return Observable.just(result);
    }
}
