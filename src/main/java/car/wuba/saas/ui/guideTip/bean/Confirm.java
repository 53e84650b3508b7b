package car.wuba.saas.ui.guideTip.bean;

import android.view.View;

/**
 * The guide's confirm button: text, size in sp (-1 for the default) and an optional click listener.
 */
public class Confirm {
    public String text;
    public int textSize = -1;
    public View.OnClickListener listener;

    public Confirm(String text, int textSize) {
        this.text = text;
        this.textSize = textSize;
    }

    public Confirm(String text, int textSize, View.OnClickListener listener) {
        this(text, textSize);
        this.listener = listener;
    }
}
