package com.dortefen.xxzl.sauron.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IFingerprintService {

    /**
     * 指纹采集聚合接口
     * @param session  上下文标识
     * @param callFrom 调用来源
     * @param checkOption 是否获取GPS信息，0不获取，1获取
     * @param otherId 附带信息
     */
    public void checkAll(@NonNull String  session, String callFrom, @NonNull int checkOption, @Nullable String otherId);

    /**
     * 获取BBid
     * @return 设备id
     */
    public String getBBid(String session);

    /**
     * 获取设备id
     * @return 设备id
     */
    public String getXxid(String session);
}
