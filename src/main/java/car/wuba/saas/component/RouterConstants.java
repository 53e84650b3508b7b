/*
 * Holds the route addresses and action names that the main screen uses to reach each feature
 * module through the router.
 */
package car.wuba.saas.component;

/**
 * description ：配置跳转路由信息
 */
public class RouterConstants {
    public static final String ROUTER_SCHEMA = "CarRouter:";

    public static final String HOME_ROUTER = ROUTER_SCHEMA + "//home/homeForMain";
    public static final String ORDER_ROUTER = ROUTER_SCHEMA + "//order/orderForMain";
    public static final String PUBLISH_ROUTER = ROUTER_SCHEMA + "//publish/publishForMain";
    public static final String SALE_ROUTER = ROUTER_SCHEMA + "//sale/saleForMain";
    public static final String MINE_ROUTER = ROUTER_SCHEMA + "//mine/mineForMain";

    public static final String RN_ROUTER = ROUTER_SCHEMA + "//rnlib/RNForMain";

    /*主界面获取首页Fragment*/
    public static final String ACTION_GET_HOME_FRAGMENT = "getHomeFragment";

    /*主界面获取订单Fragment*/
    public static final String ACTION_GET_ORDER_FRAGMENT = "getOrderFragment";

    /*主界面获取销售Fragment*/
    public static final String ACTION_GET_SALE_FRAGMENT = "getSaleFragment";

    /*主界面获取个人中心Fragment*/
    public static final String ACTION_GET_MINE_FRAGMENT = "getMineFragment";

    /*主界面点击发布*/
    public static final String ACTION_PUBLISH = "clickPublish";

    /*获取RN协议*/
    public static final String ACTION_GET_RN_PROTOCOL = "getRNProtocol";
}
