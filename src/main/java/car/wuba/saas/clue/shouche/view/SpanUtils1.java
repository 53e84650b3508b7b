/*
 * Builds the styled text of one TextView piece by piece. Each append or appendSpace first flushes
 * the pending piece through apply(), which adds it to the builder with spans for the styles set
 * since, and then reset() clears those styles so none carry over to the next piece. Style setters
 * must therefore follow the append they style; any called before the first append are cleared by
 * it. create() flushes the last piece and sets the builder on the view. Three private spans draw a
 * fixed-width blank, a given Typeface, and text centred on the line.
 */
package car.wuba.saas.clue.shouche.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Builds the styled text of one TextView piece by piece: each append starts a piece, the setters
 * that follow style it, create() puts the result on the view. Vertical alignment 2 centres a piece
 * on the line (for small text next to a large price).
 */
public class SpanUtils1 {

    /**
     * Only this value centres a piece; any other value leaves it on the baseline with the plain
     * size and colour spans.
     */
    public static final int ALIGN_CENTER = 2;

    private final TextView mTextView;
    /**
     * Never cleared, so a second create() sets the earlier text again plus anything appended
     * since.
     */
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * The pending piece; it and the style fields below hold only until the next append,
     * appendSpace or create.
     */
    private CharSequence mText;
    /**
     * -1 means no blank is pending.
     */
    private int mSpace = -1;
    /**
     * -1 means the piece keeps the view's text size.
     */
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private Typeface mTypeface;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private int mBackgroundColor;
    private boolean mHasBackgroundColor;
    private int mVerticalAlign = -1;
    /**
     * Used only for centred pieces, whose colour comes from here alone; 0, the reset value, is
     * fully transparent, so a centred piece needs this set to be seen.
     */
    private int mCenterTextColor;

    public SpanUtils1(TextView textView) {
        mTextView = textView;
    }

    /**
     * A null or empty text adds nothing when flushed, though the styles set after it are still
     * cleared.
     */
    public SpanUtils1 append(CharSequence text) {
        apply();
        mText = text;
        return this;
    }

    /** A blank of the given width in pixels. */
    public SpanUtils1 appendSpace(int size) {
        apply();
        mSpace = size;
        return this;
    }

    /**
     * With isDp the size is scaled by display density at flush; otherwise it is taken as pixels.
     */
    public SpanUtils1 setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils1 setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public SpanUtils1 setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    public SpanUtils1 setBackgroundColor(int color) {
        mBackgroundColor = color;
        mHasBackgroundColor = true;
        return this;
    }

    public SpanUtils1 setVerticalAlign(int align) {
        mVerticalAlign = align;
        return this;
    }

    /** The text colour of a piece drawn centred by setVerticalAlign(ALIGN_CENTER). */
    public SpanUtils1 setVerticalCenterSpanTextColor(int color) {
        mCenterTextColor = color;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        mTextView.setText(mBuilder);
        return mBuilder;
    }

    private void apply() {
        if (mSpace >= 0) {
            int start = mBuilder.length();
            // The blank is one space character whose width SpaceSpan replaces.
            mBuilder.append(" ");
            mBuilder.setSpan(new SpaceSpan(mSpace), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mText != null && mText.length() > 0) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // Example: size 14 with isDp at density 2.5 gives round(35.0) = 35 px; with isDp false
            // it stays 14 px; unset stays -1.
            int sizePx = mFontSize < 0 ? -1 : (mFontSizeIsDp
                    ? Math.round(mFontSize * mTextView.getResources().getDisplayMetrics().density) : mFontSize);
            if (mHasBackgroundColor) {
                mBuilder.setSpan(new BackgroundColorSpan(mBackgroundColor), start, end, flag);
            }
            // A centred piece gets one replacement span carrying both size and colour, so
            // setForegroundColor has no effect on it.
            if (mVerticalAlign == ALIGN_CENTER) {
                mBuilder.setSpan(new VerticalCenterSpan(sizePx, mCenterTextColor), start, end, flag);
            } else {
                // A size of 0 adds no size span.
                if (sizePx > 0) {
                    mBuilder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, flag);
                }
                if (mHasForegroundColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
                }
            }
            if (mTypeface != null) {
                mBuilder.setSpan(new TypefaceSpan(mTypeface), start, end, flag);
            }
        }
        // Clearing here is what keeps one piece's styles off the next.
        reset();
    }

    private void reset() {
        mText = null;
        mSpace = -1;
        mFontSize = -1;
        mFontSizeIsDp = false;
        mTypeface = null;
        mHasForegroundColor = false;
        mHasBackgroundColor = false;
        mVerticalAlign = -1;
        mCenterTextColor = 0;
    }

    /**
     * Measured at mWidth and drawing nothing, it leaves a gap of exactly that many pixels.
     */
    private static final class SpaceSpan extends ReplacementSpan {
        private final int mWidth;

        SpaceSpan(int width) {
            mWidth = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
        }
    }

    /**
     * Sets the typeface both when measuring and when drawing, so the measured width matches the
     * drawn text.
     */
    private static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }
    }

    /** Draws its text at its own size and colour, centred on the line. */
    private static final class VerticalCenterSpan extends ReplacementSpan {
        private final int mSizePx;
        private final int mColor;

        VerticalCenterSpan(int sizePx, int color) {
            mSizePx = sizePx;
            mColor = color;
        }

        /**
         * A copy, so the size and colour change only this piece; the line's size is kept when no
         * size was set.
         */
        private Paint paintFor(Paint paint) {
            Paint p = new Paint(paint);
            if (mSizePx > 0) {
                p.setTextSize(mSizePx);
            }
            p.setColor(mColor);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Measured with the piece's own size, so the text after it starts at the right place.
            return (int) paintFor(paint).measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            Paint p = paintFor(paint);
            Paint.FontMetricsInt metrics = p.getFontMetricsInt();
            // Puts the middle of the text's ascent-to-descent box on the middle of the line.
            // Example: top 0, bottom 60, ascent -30, descent 8 gives 30 - (-22)/2 = 41.
            float baseline = (top + bottom) / 2f - (metrics.descent + metrics.ascent) / 2f;
            canvas.drawText(text, start, end, x, baseline, p);
        }
    }
}
