/*
 * Supplies the tab bar for the indicator library's CommonNavigator: one white 12sp title for each
 * Tab and a rounded filled pill behind the current title. The tab list is held by reference, so
 * the count follows its size and a null list gives zero tabs. A click sends an analytics call and
 * then calls onTabSelected, which subclasses implement. The adapter never changes the selection
 * itself.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.tools.DensityUtil;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class HeaderTabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Public and read directly; getTitleView indexes it, so any index must be below getCount.
     */
    public List<Tab> titles;

    public HeaderTabNavigatorAdapter(List<Tab> indicatorList) {
        this.titles = indicatorList;
    }

    public static class Tab {
        public String title;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        // Sizes are given in dp and converted to pixels for the screen density: a 15dp corner
        // radius with 11dp side padding and 4dp top and bottom padding around the title.
        indicator.setRoundRadius(DensityUtil.dip2px(context, 15f));
        indicator.setHorizontalPadding(DensityUtil.dip2px(context, 11f));
        indicator.setVerticalPadding(DensityUtil.dip2px(context, 4f));
        indicator.setFillColor(Color.parseColor("#C9A06D"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index).title);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER);
        // The normal and selected colours match, so only the pill marks the current tab.
        titleView.setNormalColor(Color.WHITE);
        titleView.setSelectedColor(Color.WHITE);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call runs before the subclass handles the click.
                WmdaAgent.onViewClick(v);
                onTabSelected(index);
            }
        });
        return titleView;
    }

    protected abstract void onTabSelected(int index);
}
