/*
 * Holds string constants for router URLs, action keys and a parameter key, plus integer codes for
 * car source kinds. START_CAR_SOURCE_DETAIL serves as an @Action key in ClueForMainService, so it
 * must stay a compile-time constant. Fields without final can be reassigned at runtime.
 */
package car.wuba.saas.clue.router;

import org.jetbrains.annotations.Nullable;

public class ClueRouterParams {

    public static String MAINSERVICE_URL = "CarRouter://mainProvider/mainForClue";
    public static String PUBLISHSERVICE_URL = "CarRouter://publishProvider/publishForClue";

    public static final String START_COMMON_JUMP = "jumpWithImplicit";

    //直接进入整车详情页面
    @Nullable
    public static final String START_CAR_SOURCE_DETAIL = "/buyCarSourceDetail_nativepage";

    //直接进入线索主页面服务
    @Nullable
    public static final String CLUESERVICE = "CarRouter://clueProvider/clueForMain";

    //跳转至批发商家列表界面
    public static String GOTOWHOLESALELIST= "gotoCarSourceWholesaleListPage";

    //跳转至首页的发布车源界面
    public static String GOQUICKPUBLISH = "goQuickPublishPage";


    /**
     * Key name for a car source type, whose values are the integer codes below.
     */
    public static final String CAR_TYPE = "carSourceType";

    public static String STARTWEBREChARGE = "startWebRecharge";
    public static String QUICKBUNSINESSCHAT = "quickBusinessChat";
    public static final String START_SHOUCHE_WCHAT = "startWChatFromShouche";

    /**
     * The source codes 1, 2 and 3 are distinct, so one int can say which list is meant.
     */
    public static final int GREAT_SOURCE = 1;

    public static final int ALL_SOURCE = 2;

    public static final int WHOLESALE_SOURCE = 3;

}
