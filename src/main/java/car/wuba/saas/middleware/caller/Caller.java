package car.wuba.saas.middleware.caller;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;

/**
 * Runs the action a parsed request names, and passes activity results to the action that asked
 * for them. One Caller serves one WareType.
 */
public interface Caller<K> {

    void call(Context context, K request);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    WareType type();
}
