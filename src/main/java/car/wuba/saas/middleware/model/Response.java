package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * Base of the responses actions send back through a Callback.
 */
public class Response implements Serializable {
}
