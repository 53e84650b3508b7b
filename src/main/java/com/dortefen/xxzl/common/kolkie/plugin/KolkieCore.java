/*
 * Core bridge commands for page scripts: launching intents built from JSON fields, checking and
 * requesting runtime permissions, setting the activity result, finishing, back navigation, and
 * opening a web page through the page interface. Every command is ignored when no activity is
 * attached. Matching ignores case, except for "back" and "startWeb". The "overrideBack" command
 * sets a flag that onBack reads, so the host must route back presses through onBack for the page
 * to receive them.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;
import com.dortefen.xxzl.common.utils.PermissionCheck;

import org.json.JSONArray;
import org.json.JSONObject;

public class KolkieCore extends BasePlugin {
    public static final String NAME = KolkieCore.class.getName();
    /**
     * Written only by the "overrideBack" command and read by onBack; it is false until a page
     * turns it on.
     */
    private boolean overrideBack = false;

    public KolkieCore(com.dortefen.xxzl.common.kolkie.Engine engine,
                      PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    /**
     * Below API 23 permissions are granted at install time, so it reports PERMISSION_GRANTED (0)
     * without asking. From API 23 on, it returns the activity's answer, 0 or PERMISSION_DENIED
     * (-1).
     */
    private int checkSelfPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return getActivity().checkSelfPermission(permission);
    }

    /**
     * The result comes back to the page's fragment; with no fragment the intent is not started at
     * all.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment = getGapInterface().getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callback) {
        if (getActivity() == null) {
            return "";
        }

        if ("startActivity".equalsIgnoreCase(command)) {
            // Each intent field is optional and empty values are skipped; a missing requestCode
            // reads as 0.
            int requestCode = params.optInt("requestCode");
            Intent intent = new Intent();
            String className = params.optString("class");
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(getActivity(), className);
            }
            String actionName = params.optString("actionName");
            if (!TextUtils.isEmpty(actionName)) {
                intent.setAction(actionName);
            }
            String type = params.optString("type");
            if (!TextUtils.isEmpty(type)) {
                intent.setType(type);
            }
            JSONArray category = params.optJSONArray("category");
            if (category != null && category.length() > 0) {
                // Every entry is added as a category; a non-string entry is added as its string
                // form.
                for (int i = 0; i < category.length(); i++) {
                    intent.addCategory(category.optString(i));
                }
            }
            String data = params.optString("data");
            if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            }
            startActivityForResult(intent, requestCode);
        } else if ("checkPermission".equalsIgnoreCase(command)) {
            // The numeric result is sent as text, for example "0" when granted and "-1" when
            // denied.
            callback.onCallBack(checkSelfPermission(params.optString("permission")) + "");
        }else if("overrideBack".equalsIgnoreCase(command)){
            // A missing "override" key reads as false, so the command can also turn the override
            // off.
            overrideBack =  params.optBoolean("override");
        } else if("requestPermission".equalsIgnoreCase(command)){
            JSONArray permission = params.optJSONArray("permission");
            // With no permission array the request ends here and the callback is never called.
            if (permission == null)return "";
            String [] requestPermission = new String[permission.length()];
            for (int i = 0; i < requestPermission.length; i++) {
                requestPermission[i] = permission.optString(i);
            }

            // Both request paths reply to the script with the string "true" or "false".
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionApplyCallback applyCallback = new PermissionApplyCallback(callback);
                BusinessPermissionApply.applyPermission(mEngine.getActivity(), requestPermission, applyCallback);
            }else {
                PermissionCheck.checkAndrequestPermission(mEngine.getActivity(), new PermissionCheck.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        callback.onCallBack(String.valueOf(result));

                    }
                }, requestPermission);
            }
        }else if ("finish".equalsIgnoreCase(command)) {
            if (getActivity() != null) {
                if (params != null) {
                    Intent intent = new Intent();
                    // A bundle this activity was started with under "extKolkie" is copied into the
                    // result, so the caller gets its extras back along with msg, ext and the code
                    // (0 when "code" is absent).
                    if (getActivity().getIntent().getBundleExtra("extKolkie") != null) {
                        intent.putExtras(getActivity().getIntent().getBundleExtra("extKolkie"));
                    }
                    intent.putExtra("msg", params.optString("msg"));
                    intent.putExtra("ext", params.optString("ext"));
                    getActivity().setResult(params.optInt("code"), intent);
                }
                // The activity finishes even when params is null; in that case no result is set.
                getActivity().finish();
            }
        } else if ("setResult".equalsIgnoreCase(command)) {
            // Builds the same result as "finish" but leaves the activity open.
            if (getActivity() != null && params != null) {
                Intent intent = new Intent();
                if (getActivity().getIntent().getBundleExtra("extKolkie") != null) {
                    intent.putExtras(getActivity().getIntent().getBundleExtra("extKolkie"));
                }
                intent.putExtra("msg", params.optString("msg"));
                intent.putExtra("ext", params.optString("ext"));
                getActivity().setResult(params.optInt("code"), intent);
            }
        } else if (command.equals("back")) {
            getActivity().onBackPressed();
        } else if (command.equals("startWeb")) {
            mGapInterface.startPage(params.optString("url"));
        }
        return "";
    }

    /**
     * Returns true when the page has taken over back handling, after first sending it an "onBack"
     * message. Returns false when the host should handle the back press itself.
     */
    public boolean onBack() {
        if (overrideBack) {
            sendEvent(createMessage("onBack", null));
        }
        return overrideBack;
    }

    @Override
    public String getName() {
        return "Core";
    }

    /**
     * Turns the permission-apply result into the string "true" or "false" for the script callback.
     */
    public class PermissionApplyCallback implements PermissionApplyResultCallback {
        private CallBackFunction callback;
        @Override
        public void permissionApplyResult(boolean granted) {
            if(granted){
                callback.onCallBack("true");
            }else {
                callback.onCallBack("false");
            }
        }

        public PermissionApplyCallback(CallBackFunction callback) {
            this.callback = callback;
        }
    }
}
