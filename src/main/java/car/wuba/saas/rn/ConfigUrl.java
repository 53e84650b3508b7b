package car.wuba.saas.rn;

/**
 * Host of the RN bundle source server (/source/get, /source/getList, /source/url).
 */
public class ConfigUrl {

    public static String BASE_URL = "https://carapi.example";
}
