package car.wuba.saas.middleware.wares;

import car.wuba.saas.middleware.Ware;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * React Native channel: requests parsed by ReactParser go to the _REACT caller.
 */
public class ReactWare extends Ware<PageJumpBean> {
    @Override
    protected WareType type() {
        return WareType._REACT;
    }
}
