/*
 * An AppCompatImageView with no added behaviour. Its three constructors only pass through to the
 * superclass, so it can be created in code or inflated from XML with attributes and a default
 * style.
 */
package car.wuba.saas.ui.headerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button of HeaderView (left and right images).
 */
public class PotImageView extends AppCompatImageView {

    public PotImageView(Context context) {
        super(context);
    }

    public PotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
