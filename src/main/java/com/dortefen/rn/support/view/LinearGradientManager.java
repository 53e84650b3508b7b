/*
 * Backs the JS BVLinearGradient component with a plain View whose background is a
 * GradientDrawable. createViewInstance installs the drawable. The colors and horizontal props then
 * cast the background back and change it in place, so they depend on that background never being
 * replaced.
 */
package com.dortefen.rn.support.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * &lt;LinearGradient&gt; of JS (react-native-linear-gradient's "BVLinearGradient"): a view filled
 * with a top-to-bottom gradient of the given colors, or left-to-right when horizontal.
 */
public class LinearGradientManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        View view = new View(reactContext);
        // Each view gets its own drawable, which the prop setters below cast from getBackground().
        view.setBackground(new GradientDrawable());
        return view;
    }

    @ReactProp(name = "colors")
    public void setColors(View view, ReadableArray colors) {
        // A null array or one with fewer than two colors leaves the previous colors. For example,
        // a single red entry is ignored rather than drawn as a flat fill.
        if (colors == null || colors.size() < 2) {
            return;
        }
        int[] values = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            // Each entry is read as an int color, so the array must hold numbers, not color
            // strings.
            values[i] = colors.getInt(i);
        }
        ((GradientDrawable) view.getBackground()).setColors(values);
    }

    /**
     * false selects TOP_BOTTOM and true selects LEFT_RIGHT; the colors set earlier are kept.
     */
    @ReactProp(name = "horizontal")
    public void setHorizontal(View view, boolean horizontal) {
        ((GradientDrawable) view.getBackground()).setOrientation(horizontal
                ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM);
    }
}
