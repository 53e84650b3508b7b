/*
 * Fetches per-ability enablement settings from the server and answers whether an ability may run.
 * init sends a request that describes the device, the app and the ability versions. It checks that
 * the Base64 SHA-256 of the xlasic header equals the xznwpqm header, decrypts the body with parts
 * of xlasic, and hands the protobuf bytes to networkSucceed, which stores the result code and
 * ability list and caches the bytes in the .Sauron file. When no response arrives, networkError
 * loads that cache instead, and isSdkEnable reads the shared gAuthCode and sdkEnableList these
 * paths set.
 */
package com.dortefen.xxzl.sauron.model;

import android.os.Build;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortefen.xxzl.sauron.ServiceDisabledException;
import com.dortefen.xxzl.sauron.proto.CfgReqProto.CfgReq;
import com.dortefen.xxzl.sauron.proto.CfgRspProto.CfgRsp;
import com.dortefen.xxzl.sauron.util.AesUtil;
import com.dortefen.xxzl.sauron.util.AppInfo;
import com.dortefen.xxzl.sauron.util.FileUtils;
import com.dortefen.xxzl.sauron.util.WLogUtil;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SauronCfg {

    private volatile static SauronCfg _instance=null;

    /**
     * -1 means no configuration has been loaded from network or cache, 0 means the server accepted
     * the app, and any other value is the server's own code, for example 4103.
     */
    private volatile static int gAuthCode = -1;
    private List<CfgRsp.SdkCfg> sdkEnableList  = new ArrayList<>();

    public static SauronCfg getInstance() {
        if (_instance == null) {
            synchronized (SauronCfg.class) {
                if (_instance == null)
                    _instance = new SauronCfg();
            }
        }
        return _instance;
    }

    private void networkError() {
          // Cache fallback: with no file and no earlier load, gAuthCode stays -1, so isSdkEnable
          // returns true for every name.
          String cfgFilePath = AppInfo.getFilesDir().getPath() + "/" + ".Sauron";
          if (!FileUtils.exist(cfgFilePath)) {
              WLogUtil.LogI("没有缓存文件，使用默认配置");
              return;
          }

          CfgRsp cfgRsp;
          try {
              cfgRsp = CfgRsp.parseFrom(FileUtils.readToBytes(cfgFilePath));
              // An empty code leaves gAuthCode unchanged, and the ability list is replaced only
              // when the cached code is 0.
              if (!cfgRsp.getCode().equals("")) {
                  gAuthCode = Integer.parseInt(cfgRsp.getCode());
                  if (gAuthCode == 0) {
                      int sdkCnt = cfgRsp.getSdkcfglistCount();
                      if (sdkCnt >= 0) {
                          List<CfgRsp.SdkCfg> list = cfgRsp.getSdkcfglistList();
                          sdkEnableList = list;
                      }
                  }
              }
          } catch (InvalidProtocolBufferException e) {
              WLogUtil.LogI("读取缓存文件配置失败，格式错误");
              e.printStackTrace();
          }
      }

    private void networkSucceed(byte[] cipherText) {
        String cfgFilePath = AppInfo.getFilesDir().getPath() + "/" + ".Sauron";

        CfgRsp cfgRsp = null;
        try {
            cfgRsp = CfgRsp.parseFrom(cipherText);
        } catch (InvalidProtocolBufferException e) {
            WLogUtil.LogI("配置初始化失败，格式错误");
            e.printStackTrace();
            return;
        }

        // A non-zero code is recorded, but the previous list and cached file are kept; only a code
        // of "0" replaces the list and rewrites the cache.
        if (!cfgRsp.getCode().equals("0")) {
            if (!cfgRsp.getCode().equals(""))
                gAuthCode = Integer.parseInt(cfgRsp.getCode());
            WLogUtil.LogI("拉取配置失败，服务端返回异常： " + cfgRsp.getCode());
        } else {
            WLogUtil.LogI("拉取配置成功，保存到磁盘");
            gAuthCode = Integer.parseInt(cfgRsp.getCode());
            if (gAuthCode == 0) {
                int sdkCnt = cfgRsp.getSdkcfglistCount();
                if (sdkCnt >= 0) {
                    List<CfgRsp.SdkCfg> list = cfgRsp.getSdkcfglistList();
                    sdkEnableList = list;
                }
            }
            // Writes the same decrypted bytes that were just parsed, so networkError can parse
            // them again later.
            FileUtils.writeBytes(cipherText, cfgFilePath);
        }
    }

    public void init(String appId) {
        appId = appId != null ? appId : "";

        //从服务端拉取cfg文件
        CfgReq req = CfgReq.newBuilder()
                .setAppId(appId)
                .setDevModel(Build.MODEL)
                .setOsType("2")
                .setOsVersion(String.valueOf(Build.VERSION.SDK_INT))
                .setAppVersion(AppInfo.getVersion())
                .setSauronVersion("1.0.29")
                .addSdkInfoList(CfgReq.SdkInfo.newBuilder()
                        .setAbilityKey(Constants.FINGERPRINT_SDKNAME)
                        .setAbilityVersion(Constants.FINGERSDK_VER))
                .addSdkInfoList(CfgReq.SdkInfo.newBuilder()
                        .setAbilityKey(Constants.NETSEC_SDKNAME)
                        .setAbilityVersion(Constants.NETSEC_VER))
                .addSdkInfoList(CfgReq.SdkInfo.newBuilder()
                        .setAbilityKey(Constants.WHITEBOX_SDKNAME)
                        .setAbilityVersion(Constants.WB_VER))
                .setPkgName(AppInfo.getPkgName()).build();

        XZResponse rsp = NetConn.getSauronCfg(req);
        WLogUtil.LogI("拉取配置结束");

        if (rsp == null) {
            WLogUtil.LogI("拉配置失败，网络错误");
            networkError();
            return;
        }

        String xlasic = rsp.header("xlasic");
        String sign = rsp.header("xznwpqm");

        // A response missing either header is ignored: no state changes and no cache fallback.
        if (xlasic == null || sign == null)
            return;

        try {
            // The sign header must equal the Base64 encoding, without line breaks, of SHA-256 over
            // the UTF-8 bytes of xlasic; any mismatch returns without touching state.
            String checksum = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(xlasic.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            if (!sign.equals(checksum)) {
                WLogUtil.LogI("拉取配置验签失败 " + sign + "  " + checksum);
                return;
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        }

        byte[] buffer = null;

        try {
            // The first 16 and the next 16 characters of xlasic are passed as the second and third
            // arguments of AesUtil.decrypt, so xlasic needs at least 32 characters.
            buffer = AesUtil.decrypt(rsp.body().bytes(), xlasic.substring(0, 16), xlasic.substring(16, 32));
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        if (buffer == null) {
            WLogUtil.LogI("解密配置失败");
            return;
        }

        networkSucceed(buffer);
    }

    /**
     * Returns true or throws, never false. For example, gAuthCode -1 gives true and 4104 throws
     * with code "4104". With 0, a matching entry whose auth code is "4400" throws, any other
     * matching entry gives true, and no matching entry throws the not-found exception.
     */
    public boolean isSdkEnable(String sdkName) throws ServiceDisabledException {
        //网络连接/服务不正常
        if (gAuthCode == -1) {
            WLogUtil.LogI("网络连接异常并无缓存" + gAuthCode + " " + sdkName);
            return true;
        }

        //服务验证不通过
        if (gAuthCode != 0) {
            WLogUtil.LogI("服务返回异常" + gAuthCode + " " + sdkName);
            throw new ServiceDisabledException(sdkName + "服务无效，原因：" + gAuthCode, gAuthCode + "");
        }

        //服务验证通过
        if (gAuthCode == 0) {
            if (sdkEnableList != null) {
                for (CfgRsp.SdkCfg cfg : sdkEnableList) {
                    if (sdkName.equals(cfg.getAbilityKey())) {
                        if (cfg.getAuthCode().equals("4400")) {
                            WLogUtil.LogI(sdkName + "服务无效，原因 " + cfg.getAuthCode());
                            throw new ServiceDisabledException(sdkName + "服务无效，原因 " + cfg.getAuthCode(), cfg.getAuthCode());
                        }
                        else return true;
                    }
                }
            }
        }

        //服务没找到
        WLogUtil.LogI(sdkName + "请求的服务不存在");
        throw new ServiceDisabledException(sdkName + "请求的服务不存在");
    }
}
