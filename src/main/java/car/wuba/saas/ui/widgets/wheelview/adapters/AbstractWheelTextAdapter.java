/*
 * Turns each index into a single-line, centred TextView. Subclasses supply the text through
 * getItemText and the count through getItemsCount. getItem reuses a passed TextView or builds one
 * with the current colour and size.
 */
package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are centred text lines.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range yields null instead of a view, and with zero items that is every
        // index.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused TextView keeps the colour and size it was built with, because setTextColor and
        // setTextSize only affect views created after the call.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return textView;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        view.setTypeface(Typeface.SANS_SERIF);
        view.setLines(1);
        // The padding is 8 dp converted to pixels, so a density of 2.0 gives 16 px above and below
        // the text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
