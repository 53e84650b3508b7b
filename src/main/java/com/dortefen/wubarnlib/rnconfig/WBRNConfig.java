/*
 * Plugs this module's handlers into the WubaRNConfig base through its create hooks: action
 * logging, activity transition animations, device info, request headers, logging and network.
 * RNManager passes it to WubaRNManager at startup. The stored context serves the action log
 * handler and the animation preference read.
 */
package com.dortefen.wubarnlib.rnconfig;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dortefen.rn.R;
import com.dortefen.rn.config.IWubaActionLogHandler;
import com.dortefen.rn.config.IWubaRNActivityAnimHandler;
import com.dortefen.rn.config.IWubaRNCommonInfoHandler;
import com.dortefen.rn.config.IWubaRNHeaderHandler;
import com.dortefen.rn.config.IWubaRNLogHandler;
import com.dortefen.rn.config.IWubaRNNetHandler;
import com.dortefen.rn.config.WubaRNConfig;
import com.dortefen.wubarnlib.constants.SPConstants;
import com.dortefen.wubarnlib.rnconfig.actionlog.WBRNDemoActionLogHandler;

public class WBRNConfig extends WubaRNConfig {
    //公共超时时间
    public static final int REQUEST_TIME_OUT = 10000;
    private Context context;

    /**
     * The context comes from RNManager.initByApp and is held for this object's lifetime.
     */
    public WBRNConfig(Context context) {
        this.context = context;
    }

    @Override
    protected IWubaActionLogHandler createWubaActionLogHandler() {
        return new WBRNDemoActionLogHandler(context);
    }

    @Override
    protected IWubaRNActivityAnimHandler createWubaRNActivityAnimHandler() {

        // RN Activity转场动画全局开关
        final boolean currentAnime = context.getApplicationContext().getSharedPreferences(SPConstants.KEY_RN_INIT_SP, Context.MODE_PRIVATE).getBoolean(SPConstants.KEY_ACTIVITY_ANIM, false);
        return new IWubaRNActivityAnimHandler() {
            @Override
            public int getActivityOpenEnterAnim() {
                // Each getter gives the matching rn_activity_* animation when the flag is on, and
                // 0 in place of a resource id when it is off.
                return currentAnime ? R.anim.rn_activity_open_enter : 0;
            }

            @Override
            public int getActivityOpenExitAnim() {
                return currentAnime ? R.anim.rn_activity_open_exit : 0;
            }

            @Override
            public int getActivityCloseEnterAnim() {
                return currentAnime ? R.anim.rn_activity_close_enter : 0;
            }

            @Override
            public int getActivityCloseExitAnim() {
                return currentAnime ? R.anim.rn_activity_close_exit : 0;
            }
        };
    }

    @Override
    protected IWubaRNCommonInfoHandler createWubaRNCommonInfoHandler() {
        return new WBRNCommonInfoHandler();
    }

    @Override
    protected IWubaRNHeaderHandler createWubaRNHeaderHandler() {
        return new WBRNHeaderHandler();
    }

    @Nullable
    @Override
    protected IWubaRNLogHandler createWubaRNLogHandler() {
        return new WBRNLogHandler();
    }

    @Override
    protected IWubaRNNetHandler createWubaRNNetHandler() {
        // File downloads and single-bundle update checks go through WBRNDemoNetHandler.
        return new WBRNDemoNetHandler();
    }
}
