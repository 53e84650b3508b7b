/*
 * Ware for the Flutter runtime; it only reports its type and takes all dispatch behaviour from
 * Ware.
 */
package car.wuba.saas.middleware.wares;

import car.wuba.saas.middleware.Ware;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Desc: Flutter分发型业务处理类
 */
public class FlutterWare extends Ware<PageJumpBean> {
    @Override
    protected WareType type() {
        return WareType._FLUTTER;
    }
}
