package car.wuba.saas.rn.model;

import java.io.Serializable;

/**
 * Base of the parameter beans handed to RN pages.
 */
public class ToRNBaseBean implements Serializable {
}
