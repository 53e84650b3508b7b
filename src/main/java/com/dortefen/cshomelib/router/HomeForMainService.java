package com.dortefen.cshomelib.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.cshomelib.view.HomeFragment;

import rx.Observable;

@Service(key = "homeForMain")
public class HomeForMainService implements IService {

    /**
     * The auction tab: only the class name is returned, the main screen builds the fragment.
     */
    @Action(key = "getHomeFragment")
    public Observable<RouterResult> getHomeFragment() {
        RouterResult result = new RouterResult();
        result.setCode(1);
        result.setResult(HomeFragment.class.getName());
        return Observable.just(result);
    }
}
