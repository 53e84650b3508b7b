/*
 * Collects the server addresses the clue module uses: a base address, endpoint URLs built by
 * appending paths to it, a fixed city-list address and a default image address. A method picks one
 * picture download host at random. Callers read these values directly; nothing here sends a
 * request.
 */
package car.wuba.saas.clue.common;

public class ConfigUrl {

    /**
     * This field is not final, so it can be reassigned. Each constant below is concatenated from
     * it once, when the class is initialized, so a later change only affects code that reads
     * BASE_URL itself.
     */
    public static String BASE_URL = "https://api.carsaas.example";


    /**
     * 获取本地城市列表
     */
    public static final String URL_GET_CITY_LIST = "https://cityapi.example/api/getDispLocalList";

    public static final String CAR_COLLECTION_CLUE_URL = BASE_URL + "/ershouche/cluelist";

    public static final String QG_CLUE_PUSH_CONDITION_URL = BASE_URL + "/buyclue/condition/getList";

    public static final String CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL = BASE_URL + "/ershouche/clueupdate";

    public static final String QG_CLUE_CONDITION_STATE_UPDATE_URL = BASE_URL + "/buyclue/condition/update";

    public static final String CAR_COLLECTION_CLUE_DEL_URL = BASE_URL + "/ershouche/cluedel";

    public static final String CAR_QIUGOU_SUB_CON_ADD_URL = BASE_URL + "/buyclue/condition/add";
    public static final String CAR_COLLECTION_CLUE_ADD_URL = BASE_URL + "/ershouche/clueadd";
    public static final String GET_ALL_CITIES_URL = BASE_URL + "/ershouche/allcities";  //  获取所有城市
    /**
     * Resolves to the same path as CAR_COLLECT_BRAND further down, so both names reach one
     * endpoint.
     */
    public static final String CAR_SERVER_BRAND = BASE_URL + "/ershouche/brand";
    public static final String CAR_SERVER_Line = BASE_URL + "/ershouche/subparam";

    public static final String QG_CLUE_PHONE_LIST_URL = BASE_URL + "/buyclue/condition/getPhoneList";
    public static final String CAR_COLLECTION_CLUE_PHONE_QUERY_URL = BASE_URL + "/ershouche/carphonelist";

    public static final String CAR_COLLECTION_CLUE_PHONE_DEL_URL = BASE_URL + "/ershouche/carphonedelbyphone";

    public static final String QG_CLUE_PHONE_DEL_URL = BASE_URL + "/buyclue/condition/deletePhone";
    public static final String CAR_CLUE_GET_VERCODE_URL = BASE_URL + "/ershouche/carphonesendcode";

    public static final String CAR_CLUE_ADD_PHONE_URL = BASE_URL + "/ershouche/carphoneadd";

    public static final String QG_CLUE_PHONE_ADD_URL = BASE_URL + "/buyclue/condition/addPhone";

    public static final String CAR_CLUE_COUNT_INFO_URL = BASE_URL + "/ershouche/cluecountinfo";

    public static final String CAR_COLLECT_SUBSCRIBE_CLUE_URL = BASE_URL + "/ershouche/newClueSendList";

    public static final String CAR_CLUE_QIUGOU_SUB_INFO_URL = BASE_URL + "/clue/subscribe/list";

    public static final String SELL_CAR_GET_BALANCE = BASE_URL + "/clue/getaccount";


    //采购购买车辆
    public static final String CAR_CAIGOU_PAY = BASE_URL + "/clue/pay";
    //采购预购单
    public static final String CAR_CAIGOU_PAY_ARGS = BASE_URL + "/clue/pay/args";

    public static final String CAR_COUPON_GETLIST = BASE_URL + "/ershouche/coupon/getList";

    public static final String CAR_COUPON_ADD = BASE_URL + "/ershouche/coupon/exchange";

    //请求求购详情页
    public static final String CAR_QIUGOU_DETAIL = BASE_URL + "/clue/buy/detail";

    public static final String CAR_CAIGOU_DETAIL = BASE_URL + "/clue/personalcar/detail";

    //获取采购车源列表
    public static final String CAR_CAIGOU_GETLIST = BASE_URL + "/clue/personalcar/list";

    public static final String CAR_COLLECT_CHEXI = BASE_URL + "/ershouche/chexi";

    public static final String CAR_COLLECT_BRAND = BASE_URL + "/ershouche/brand";


    //寄卖减价刷新管理
    public static final String CAR_COLLECT_JQJS_MANAGE = BASE_URL + "/ershouche/jqjs/manage";

