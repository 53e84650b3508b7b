/*
 * Opens a page by URI on request of a JSON caller: doEvent parses the param into a
 * StartActivityModel, and openUri builds an ACTION_VIEW intent for its url, attaches its params
 * map as a Bundle extra and starts it either plainly or for a result. Nothing is launched when no
 * activity resolves the intent.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.StartActivityModel;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;

/**
 * 隐式启动Activity
 */
public class ImplicitStartActivityEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        StartActivityModel model = JsonParser.parseToObj(param, StartActivityModel.class);
        openUri(context, model.getUrl(), model.getParams(), model.getRequestCode());
    }

    /**
     * Copies each entry as a string extra; an empty map yields an empty Bundle.
     */
    private Bundle map2Bundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
        }
        return bundle;
    }

    private void openUri(Context context, String uri, Map<String, String> params, int requestCode) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Only default-category matches are counted; if none resolve, the call returns with no
        // error and no callback.
        boolean supportOpenUrl = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (!supportOpenUrl) {
            return;
        }
        Bundle bundle = map2Bundle(params);
        if (null != bundle) {
            // All map entries travel as string extras nested in one Bundle under the key params.
            intent.putExtra("params", bundle);
        }
        // -333 表示无需返回结果
        if (requestCode != -333) {
            // Any code other than -333 takes the result path, which casts the context to Activity,
            // so the caller must pass an Activity in that case.
            startActivityForResult(context, requestCode, intent);
        } else {
            startActivity(context, intent);
        }
    }

    private void startActivity(Context context, Intent intent) {
        ContextCompat.startActivity(context, intent, null);
    }

    private void startActivityForResult(Context context, int requestCode, Intent intent) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
    }
}
