/*
 * Builds a new DeviceAppInfo on each call describing the current device and app. It fills each
 * field from AndroidUtil using the BaseApp application context, from the Build constants, from a
 * fixed OS name and from the JumpConfig router scheme.
 */
package car.wuba.saas.baseRes.common;

import android.app.Application;
import android.os.Build;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.DeviceAppInfo;
import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.tools.AndroidUtil;

public class DeviceInfoManager {
    /**
     * 获取设备信息
     */
    public static DeviceAppInfo getDeviceAppInfo(){

        Application context = BaseApp.getInstance();
        DeviceAppInfo deviceInfo = new DeviceAppInfo();
        deviceInfo.setBrand(AndroidUtil.getBrand(context));// 手机品牌
        deviceInfo.setDeviceModel(AndroidUtil.getModel(context));// 手机型号
        deviceInfo.setManufacturer(Build.MANUFACTURER);// 硬件制造商
        // The OS name is a fixed literal rather than a value read from the device, so every report
        // says Android.
        deviceInfo.setOs("Android");// 移动操作系统
        deviceInfo.setOsv(AndroidUtil.getSystemVersion(context));// 移动操作系统版本
        deviceInfo.setIp(AndroidUtil.getIPAddress(context));
        deviceInfo.setMacAddress(AndroidUtil.getMacFromHardware());
        // The client source comes from the JumpConfig singleton at call time, so it reflects
        // whatever scheme that object holds when this runs.
        deviceInfo.setClientsrc(JumpConfig.getInstance().getScheme());
        deviceInfo.setAppv(AndroidUtil.getAppVersionName(context));// 版本号
        deviceInfo.setDeviceId(AndroidUtil.getAndroidId(context));// 设备号
        deviceInfo.setImei(AndroidUtil.getIMEI(context));// IMEI编号
        deviceInfo.setChannelId(AndroidUtil.getChannel(context));// 渠道号
        return  deviceInfo;
    }
}
