/*
 * Ends the Activity the event runs in after setting its result from the JSON value. The model's
 * resultCode becomes the result code, and its string map is copied into a Bundle under the "data"
 * extra. A non-Activity context does nothing, and JSON that parses to null finishes the Activity
 * without setting a result.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.ResultActivityModel;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;
import java.util.Set;

public class FinishActivityEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String value) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity currentActivity = (Activity) context;

        ResultActivityModel resultModel = JsonParser.parseToObj(value, ResultActivityModel.class);
        if (resultModel == null) {
            currentActivity.finish();
            return;
        }
        int resultCode = resultModel.getResultCode();

        Bundle bundle = map2Bundle(resultModel.getData());
        Intent intent = new Intent();
        intent.putExtra("data", bundle);

        currentActivity.setResult(resultCode, intent);
        currentActivity.finish();
    }

    /**
     * Copies each entry with putString, so {"id":"7"} becomes a Bundle where getString("id")
     * returns "7".
     */
    private Bundle map2Bundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        Set<String> set = map.keySet();
        for (String key : set) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

}
