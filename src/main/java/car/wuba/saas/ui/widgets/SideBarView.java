/*
 * Draws a vertical index bar of short labels (A to Z unless replaced) against the right edge,
 * centred vertically, and maps touches on it to an item index. onMeasure must run before onDraw or
 * a touch is handled, because it fills the shared geometry fields: item height, bar size, first
 * baseline and the touch rectangle. Each touch event converts its Y to an index, and
 * performSelected stores the label for the overlay and tells the listener. onDraw then paints the
 * rounded background, a highlight band around the touched item, every label, and, while a touch is
 * active, a gradient circle holding the touched letter beside the finger.
 */
package car.wuba.saas.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.ui.R;

public class SideBarView extends View {
    /**
     * Labels shown until setIndexItems supplies others; init assigns them on every construction.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Values read from the sidebar_text_alignment attribute; init maps them onto the text Paint,
     * and any other value leaves Paint's default left alignment.
     */
    public static final int TEXT_ALIGN_CENTER = 0;
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;

    private Paint mPaint;


    private Paint mBackStrokePaint;
    private Paint mBackColorPaint;


    private Paint mBackTouchPaint;



    private int mTextColor;
    private int mSelectTextColor;
    private float mTextSize;
    private float mTextLineSpacingExtra;
    private final int mTextAlignment;
    /**
     * Baseline of item 0, set in onMeasure; onDraw places item i at this value plus i item
     * heights, and the highlight band is measured from it too.
     */
    float mFirstItemBaseLineY;
    private float mBarWidth;
    private float mBarHeight;
    private float mItemHeight;