    //寄卖减价刷新刷新
    public static final String CAR_COLLECT_JQJS_REFRESH = BASE_URL + "/ershouche/jqjs/refresh";

    //寄卖减价刷新 删除
    public static final String CAR_COLLECT_JQJS_DEL = BASE_URL + "/ershouche/jqjs/del";

    //寄卖减价刷新 还有多少次
    public static final String CAR_COLLECT_JQJS_GETREMAIN = BASE_URL + "/ershouche/jqjs/getremain";

    //获取分享数据
    public static final String GET_SHAREINFO = BASE_URL + "/ershouche/share/ordinary";

    //城市数据（省市）一个接口
    public static final String GET_ALL_PROVINCES_CITIES_URL = BASE_URL + "/misc/citylist";    //  省 市 获取

    public static final String SELL_CAR_VIP_GETLIST = BASE_URL + "/clue/buy/list";


    /**
     * The esc/collectcar endpoints from here on cover car-source detail, adding, deleting and
     * listing collected cars, and price offers.
     */
    public static final String GET_CAR_SOURCE_DETAIL=BASE_URL+"/esc/collectcar/detail/data";

    public static final String GET_CAR_SOURCE_COLLECTION= BASE_URL +"/esc/collectcar/getcollect/cars";

    public static final String GET_WHOLESALE_LIST= BASE_URL +"/esc/collectcar/user/list/wholesale";

    public static final String GET_CAR_SOURCE_ADD_COLLECTION= BASE_URL +"/esc/collectcar/addcollect";

    public static final String GET_CAR_SOURCE_DEL_COLLECTION= BASE_URL +"/esc/collectcar/deletcollect";

    public static final String GET_CAR_SOURCE_OFFER_PRICE= BASE_URL +"/esc/collectcar/offerprice/add";

    public static final String GET_CAR_SOURCE_OFFER_PRICE_LIST= BASE_URL +"/esc/collectcar/offerprice/get";

    /**
     * Built from the same path as CAR_COLLECT_JQJS_GETREMAIN, so both constants hold equal
     * strings.
     */
    public static final String JQJS_GET_REMAIN_COUNT_URL = BASE_URL +"/ershouche/jqjs/getremain";


    public static final String JQJS_LiST= BASE_URL +"/ershouche/jqjs/list";

    /**
     * Filter and list URLs come in pairs for each kind: great here, then wc paired with list/all,
     * then wholesale.
     */
    public static final String URL_GET_FILTER_INFO=BASE_URL+"/esc/collectcar/filter/great";

    public static final String URL_GET_FILTER_DATA_INFO=BASE_URL+"/esc/collectcar/list/great";

    //全网车源数据
    public static final String URL_GET_FILTER_QW_INFO = BASE_URL +"/esc/collectcar/filter/wc";

    public static final String URL_GET_FILTER_QW_DATA_INFO = BASE_URL+"/esc/collectcar/list/all";

    //商家间交易车源数据

    public static final String URL_GET_FILTER_PF_INFO = BASE_URL +"/esc/collectcar/filter/wholesale";

    public static final String URL_GET_FILTER_PF_DATA_INFO=BASE_URL+"/esc/collectcar/list/wholesale";

    public static final String URL_GET_INFO_BRAND=BASE_URL+"/esc/collectcar/filter/brand";

    public static final String URL_GET_INFO_CHE_XI=BASE_URL+"/esc/collectcar/filter/chexi";

    public static final String URL_CAR_SOURCE_LIST=BASE_URL+"/ershouche/cst/merchants/carsource/list";



    // 随机选取一个图片下载服务器
    public static final String DOWNLOAD_SERVER_URL() {
        // A new array is built on every call. The trailing comma after the last entry is allowed
        // in Java and adds no element, so the length stays 8.
        String[] sDownloadServers = {
                "https://pic1.cdn.example",
                "https://pic2.cdn.example",
                "https://pic3.cdn.example",
                "https://pic4.cdn.example",
                "https://pic5.cdn.example",
                "https://pic6.cdn.example",
                "https://pic7.cdn.example",
                "https://pic8.cdn.example",

        };

        // Math.random() returns a value in [0, 1), so scaling by the length and truncating with
        // the int cast gives an index from 0 to length - 1. For example, 0.99 * 8 = 7.92 becomes 7
        // and 0.05 * 8 = 0.4 becomes 0, so every host has the same chance.
        return sDownloadServers[(int) (Math.random() * sDownloadServers.length)];
    }

    /**
     * A fixed absolute address, not derived from BASE_URL.
     */
    public static final String DEFAULT_IMAGE = "https://static.example/mobile/static/invite/share.png";


}
