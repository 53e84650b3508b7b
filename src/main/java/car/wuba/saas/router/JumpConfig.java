package car.wuba.saas.router;

/**
 * The app's jump protocol "scheme://host/path?query=<json>" (set at start-up: "yxpseller",
 * "jumppage", "query"), and how a native page opened from a React Native page answers it: it is
 * started with getRequestRNCode() and puts its answer under the extra getReturnRNKey().
 */
public class JumpConfig {

    private static final int REQUEST_RN_CODE = 1000;
    private static final String RETURN_RN_KEY = "returnRNData";

    private String scheme;
    private String host;
    private String query;

    private JumpConfig() {
    }

    public static JumpConfig getInstance() {
        return SingleTon.INSTANCE;
    }

    public String getScheme() {
        return scheme;
    }

    public JumpConfig setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public String getHost() {
        return host;
    }

    public JumpConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public JumpConfig setQuery(String query) {
        this.query = query;
        return this;
    }

    public int getRequestRNCode() {
        return REQUEST_RN_CODE;
    }

    public String getReturnRNKey() {
        return RETURN_RN_KEY;
    }

    private static class SingleTon {
        private static final JumpConfig INSTANCE = new JumpConfig();
    }
}
