/*
 * Collects text in one SpannableStringBuilder and styles it piece by piece: the setters only
 * record pending fields, and applyLast turns them into spans from mStart to the builder's end,
 * then clears them. A piece marked as a label gets a single LabelTextAndBgColorSpan instead of the
 * size, colour, typeface and bold spans; line height applies either way.
 */
package car.wuba.saas.ui.span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

/**
 * Builds styled text piece by piece: append a piece, then set its style; the style goes onto the
 * piece when the next one is appended or on create().
 */
public class SpanUtils {
    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start of the pending piece, or -1 when there is none; -1 makes applyLast do nothing.
     */
    private int mStart = -1;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private Typeface mTypeface;
    private boolean mBold;
    private int mLineHeight = -1;
    private boolean mSpecial;
    private int mSpecialBg;
    private int mSpecialText;
    private float mSpecialPaddingLeft;
    private float mSpecialPaddingRight;
    private float mSpecialTop;
    private float mSpecialBottom;
    private int mSpecialBorder;
    private int mSpecialRadius;

    public SpanUtils(Context context) {
        mContext = context;
    }

    public SpanUtils append(CharSequence text) {
        // Styles the previous piece before mStart moves on. Setters called before the first append
        // survive this call, which does nothing then, so they style the first piece.
        applyLast();
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    public SpanUtils setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    public SpanUtils setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        return this;
    }

    /**
     * Shows the piece as a label: background and text colour, horizontal padding and top/bottom
     * insets (px) and a border colour.
     */
    public SpanUtils setSpecielBgAndTextColor(int bgColor, int textColor, float paddingLeft, float paddingRight,
                                              float top, float bottom, int borderColor) {
        mSpecial = true;
        mSpecialBg = bgColor;
        mSpecialText = textColor;
        mSpecialPaddingLeft = paddingLeft;
        mSpecialPaddingRight = paddingRight;
        mSpecialTop = top;
        mSpecialBottom = bottom;
        mSpecialBorder = borderColor;
        return this;
    }

    public SpanUtils setSpecielRadius(int radius) {
        mSpecialRadius = radius;
        return this;
    }

    public SpannableStringBuilder create() {
        // A second create finds no pending piece and returns the same builder unchanged.
        applyLast();
        return mBuilder;
    }

    private void applyLast() {
        if (mStart < 0) {
            return;
        }
        int start = mStart;
        int end = mBuilder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (mSpecial) {
            float density = mContext.getResources().getDisplayMetrics().density;
            int textSize = mFontSize > 0 ? mFontSize : 12;
            // The height in dp is chosen so that the label span turns it back into text size in px
            // plus both insets. Size 12, density 2 and insets 4 and 4 give (24 + 8) / 2 = 16 dp,
            // which is 32 px. An unset size falls back to 12.
            float heightDp = (textSize * density + mSpecialTop + mSpecialBottom) / density;
            // Border width is fixed at 1 px and left margin at 0. Horizontal padding is the mean
            // of both paddings, and the right padding also serves as the right margin.
            mBuilder.setSpan(new LabelTextAndBgColorSpan(mContext, mSpecialBg, 1, mSpecialText, textSize, 0, mBold,
                    heightDp, (mSpecialPaddingLeft + mSpecialPaddingRight) / 2, mSpecialPaddingRight, mSpecialRadius,
                    mSpecialBorder), start, end, flag);
        } else {
            if (mFontSize > 0) {
                mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, flag);
            }
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
            }
            if (mTypeface != null) {
                mBuilder.setSpan(new TypefaceSpan(mTypeface), start, end, flag);
            }
            if (mBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
        }
        if (mLineHeight > 0) {
            final int height = mLineHeight;
            mBuilder.setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int s, int e, int spanstartv, int lineHeight,
                                         android.graphics.Paint.FontMetricsInt fm) {
                    // Only ever grows a line, and the descent gets the smaller half of the extra:
                    // a target of 40 with ascent -22 and descent 8 leaves 10, so descent becomes
                    // 13 and ascent -27.
                    int extra = height - (fm.descent - fm.ascent);
                    if (extra > 0) {
                        fm.descent += extra / 2;
                        fm.ascent -= extra - extra / 2;
                    }
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Label colours, paddings and insets are not cleared here. They are read only after
        // setSpecielBgAndTextColor sets mSpecial again, and that call rewrites them.
        mStart = -1;
        mFontSize = -1;
        mHasForegroundColor = false;
        mTypeface = null;
        mBold = false;
        mLineHeight = -1;
        mSpecial = false;
        mSpecialRadius = 0;
    }
}
