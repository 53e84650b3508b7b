/*
 * Routes a request from the React Native side to a native page: doEvent parses the JSON param into
 * an RNToNativePageProtocol, makes its page path start with a slash, asks RouterLoader for the URL
 * of that path and, when one is found, calls Router with the URL, the path and a payload from
 * getJumpData. An empty param does nothing, and a failed lookup only logs.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.view.protocol.react.RNToNativePageProtocol;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class JumpRNToNativePageEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        if(TextUtils.isEmpty(param)){
            return;
        }
        RNToNativePageProtocol protocol = JSON.parseObject(param, RNToNativePageProtocol.class);

        String path = null;
        // Both forms map to one key: message_nativepage and /message_nativepage both become
        // /message_nativepage.
        if(protocol.getPagePath().startsWith("/")){
            path = protocol.getPagePath();
        }else {
            path = "/"+protocol.getPagePath();
        }

        String url = null;
        try {
            url= RouterLoader.getUrlByPath(path);
        } catch (Exception e) {
            ToastUtils.showToast(context, protocol.getPagePath() + "此 path 已经存在，请确保path 唯一");
            e.printStackTrace();
        }
        Log.d("JumpRNToNativePageEvent", "url:"+url+"path:/"+protocol.getPagePath());
        if(!TextUtils.isEmpty(url)){
            Log.d("JumpRNToNativePageEvent", "do the router url:"+url+"path:/"+protocol.getPagePath());
            Router.get().route(url, path, getJumpData(protocol));
        }else {
            Log.e("JumpRNToNativePageEvent", "url get fail,please check path:/"+protocol.getPagePath());
        }

    }

    /**
     * 跳转参数过滤
     */
    private String getJumpData(RNToNativePageProtocol protocol) {
        HashMap<String,String> map = new HashMap();
        String path = null;
        if(protocol.getPagePath().startsWith("/")){
            path = protocol.getPagePath();
        }else {
            path = "/"+protocol.getPagePath();
        }
        // Three paths get a fixed payload instead of the caller's jump parameter: message and
        // marketing pages get requestCode 11011, and the CRM page also gets showType failLink for
        // sub-tab 0 or customer for sub-tab 1, with any other sub-tab sending requestCode alone.
        switch (path){
            case "/message_nativepage":
            case "/content_nativepage_marketingPage":
                map.put("requestCode","11011");
                return JSON.toJSONString(map);
            case "/content_nativepage_crmPage":
                map.put("requestCode","11011");
                if(protocol.getSubTabIndex() == 0){
                    map.put("showType","failLink");
                } else if(1 == protocol.getSubTabIndex()){
                    map.put("showType","customer");
                }
                return JSON.toJSONString(map);
            default:
                // Every other path passes the protocol's own jump parameter through as JSON.
                return JSON.toJSONString(protocol.getJumpParameter());
        }
    }
}
