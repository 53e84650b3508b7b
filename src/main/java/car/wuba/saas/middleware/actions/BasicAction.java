package car.wuba.saas.middleware.actions;

import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.Response;

/**
 * Base of all actions: send() gives a response to the Callback registered for the action's
 * WareType.
 */
public abstract class BasicAction<R extends Response> {

    public abstract WareType type();

    @SuppressWarnings("unchecked")
    public void send(Context context, R response) {
        MiddleWareHelper.getInstance().callback(context, type(), response);
    }
}
