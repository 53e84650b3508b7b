package com.dortefen.xxzl.sauron.challenge;

import android.content.Context;

import com.dortefen.xxzl.sauron.util.WLogUtil;

/**
 * Picks the verification a risk response asks for (the Sec-Disp-Code header) and runs it. This
 * build carries none of the verification pages, so every type is answered as unsupported.
 */
public class PublicChallenge {

    public void getChallengeType(Context context, String dispCode, String accessId, SauronChallengeCallback callback) {
        WLogUtil.LogI("风险验证 dispCode=" + dispCode + " accessId=" + accessId);
        ResultChallenge result = ResultChallenge.CHALLENGE_TYPE_UNSUPPORTED;
        callback.failure(result.getCode(), result.getMessage() + "：" + dispCode);
    }
}
