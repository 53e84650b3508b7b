package car.wuba.saas.middleware.callback;

import android.content.Context;

import car.wuba.saas.middleware.WareType;

/**
 * Takes an action's response back to the page that asked, for the WareType given by key().
 */
public abstract class Callback<R> {

    public abstract WareType key();

    public abstract void doCallback(Context context, R response);
}
