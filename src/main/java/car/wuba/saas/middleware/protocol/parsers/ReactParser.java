package car.wuba.saas.middleware.protocol.parsers;

import android.text.TextUtils;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

/**
 * Desc: React Native默认的协议解析类. The dispatcher appends SPLIT + millis to each JS request to make
 * it a unique key: bean.protocol keeps that full key (responses are sent back under it), the rest
 * is read like a hybrid URL. The path loses its leading '/', as the RN actions' keys have none
 * ("scheme://host/CSTShowToast?query=..." gives "CSTShowToast").
 */
public class ReactParser implements ProtocolParser<PageJumpBean> {

    public static final String SPLIT = "$#%&@";

    private final HybridParser mUrlParser = new HybridParser();

    @Override
    public PageJumpBean parse(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        String url = protocol;
        int split = url.lastIndexOf(SPLIT);
        if (split >= 0) {
            url = url.substring(0, split);
        }
        PageJumpBean bean = mUrlParser.parse(url);
        if (bean == null) {
            return null;
        }
        bean.setProtocol(protocol);
        String path = bean.getPath();
        if (path != null && path.startsWith("/")) {
            bean.setPath(path.substring(1));
        }
        return bean;
    }
}
