/*
 * Stores the chosen JavaScript engine in private shared preferences and falls back to Hermes when
 * nothing is saved. Changing the engine also calls clear on the WubaRNFactory singleton.
 */
package com.dortefen.rn.switcher;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.dortefen.rn.WubaRNFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * React-Native Engine 开关
 */
public final class RNEngineSwitcher {

    public static final int ENGINE_JS     = 1;
    public static final int ENGINE_HERMES = 2;

    private static final String SP_NAME = "WubaRNEngine";
    private static final String KEY_ENGINE = "engine";

    /**
     * IntDef limits annotated ints to the two engine constants when lint runs. SOURCE retention
     * means nothing is checked at runtime.
     */
    @IntDef({ENGINE_JS, ENGINE_HERMES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RNEngine {

    }

    public static void setEngine(@NonNull Context context, @RNEngine int engineType) {
        // Comparing first means that setting the same engine again neither rewrites the
        // preferences nor clears the factory.
        if (getEngine(context) != engineType) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_ENGINE, engineType).apply();
            WubaRNFactory.getInstance().clear();
        }
    }

    @RNEngine
    public static int getEngine(@NonNull Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_ENGINE, ENGINE_HERMES);
    }
}
