package car.wuba.saas.ui.guideTip.support;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shape of a highlighted hole in the guide layer.
 */
@IntDef({HShape.CIRCLE, HShape.RECTANGLE, HShape.OVAL})
@Retention(RetentionPolicy.SOURCE)
public @interface HShape {
    int CIRCLE = 0;
    int RECTANGLE = 1;
    int OVAL = 2;
}