    /**
     * Fallback text size of 12sp in pixels; field initializers run before the constructor body, so
     * it is ready when the attributes are read.
     */
    private float DEFAULT_TEXT_SIZE = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()
    );

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBarView);//获取属性
        mTextColor = a.getColor(R.styleable.SideBarView_sidebar_text_color, 0xff888888);
        mSelectTextColor = a.getColor(R.styleable.SideBarView_sidebar_select_text_color, 0xffff0000);
        mTextSize = a.getDimension(R.styleable.SideBarView_sidebar_text_size, DEFAULT_TEXT_SIZE);

        mTextAlignment = a.getInt(R.styleable.SideBarView_sidebar_text_alignment, TEXT_ALIGN_CENTER);
        // DIP_10 is declared further down, but it is still a field initializer and so holds 10dp
        // here, giving a default extra spacing of 5dp.
        mTextLineSpacingExtra = a.getDimension(R.styleable.SideBarView_sidebar_lineSpacingExtra, DIP_10 / 2);
        a.recycle();

        // Must follow the attribute reads, because the paints take their color, size and alignment
        // from those fields.
        init();
    }

    private float DIP_10 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()
    );
    private float back_round = DIP_10;
    private float circleRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()
    );
    /**
     * Inset of the highlight band, in raw pixels rather than dp.
     */
    private final int rectOffset = 6;

    private void init() {

        mIndexItems = DEFAULT_INDEX_ITEMS;

        // Text 画笔
        mPaint = new Paint();//字体
        mPaint.setAntiAlias(true);//去除锯齿
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        switch (mTextAlignment) {
            case TEXT_ALIGN_CENTER:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case TEXT_ALIGN_LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            default:
                break;
        }

        // 背景 Stroke 画笔
        mBackStrokePaint = new Paint();
        mBackStrokePaint.setAntiAlias(true);
        mBackStrokePaint.setColor(Color.parseColor("#aaaaaa"));
        mBackStrokePaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()
        ));
        mBackStrokePaint.setStyle(Paint.Style.STROKE);
        // 背景 Fill 画笔
        mBackColorPaint = new Paint();
        mBackColorPaint.setAntiAlias(true);
        mBackColorPaint.setColor(Color.parseColor("#FAFAFA"));
        mBackColorPaint.setStyle(Paint.Style.FILL);

        mBackTouchPaint = new Paint();
        mBackTouchPaint.setAntiAlias(true);
        mBackTouchPaint.setColor(Color.parseColor("#f6c585"));
        mBackTouchPaint.setStyle(Paint.Style.FILL);
        mBackTouchPaint.setAlpha(30);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTouchPaint = new Paint();
        mTouchPaint.setAntiAlias(true);
        mTouchPaint.setColor(Color.WHITE);
        mTouchPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics()
        ));
        mTouchPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTouchPaint.setTextAlign(Paint.Align.CENTER);
    }

    // 获取当前选择 index
    private int getSelectedIndex(float y) {
        // Converts Y to an offset from the bar top, with the bar centred in the view; e.g. height
        // 1000, 26 items of 30px gives a bar of 780 and a top at 110, so y=200 yields 90.
        mCurrentY = y - (getHeight() / 2 - mBarHeight / 2);
        if (mCurrentY <= 0)
            return 0;
        // Truncates, so 90/30 gives index 3 ("D"); a touch below the bar, e.g. y=1000 giving
        // 890/30=29, is clamped to the last index, 25.
        int result = (int) (mCurrentY / mIndexItemHeight);
        return (result >= mIndexItems.length) ? (mIndexItems.length - 1) : result;
    }

    private Paint mTouchPaint;
    private Paint mCirclePaint;
    private float mTouchTextWidth;
    private float mTouchTextHeight;

    private float eventY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制
        if (mIndexItems != null && mIndexItems.length > 0) {
            // Text is drawn at this X, one widest-label width left of the right padding; with
            // centre alignment the label sits centred on it.
            float centerX = getWidth() - getPaddingRight() - mBarWidth;
            // Background runs from one item height above the first baseline to half an item below
            // the last slot, widened on the left by both horizontal paddings; the stroke is drawn
            // first and the fill over it.
            RectF rectF = new RectF(centerX - getPaddingLeft() - getPaddingRight(), mFirstItemBaseLineY - mIndexItemHeight
                    , centerX + mBarWidth, mFirstItemBaseLineY + mBarHeight - (mIndexItemHeight / 2));
            canvas.drawRoundRect(rectF, back_round, back_round, mBackStrokePaint);
            canvas.drawRoundRect(rectF, back_round, back_round, mBackColorPaint);
            float halfItemHeight = mIndexItemHeight / 2;
            // Band covers the touched slot and its neighbours: for a middle index i it spans from
            // slot i-2 to half an item past slot i, clipped at the first and last items; each edge
            // is then inset by rectOffset.
            if (mTouchIndex != -1) {
                float top;
                float bottom;
                if (mTouchIndex == 0) {
                    top = mFirstItemBaseLineY - mIndexItemHeight;
                    bottom = mFirstItemBaseLineY + halfItemHeight;
                } else if (mTouchIndex == mIndexItems.length - 1) {
                    top = mFirstItemBaseLineY + (mTouchIndex - 1) * mIndexItemHeight;
                    bottom = mFirstItemBaseLineY + (mTouchIndex - 1) * mIndexItemHeight + mIndexItemHeight + halfItemHeight;
                } else {
                    top = mFirstItemBaseLineY - mIndexItemHeight + (mTouchIndex - 1) * mIndexItemHeight;
                    bottom = mFirstItemBaseLineY - mIndexItemHeight + (mTouchIndex - 1) * mIndexItemHeight + 3 * mIndexItemHeight + halfItemHeight;
                }
                RectF rectTouch = new RectF(centerX - getPaddingLeft() - getPaddingRight() + rectOffset, top + rectOffset
                        , centerX + mBarWidth - rectOffset, bottom - rectOffset);
                canvas.drawRoundRect(rectTouch, back_round, back_round, mBackTouchPaint);
            }
            for (int i = 0; i < mIndexItems.length; i++) {
                final float baseLineY = mFirstItemBaseLineY + mIndexItemHeight * i;
                // 高亮状态
                if (i == mTouchIndex) {
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(mSelectTextColor);//选中颜色
                    mPaint.setTextSize(mTextSize);//选中字体大小

                } else {
                    //正常状态
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(mTextColor);//正常颜色
                    mPaint.setTextSize(mTextSize);//正常字体大小

                }
                canvas.drawText(mIndexItems[i], centerX, baseLineY, mPaint);
            }
            // 当用户点击后才显示Overlay
            if (mStartTouching) {
                float left = (centerX - getPaddingLeft() - getPaddingRight()) - circleRadius - DIP_10;
                float x = (centerX - getPaddingLeft() - getPaddingRight()) - circleRadius - DIP_10;
                // A new gradient is built every frame, running diagonally across the circle's
                // square from its centre point.
                Shader shader = new LinearGradient(left, eventY, left + circleRadius * 2, eventY + circleRadius * 2, new int[]{Color.parseColor("#D7A462"), Color.parseColor("#F5CB81")}, null, Shader.TileMode.CLAMP);
                mCirclePaint.setShader(shader);
                canvas.drawCircle(left, eventY, circleRadius, mCirclePaint);
                // Adding a quarter of the bold text height moves the baseline down so the letter
                // looks roughly centred on eventY.
                canvas.drawText(touchLetter, x, eventY + mTouchTextHeight / 4, mTouchPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Each slot is the full font height (bottom minus top) plus the extra line spacing; both
        // height fields get the same value.
        mItemHeight = fm.bottom - fm.top + mTextLineSpacingExtra;
        mIndexItemHeight = fm.bottom - fm.top + mTextLineSpacingExtra;

        Paint.FontMetrics fmTouch = mTouchPaint.getFontMetrics();
        mTouchTextHeight = fmTouch.bottom - fmTouch.top;
        mTouchTextWidth = mTouchPaint.measureText("A");

        // Bar height and width depend on the current items, which is why setIndexItems calls
        // requestLayout.
        mBarHeight = mIndexItems.length * mIndexItemHeight;
        // Keeps the widest item text of the current items.
        mBarWidth = 0;
        for (String item : mIndexItems) {//取最宽字符的宽度
            mBarWidth = Math.max(mBarWidth, mPaint.measureText(item));
        }
        // Touch area starts at the bar's left text edge and extends to the view's right edge, so
        // the right padding also accepts touches.
        float barRight = width - mBarWidth - getPaddingRight();
        float barTop = ((height / 2) - mBarHeight / 2);

        mStartTouchingArea.set(barRight, barTop, width, barTop + mBarHeight);

        // Takes the bar top, adds the gap that centres the glyph box (descent minus ascent) in the
        // first slot, then subtracts the negative ascent to reach the baseline.
        mFirstItemBaseLineY = ((height / 2) - (mIndexItems.length * mIndexItemHeight) / 2) + (mIndexItemHeight / 2 - (fm.descent - fm.ascent) / 2) - fm.ascent;
    }

    private float mCurrentY = -1;
    private String touchLetter = "A";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        eventY = event.getY();
        float eventX = event.getX();
        // The index is recomputed for every action before the area checks, so even an outside
        // touch overwrites mTouchIndex until ACTION_DOWN resets it.
        mTouchIndex = getSelectedIndex(eventY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                if (mStartTouchingArea.contains(eventX, eventY)) {//在字母条上落下
                    mStartTouching = true;
                    performSelected(mTouchIndex);//点击字母
                    invalidate();
                    return true;
                }
                // Returning false on a DOWN outside the bar means the view receives no further
                // events of that gesture.
                mStartTouching = false;
                mTouchIndex = -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Leaving the bar during a move keeps mStartTouching and the highlight as they
                // are, and only marks this event as cancelled.
                if (!mStartTouchingArea.contains(eventX, eventY)) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }

                performSelected(mTouchIndex);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://抬起
                // Called while mStartTouching is still true, so the listener gets the final index
                // before the overlay flag is cleared; mTouchIndex is kept, leaving the highlight
                // drawn.
                performSelected(mTouchIndex);
                mStartTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private String[] mIndexItems;//侧边栏字符集合
    /**
     * -1 means nothing is highlighted; onDraw only draws the band and selected color for 0 up to
     * length-1.
     */
    private int mTouchIndex = -1;//当前ACTION_DOWN被选中的字符位置

    private RectF mStartTouchingArea = new RectF();//字母条的触摸区域

    private boolean mStartTouching = false;//表示是否开始触摸选择，用于显示是否显示选中文本内容

    private float mIndexItemHeight;

    /**
     * 设置侧边栏选择监听
     *
     * @param listener listener
     */
    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.onSelectIndexItemListener = listener;
    }

    private OnSelectIndexItemListener onSelectIndexItemListener;//选择监听

    //初始化侧边
    public void setIndexItems(String[] items) {
        // Triggers a fresh measure so bar size, baseline and touch area match the new items.
        this.mIndexItems = items;
        this.requestLayout();
    }

    /**
     * 选择监听
     */
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(int index, String label);
    }

    /**
     * 执行当前选择相应操作
     *
     * @param index index
     */
    private void performSelected(int index) {//触发字母监听
        // Out-of-range indices, including -1, are ignored, so neither the overlay letter nor the
        // listener changes.
        if (index >= 0 && index < mIndexItems.length) {
            String label = mIndexItems[index];
            showOverlay(label, index);
            // The listener only fires during an active touch; programmatic calls through
            // setPosition never reach this method.
            if (mStartTouching && onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(index, label);
            }
        }
    }

    private void showOverlay(String label, int position) {
        touchLetter = label.toUpperCase();
    }

    /**
     * 设置侧边指定展示的行数
     *
     * @param position 设置侧边指定展示的行数
     */
    public void setPosition(int position) {
        // Only changes the highlighted index; the value is not range-checked, and an index outside
        // the items gets no highlight in onDraw.
        this.mTouchIndex = position;
        this.requestLayout();
    }

    /**
     * 设置侧边指定展示的行数
     *
     * @param word 设置侧边指定展示的行数
     */
    public void setPosition(String word) {
        if (word == null || word.isEmpty()) {
            return;
        }
        if (mIndexItems == null) {
            return;
        }
        for (int i = 0; i < mIndexItems.length; i++) {
            // Compares the upper-cased first character with each label exactly, e.g. "beijing"
            // becomes "B" and, with the default labels, index 1; if there is no match the
            // selection stays as it was.
            if (mIndexItems[i].equals(word.substring(0, 1).toUpperCase())) {
                mTouchIndex = i;
                this.requestLayout();
                return;
            }
        }
    }
}
