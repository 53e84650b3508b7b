package com.dortefen.csmainlib.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.parsers.HybridParser;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.service.IService;

import rx.Observable;

/**
 * The main module's jumps for the other modules (registered as "mainForClue" and "mainForMarket").
 */
@Service(key = "mainForClue")
public class MainForClueService implements IService {

    /**
     * Opens what the URL names from the current activity: a web address in the web page screen; a jump
     * URL "scheme://jumppage/path?query=json" through the route registered for its path, else through
     * the web page action registered for it (e.g. /commonWebPage). Code 4 when nothing handles it.
     */
    @Action(key = "jumpWithImplicit")
    public Observable<RouterResult> jumpWithImplicit(String url) throws Exception {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        PageJumpBean bean = new HybridParser().parse(url);
        if (activity == null || bean == null) {
            return Observable.just(new RouterResult(4, ""));
        }
        if ("http".equals(bean.getSchema()) || "https".equals(bean.getSchema())) {
            HBActivity.goHBActivityForResult(activity, url);
        } else if (RouterLoader.getUrlByPath(bean.getPath()) != null) {
            return Router.get().routeCommonPage(url);
        } else if (HBActionManager.getInstance().mHBActionsClassMap.containsKey(bean.getPath())) {
            HBActionManager.getInstance().mHBActionsClassMap.get(bean.getPath()).getConstructor().newInstance().onAction(activity, bean);
        } else {
            return Observable.just(new RouterResult(4, ""));
        }
        return Observable.just(new RouterResult(1, ""));
    }
}
