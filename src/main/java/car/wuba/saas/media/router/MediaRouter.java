/*
 * Process-wide entry point that forwards a bean either to the callback service registered under
 * its path or, by the bean's runtime type, to one of two activities.
 */
package car.wuba.saas.media.router;

import android.app.Activity;

import car.wuba.saas.media.router.bean.MediaRouterBean;
import car.wuba.saas.media.router.interfaces.IMediaCallBack;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;

public class MediaRouter {

    private MediaRouter() {
    }

    public static MediaRouter getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // only once.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {

        public static MediaRouter INSTANCE = new MediaRouter();
    }

    public void call(MediaRouterBean mediaRouterBean) {
        // An unregistered path makes getService return null, so the cast call throws; that and any
        // failure inside the callback are printed and swallowed.
        try {
            ((IMediaCallBack) MediaServiceManager.getService(mediaRouterBean.getPath()))
                    .mediaCallBack(mediaRouterBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startPage(Activity activity, MediaRouterBean mediaRouterBean) {
        // Any other bean type opens nothing.
        if (mediaRouterBean instanceof MediaCarPicBean) {
            MediaWebPicSelectorActivity.start(activity, (MediaCarPicBean) mediaRouterBean);
        } else if (mediaRouterBean instanceof MediaQueryBean) {
            MediaManagerActivity.startWithMediaQuery(activity,
                    (MediaQueryBean) mediaRouterBean);
        }
    }
}
