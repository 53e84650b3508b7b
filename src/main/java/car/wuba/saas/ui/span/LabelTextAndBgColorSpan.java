/*
 * Replaces a text range with a self-drawn label: getSize reserves its width, and draw paints a
 * filled rounded box, an optional border and then the text. Both measure the text with labelPaint,
 * so the width reserved in layout and the width drawn agree.
 */
package car.wuba.saas.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its text as a label: a rounded, bordered box of its own background and text colour,
 * centred on the line. Sizes: borderWidth px, textSize sp, height dp, the others px.
 */
public class LabelTextAndBgColorSpan extends ReplacementSpan {
    private final int mBgColor;
    private final int mBorderWidth;
    private final int mTextColor;
    private final float mTextSize;
    private final int mMarginLeft;
    private final boolean mBold;
    private final float mHeight;
    private final float mPaddingH;
    private final float mMarginRight;
    private final float mRadius;
    private final int mBorderColor;

    public LabelTextAndBgColorSpan(Context context, int bgColor, int borderWidth, int textColor, int textSize,
                                   int marginLeft, boolean bold, float height, float paddingH, float marginRight,
                                   float radius, int borderColor) {
        mBgColor = bgColor;
        mBorderWidth = borderWidth;
        mTextColor = textColor;
        // Text size and height are converted to px here using the context's display metrics;
        // padding, margins and radius are used as given.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
        mMarginLeft = marginLeft;
        mBold = bold;
        mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
        mPaddingH = paddingH;
        mMarginRight = marginRight;
        mRadius = radius;
        mBorderColor = borderColor;
    }

    private Paint labelPaint(Paint paint) {
        // Works on a copy, so the changed size and typeface never reach the paint that draws the
        // rest of the line.
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(mTextSize);
        textPaint.setTypeface(mBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textWidth = labelPaint(paint).measureText(text, start, end);
        // The width is both margins plus padding on each side plus the text: text 30 px, padding
        // 6, margins 0 and 4 give 46. fm is left unchanged, so the line keeps the height of the
        // surrounding text.
        return Math.round(mMarginLeft + mPaddingH * 2 + textWidth + mMarginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint textPaint = labelPaint(paint);
        float textWidth = textPaint.measureText(text, start, end);
        float centerY = (top + bottom) / 2f;
        // The box is mHeight tall, centred on the line's middle, and starts mMarginLeft past x;
        // the right margin is reserved space but is never painted.
        RectF box = new RectF(x + mMarginLeft, centerY - mHeight / 2, x + mMarginLeft + textWidth + mPaddingH * 2, centerY + mHeight / 2);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(mBgColor);
        canvas.drawRoundRect(box, mRadius, mRadius, boxPaint);
        // The border is stroked after the fill so it lies on top of it; a width of 0 or less skips
        // it.
        if (mBorderWidth > 0) {
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(mBorderWidth);
            boxPaint.setColor(mBorderColor);
            canvas.drawRoundRect(box, mRadius, mRadius, boxPaint);
        }
        textPaint.setColor(mTextColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically. Ascent is negative, so ascent -20, descent 5 and centerY
        // 50 put the baseline at 57.5.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, start, end, box.left + mPaddingH, baseline, textPaint);
    }
}
