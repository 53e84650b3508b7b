package car.wuba.saas.media.router.interfaces;

import car.wuba.saas.media.router.bean.MediaRouterBean;

/**
 * A media service: answers the router's request.
 */
public interface IMediaCallBack {
    void mediaCallBack(MediaRouterBean bean);
}
