/*
 * Builds a tab item as a FrameLayout that inflates a layout holding a RedPointTextView and
 * forwards label text, text size, drawable padding, a color selector and a top drawable to it. The
 * attribute constructors call initAttrs first, which fills these fields from the
 * UI_TabItemViewStyle attributes, and then initView, which inflates the layout and applies them.
 * setSelected swaps the top drawable between the normal and selected ones. updateDrawable gives
 * that drawable its bounds before the inner text view receives it. setShowPoint turns a count into
 * showing or hiding the inner view's red dot.
 */
package car.wuba.saas.ui.TabItemView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.ui.R;

/**
 * 自定义TabItemView
 */
public class CSTTabItemView extends FrameLayout {

    private boolean isShowCorner = false;
    //角标的画笔
    private Paint mShapePaint;
    private Paint mBtPaint;
    private Drawable mCornerDrawable;

    /**
     * Requested width and height of the label drawable, read with getInt and treated as dp by
     * updateDrawable; 0 or less, as with the default -1, keeps the drawable's intrinsic size.
     */
    private int mBtWidth;
    private int mBtHeight;
    private int mCornerRadiu = DEFAULT_CORNER_RADIU;
    private int mCornerColor = DEFAULT_CORNER_COLOR;
    private int mTextColor = DEFAULT_TEXT_COLOR;
    /**
     * This is the resource id of a color selector, not a color value; mTextColor keeps the id
     * until initView resolves it to a ColorStateList.
     */
    private static final int DEFAULT_TEXT_COLOR = R.color.ui_tab_item_view_textcolor_seletor;
    private static final int DEFAULT_CORNER_COLOR = 0xffff0000;
    private RedPointTextView tv;
    private String ui_lableText;
    private int ui_labletextSize;
    private int ui_lableDrawablePadding;
    private Drawable mNormalLableDrawable;
    private Drawable mSelectedLableDrawable;
    private ColorStateList mTextColorList;

    /**
     * 暂未使用此方法
     */
    private void drawBitmapCorner(Canvas canvas) {
    }

    /**
     * 绘制圆形角标
     */
    private void drawShapeCorner(Canvas canvas) {
        mShapePaint.setColor(mCornerColor);
        mShapePaint.setAntiAlias(true);
        mShapePaint.setStrokeWidth(DEFAULT_PAINT_WIDTH);
        // Int division puts the dot midway between the drawable width and the right edge: a 100 px
        // view with mBtWidth 40 gives 40 + 30 = 70, and y equal to the radius makes the circle
        // touch the top edge.
        float x = mBtWidth + (getWidth() - mBtWidth) / 2;
        float y = mCornerRadiu;
        canvas.drawCircle(x, y, mCornerRadiu, mShapePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView(Context context) {
        // The layout is inflated with this view as parent, and the RedPointTextView with id
        // tv_down is kept; setShowPoint and setTabTextColor use tv without a null check and rely
        // on this having run.
        tv = (RedPointTextView) View.inflate(context, R.layout.ui_image_text_new_view, this).findViewById(R.id.tv_down);
        mTextColorList = getContext().getResources().getColorStateList(mTextColor);
        tv.setText(ui_lableText);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ui_labletextSize);
        tv.setCompoundDrawablePadding(ui_lableDrawablePadding);
        tv.setTextColor(mTextColorList);
        tv.setGravity(Gravity.CENTER);

        // initAttrs has already sized this drawable through setSelected(false), so it reaches the
        // text view with bounds set; without attributes it stays null and no top drawable is
        // shown.
        if (mNormalLableDrawable != null) {
            tv.setCompoundDrawables(null, mNormalLableDrawable, null, null);
        }
        mShapePaint = new Paint();
        mBtPaint = new Paint();
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.UI_TabItemViewStyle);
        if (tp != null) {
            ui_lableText = tp.getString(R.styleable.UI_TabItemViewStyle_ui_lableText);
            ui_labletextSize = tp.getDimensionPixelSize(R.styleable.UI_TabItemViewStyle_ui_labletextSize, 15);
            ui_lableDrawablePadding = tp.getDimensionPixelSize(R.styleable.UI_TabItemViewStyle_ui_lableDrawablePadding, 0);
            isShowCorner = tp.getBoolean(R.styleable.UI_TabItemViewStyle_ui_showCorner, false);
            mCornerDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_cornerDrawable);
            mNormalLableDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_lableDrawableNormal);
            mSelectedLableDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_lableDrawableSelected);
            // These are read as plain integers rather than dimensions, so the layout gives
            // unitless numbers, and updateDrawable treats the sizes as dp.
            mBtWidth = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_lableDrawableWidth, -1);
            mBtHeight = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_lableDrawableHeight, -1);
            mCornerRadiu = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_cornerCircleRadiu, DEFAULT_CORNER_RADIU);
            mCornerColor = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_cornerCircleColor, DEFAULT_CORNER_COLOR);
            mTextColor = tp.getResourceId(R.styleable.UI_TabItemViewStyle_ui_lableTextColor, DEFAULT_TEXT_COLOR);
            // Selects the normal drawable right after the attributes are read, while tv is still
            // null.
            setSelected(false);
        }
        tp.recycle();
    }

    private void updateDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int w;
        int h;
        // Each side falls back on its own, so a width of 24 dp can be combined with the default
        // height -1, which keeps the drawable's own height.
        if (mBtWidth <= 0) {
            w = drawable.getIntrinsicWidth();
        } else {
            w = GeneralUtils.dip2px(getContext(), mBtWidth);
        }

        if (mBtHeight <= 0) {
            h = drawable.getIntrinsicHeight();
        } else {
            h = GeneralUtils.dip2px(getContext(), mBtHeight);
        }
        // The bounds have to be set here because setCompoundDrawables uses the bounds it is given
        // and does not measure the drawable.
        drawable.setBounds(0, 0, w, h);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        updateDrawable(top);
        // tv is null while initAttrs runs inside a constructor, so at that point the drawable is
        // only sized and initView attaches it afterwards.
        if (tv != null) {
            tv.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Each selection change swaps the top drawable. If the drawable for the new state is null,
        // the top slot is cleared.
        if (selected) {
            setCompoundDrawables(null, mSelectedLableDrawable, null, null);
        } else {
            setCompoundDrawables(null, mNormalLableDrawable, null, null);
        }
    }

    public void setShowPoint(int count) {
        // Any positive count shows the dot, and zero or a negative count hides it; the number
        // itself is never drawn.
        if (count > 0) {
            tv.setShowPoint(true);
        } else {
            tv.setShowPoint(false);
        }

    }

    public void setTabTextColor(int color) {
        // A single color replaces the selector set in initView, so the text no longer changes
        // color with the selected state.
        tv.setTextColor(color);
    }

    private static final int DEFAULT_PAINT_WIDTH = 1;
    private static final int DEFAULT_CORNER_RADIU = 8;

    /**
     * Without attributes initAttrs is skipped: the label text stays null, size and padding stay 0,
     * no drawable is set and the default color selector is used.
     */
    public CSTTabItemView(Context context) {
        super(context);
        initView(context);
    }

    public CSTTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before initView, because initView reads the label fields and the
        // color id that initAttrs fills.
        initAttrs(attrs);
        initView(context);
    }

    public CSTTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView(context);
    }
}
