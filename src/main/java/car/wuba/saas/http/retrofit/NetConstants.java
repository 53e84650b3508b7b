/*
 * Shared network constants: timeouts in milliseconds, result codes, and the signature parameter
 * name.
 */
package car.wuba.saas.http.retrofit;

public class NetConstants {
    /** 连接超时时间 */
    public static final long CONNECT_TIMEOUT = 15000;
    /** 写超时时间 */
    public static final long WRITE_TIMEOUT = 20000;
    /** 读超时时间 */
    public static final long READ_TIMEOUT = 20000;

    /**
     * Result codes: 0 means success and -800 means no data.
     */
    public static final int OK = 0;
    public static final int NO_DATA = -800;
    /**签名字段名称*/
    public static final String SIGNATURE = "sig";
    public static int CODE_REQUEST_ERROR = -1000;
    public static int CODE_NETWORK_LOST = -1001;
}
