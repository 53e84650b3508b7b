package car.wuba.saas.middleware.wares;

import car.wuba.saas.middleware.Ware;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Web page (hybrid) channel: requests parsed by HybridParser go to the _HYBRID caller.
 */
public class HybridWare extends Ware<PageJumpBean> {
    @Override
    protected WareType type() {
        return WareType._HYBRID;
    }
}
