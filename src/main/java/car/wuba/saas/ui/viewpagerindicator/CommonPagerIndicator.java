/*
 * Indicator view for the MagicIndicator common navigator. The navigator hands it tab positions
 * through onPositionDataProvide and reports scrolling through onPageScrolled, which recomputes one
 * rect and invalidates; onDraw then paints the drawable into that rect. left and right map a tab
 * to its horizontal edges according to the mode. The setters only store values, which take effect
 * at the next scroll callback.
 */
package car.wuba.saas.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws a drawable under the selected tab and slides it while the pager scrolls.
 * Mode 0 spans the whole tab, mode 1 the tab's content, mode 2 a fixed drawableWidth centred
 * under the tab. A drawableHeight of 0 takes the content's height in mode 1 and the drawable's
 * own height otherwise; yOffset lifts it from the bottom.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private Drawable mIndicatorDrawable;
    private int mDrawableHeight;
    private int mDrawableWidth;
    private int mYOffset;
    private List<PositionData> mPositionDataList;
    /**
     * Bounds for the next draw, written only in onPageScrolled. Until the first call the rect is
     * empty, so the drawable is drawn with no size.
     */
    private final Rect mDrawableRect = new Rect();

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicatorDrawable == null || mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Indices are clamped into the list, so on the last tab next equals current and the
        // indicator stays where it is.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), mPositionDataList.size() - 1));
        // Both edges move linearly between the two tabs: at offset 0.5, going from a tab at 0–100
        // to one at 100–250 gives 50–175.
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        mDrawableRect.left = (int) left;
        mDrawableRect.right = (int) right;
        // Mode 1 with no height set takes the current tab's content top and bottom, without
        // interpolation, shifted up by mYOffset.
        if (mDrawableHeight == 0 && mMode == MODE_WRAP_CONTENT) {
            mDrawableRect.top = current.mContentTop - mYOffset;
            mDrawableRect.bottom = current.mContentBottom - mYOffset;
        } else {
            // A negative intrinsic height, which is what a drawable without one reports, counts as
            // 0.
            int height = mDrawableHeight != 0 ? mDrawableHeight : Math.max(mIndicatorDrawable.getIntrinsicHeight(), 0);
            // The rect is anchored at the bottom: it ends mYOffset above the view's bottom edge
            // and grows upward by height.
            mDrawableRect.bottom = getHeight() - mYOffset;
            mDrawableRect.top = mDrawableRect.bottom - height;
        }
        invalidate();
    }

    private float left(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        } else if (mMode == MODE_EXACTLY) {
            // Centres mDrawableWidth under the tab: a tab at 100–300 with width 40 gives 180 here
            // and 220 from right(). Any mode value other than 1 or 2 behaves as mode 0.
            return data.mLeft + (data.mRight - data.mLeft - mDrawableWidth) / 2f;
        }
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        } else if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.mRight - data.mLeft + mDrawableWidth) / 2f;
        }
        return data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setBounds(mDrawableRect);
            mIndicatorDrawable.draw(canvas);
        }
    }

    public Drawable getIndicatorDrawable() {
        return mIndicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getDrawableHeight() {
        return mDrawableHeight;
    }

    public void setDrawableHeight(int drawableHeight) {
        mDrawableHeight = drawableHeight;
    }

    public int getDrawableWidth() {
        return mDrawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        mDrawableWidth = drawableWidth;
    }

    public int getYOffset() {
        return mYOffset;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }
}
