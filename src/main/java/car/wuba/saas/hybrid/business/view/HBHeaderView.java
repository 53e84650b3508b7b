/*
 * Adapts the shared HeaderView widget to the hybrid IHeaderView interface. It returns itself as
 * the header view and exposes the inherited left, right and title TextViews directly.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.ui.headerview.HeaderView;

public class HBHeaderView extends HeaderView implements IHeaderView {
    public HBHeaderView(Context context) {
        super(context);
    }

    public HBHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public TextView getLeftView() {
        return mLeftText;
    }

    @Override
    public TextView getRightView() {
        return mRightText;
    }

    @Override
    public String getTitle() {
        // An empty or null title text gives null rather than an empty string, so callers only need
        // to test for null.
        return TextUtils.isEmpty( mTitleText.getText() ) ? null :  mTitleText.getText().toString();
    }

    @Override
    public TextView getTitleView() {
        return mTitleText;
    }

    @Override
    public void setAllTextColor(int color) {
        // One color applies to all three texts; there is no per-view variant here.
        mTitleText.setTextColor(color);
        mRightText.setTextColor(color);
        mLeftText.setTextColor(color);
    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }
}
