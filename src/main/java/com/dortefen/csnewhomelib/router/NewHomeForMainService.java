/*
 * Router service under "newHomeForMain". Its one action returns the fully qualified class name of
 * NewHomeFragment inside a code-1 RouterResult, so the caller must create the fragment from that
 * name.
 */
package com.dortefen.csnewhomelib.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.csnewhomelib.view.fragment.NewHomeFragment;

import rx.Observable;

@Service(key = "newHomeForMain")
public class NewHomeForMainService implements IService  {
    @Action(key = "getNewHomeFragment")
    public Observable<RouterResult> getNewHomeFragment() {
        RouterResult result = new RouterResult();
        result.setCode(1);
        // A String class name is returned here, not a fragment instance.
        result.setResult(NewHomeFragment.class.getName());
        return Observable.just(result);
    }
}
