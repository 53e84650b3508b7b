package car.wuba.saas.ui.common;

/**
 * Endpoints of the filter menus (brand and series lists of the collect-car filters).
 */
public class ConfigUrl {

    public static String BASE_URL = "https://carapi.example";

    /**
     * 品牌列表
     */
    public static final String URL_GET_INFO_BRAND = BASE_URL + "/esc/collectcar/filter/brand";

    /**
     * 车系列表，参数 brandvalue
     */
    public static final String URL_GET_INFO_CHE_XI = BASE_URL + "/esc/collectcar/filter/chexi";

    /**
     * 更多筛选项：优质、全网、批发车源
     */
    public static final String URL_GET_FILTER_INFO = BASE_URL + "/esc/collectcar/filter/great";

    public static final String URL_GET_FILTER_QW_INFO = BASE_URL + "/esc/collectcar/filter/wc";

    public static final String URL_GET_FILTER_PF_INFO = BASE_URL + "/esc/collectcar/filter/wholesale";
}
