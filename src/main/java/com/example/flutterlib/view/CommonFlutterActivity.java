package com.example.flutterlib.view;

import android.content.Intent;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.example.flutterlib.core.action.FlutterActionManager;
import com.example.flutterlib.magpie.MagpiePlugin;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The container of every Flutter page pushed by route. Its Flutter calls reach native actions
 * through MagpiePlugin; results of pages those actions open go back to them.
 */
public class CommonFlutterActivity extends FlutterBoostActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        MagpiePlugin.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._FLUTTER, requestCode, resultCode, data);
    }

    /**
     * Drops the actions cached for this activity.
     */
    @Override
    protected void onDestroy() {
        FlutterActionManager.getInstance().clearActions(this);
        super.onDestroy();
    }
}
