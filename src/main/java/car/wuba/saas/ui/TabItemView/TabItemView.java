/*
 * Shows a tab label as a TextView whose top compound drawable follows the selected state. The
 * attribute constructors call initAttrs first. It reads the normal and selected drawables, their
 * dp sizes and the corner settings, selects the normal drawable and applies a text color selector.
 * init then centers the text and creates the paints. setSelected and setCompoundDrawables are both
 * overridden, so any top drawable passed in is sized by updateDrawable before TextView receives
 * it.
 */
package car.wuba.saas.ui.TabItemView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.ui.R;

/**
 * 自定义TabItemView
 */
public class TabItemView extends TextView {

    private boolean isShowCorner = false;
    //角标的画笔
    private Paint mShapePaint;
    private Paint mBtPaint;
    private Drawable mCornerDrawable;
    private Drawable mNormalLableDrawable;
    private Drawable mSelectedLableDrawable;
    private ColorStateList mTextColorList;

    /**
     * Label drawable size, read with getInt and treated as dp; 0 or less, like the default -1,
     * keeps the intrinsic size.
     */
    private int mBtWidth;
    private int mBtHeight;
    private int mCornerRadiu = DEFAULT_CORNER_RADIU;
    private int mCornerColor = DEFAULT_CORNER_COLOR;
    private static final int DEFAULT_CORNER_COLOR = 0xffff0000;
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
        mShapePaint.setStrokeWidth(DEFALUT_PAINT_WIDTH);
        // With int division, a width of 100 and mBtWidth 40 put the center at x 70, and y equal to
        // the radius puts the circle against the top edge.
        float x = mBtWidth + (getWidth() - mBtWidth) / 2;
        float y = mCornerRadiu;
        canvas.drawCircle(x, y, mCornerRadiu, mShapePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        setGravity(Gravity.CENTER);
        mShapePaint = new Paint();
        mBtPaint = new Paint();
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.UI_TabItemViewStyle);
        if (tp != null) {
            isShowCorner = tp.getBoolean(R.styleable.UI_TabItemViewStyle_ui_showCorner, false);
            mCornerDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_cornerDrawable);
            mNormalLableDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_lableDrawableNormal);
            mSelectedLableDrawable = tp.getDrawable(R.styleable.UI_TabItemViewStyle_ui_lableDrawableSelected);
            mBtWidth = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_lableDrawableWidth, -1);
            mBtHeight = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_lableDrawableHeight, -1);
            mCornerRadiu = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_cornerCircleRadiu, DEFAULT_CORNER_RADIU);
            mCornerColor = tp.getInt(R.styleable.UI_TabItemViewStyle_ui_cornerCircleColor, DEFAULT_CORNER_COLOR);
            // This goes through the overridden setSelected and setCompoundDrawables, so the normal
            // drawable is sized and shown as soon as the attributes are read.
            setSelected(false);
        }
        // The selector is applied only in this method, so only views built from attributes get
        // text whose color depends on state.
        mTextColorList = getContext().getResources().getColorStateList(R.color.ui_tab_item_view_textcolor_seletor);
        this.setTextColor(mTextColorList);
        tp.recycle();
    }

    private void updateDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int w;
        int h;
        // A positive size is converted from dp; otherwise the intrinsic size is used, and each
        // side is decided on its own.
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
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only the top drawable is resized here; left, right and bottom drawables must already
        // have their bounds.
        updateDrawable(top);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A null drawable for the new state leaves the top slot empty.
        if (selected) {
            setCompoundDrawables(null, mSelectedLableDrawable, null, null);
        } else {
            setCompoundDrawables(null,mNormalLableDrawable,null,null);
        }
    }

    public void setTabTextColor(int color){
        // Replaces the selector from initAttrs with one fixed color for every state.
        this.setTextColor(color);
    }
    private static final int DEFALUT_PAINT_WIDTH = 1;
    private static final int DEFAULT_CORNER_RADIU = 8;

    /**
     * Without attributes there are no drawables and no color selector, only the centering and
     * paints from init.
     */
    public TabItemView(Context context) {
        super(context);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }
}
