package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * Base of the requests the wares hand to their callers.
 */
public class Request implements Serializable {
}
