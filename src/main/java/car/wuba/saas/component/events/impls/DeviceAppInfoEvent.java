/*
 * Serializes the DeviceAppInfo from DeviceInfoManager to a JSON string with fastjson and passes it
 * to the callback listener when one is set. The incoming value is not read.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.common.DeviceInfoManager;
import car.wuba.saas.baseRes.user.DeviceAppInfo;
import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSON;

public class DeviceAppInfoEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String value) {
        DeviceAppInfo deviceAppInfo = DeviceInfoManager.getDeviceAppInfo();
        if (getCallbackListener() != null) {
            getCallbackListener().onResult(JSON.toJSONString(deviceAppInfo));
        }
    }
}
