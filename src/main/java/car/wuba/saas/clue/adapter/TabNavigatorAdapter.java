/*
 * Supplies tabs for a CommonNavigator: grey 16sp titles that turn bold as they gain selection and
 * return to normal as they lose it, plus an indicator drawn as two overlapping rounded bars
 * centred under the current tab. The navigator passes the tab bounds to the indicator through
 * onPositionDataProvide and the scroll progress through onPageScrolled. The indicator blends the
 * current and next tab bounds into mOutRect and redraws. A click sends an analytics call and then
 * calls onTabSelected, which subclasses implement.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.ui.viewpagerindicator.TabTitleItem;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public abstract class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public List<TabTitleItem> indicatorList;

    public TabNavigatorAdapter(List<TabTitleItem> indicatorList) {
        this.indicatorList = indicatorList;
    }

    @Override
    public int getCount() {
        return indicatorList == null ? 0 : indicatorList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new IconPageIndicator(context);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The overrides keep the base colour transition and add a typeface switch, making the
        // title bold as it enters and normal as it leaves.
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        titleView.setText(indicatorList.get(index).getTabTitle());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setGravity(Gravity.CENTER);
        // The title colour blends between these two colours as the tab enters or leaves.
        titleView.setNormalColor(Color.parseColor("#666666"));
        titleView.setSelectedColor(Color.parseColor("#333333"));
        titleView.setIncludeFontPadding(false);
        // Starts at the normal colour so titles look unselected before the first callback.
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onTabSelected(index);
            }
        });
        return titleView;
    }

    protected abstract void onTabSelected(int index);

    /**
     * This is an inner class, so each indicator holds a reference to its adapter. Both paints are
     * filled and get their colours in init and from the colour setters.
     */
    class IconPageIndicator extends View implements IPagerIndicator {
        /**
         * Kept alongside the paints; the setters update both.
         */
        private int mInnerRectLeftColor;
        private int mInnerRectRightColor;

        /**
         * Null until onPositionDataProvide runs, and onPageScrolled does nothing until then.
         */
        private List<PositionData> mPositionDataList;
        private Paint mInnerLeftPaint;
        private Paint mInnerRightPaint;
        /**
         * Interpolated bounds of the current tab; all zero before the first onPageScrolled, so the
         * bars are centred at x 0 until then.
         */
        private RectF mOutRect = new RectF();


        public IconPageIndicator(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            mInnerRectLeftColor = Color.parseColor("#EBCEAB");
            mInnerRectRightColor = Color.parseColor("#312B2B");

            mInnerLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerLeftPaint.setStyle(Paint.Style.FILL);
            mInnerLeftPaint.setColor(mInnerRectLeftColor);

            mInnerRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerRightPaint.setStyle(Paint.Style.FILL);
            mInnerRightPaint.setColor(mInnerRectRightColor);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example: a tab from x 100 to 200 gives centerX 150, a right bar from 144 to 176 and
            // a left bar from 124 to 156, so the bars overlap over 12 raw pixels at the centre.
            int h = getHeight();
            float centerX = (mOutRect.right - mOutRect.left) / 2f + mOutRect.left;

            float l = centerX - 6f;
            float os = 26f;
            float d = 12f;
            // The top edge sits 12 pixels above mOutRect.top plus the view height, and the bottom
            // edge is the tab's bottom.
            RectF inRect = new RectF(l, mOutRect.top + h - d, centerX + os, mOutRect.bottom);
            canvas.drawRoundRect(inRect, 20, 20, mInnerRightPaint);

            RectF inRectLeft = new RectF(centerX - os, mOutRect.top + h - d, centerX + 6f, mOutRect.bottom);
            // The left bar is drawn second, so it covers the right bar where they overlap.
            canvas.drawRoundRect(inRectLeft, 20, 20, mInnerLeftPaint);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // No position data yet means there are no bounds to blend.
            if (mPositionDataList == null || mPositionDataList.isEmpty()) {
                return;
            }
            // 按滚动比例计算指示器位置
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

            // Each edge moves linearly: an offset of 0.5 from a tab with left 0 to one with left
            // 100 gives left 50.
            mOutRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
            mOutRect.top = current.mTop + (next.mTop - current.mTop) * positionOffset;
            mOutRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
            mOutRect.bottom = current.mBottom + (next.mBottom - current.mBottom) * positionOffset;
            // Triggers onDraw with the new bounds.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            // Stores the list by reference; each scroll reads whatever it holds then.
            mPositionDataList = dataList;
        }

        /**
         * Updates the field and the paint together and redraws at once, so the new colour shows
         * without waiting for a scroll.
         */
        public void setInnerRectLeftColor(int mInnerRectLeftColor) {
            this.mInnerRectLeftColor = mInnerRectLeftColor;
            mInnerLeftPaint.setColor(mInnerRectLeftColor);
            invalidate();
        }

        public void setInnerRectRightColor(int mInnerRectRightColor) {
            this.mInnerRectRightColor = mInnerRectRightColor;
            mInnerRightPaint.setColor(mInnerRectRightColor);
            invalidate();
        }
    }
}
