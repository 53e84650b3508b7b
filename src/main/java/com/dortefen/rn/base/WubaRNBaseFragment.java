/*
 * Base fragment that inflates a shared layout holding a title bar and a ViewStub, then swaps in
 * the subclass's content layout. initView and initData run in that order once the views exist.
 * Lifecycle callbacks report to WmdaAgent before the superclass logic runs. A static switch flag
 * and a static animation listener are shared by every instance.
 */
package com.dortefen.rn.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.dortefen.rn.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * WmdaAgent打点接入
 * 支持fragment的方法有：
 * onResume
 * onPause
 * onHiddenChanged
 * onDestroy
 * onCreate
 * setUserVisibleHint
 */
public abstract class WubaRNBaseFragment extends Fragment {

    /**
     * Static, so there is one value for all instances.
     */
    private static boolean isSwitch;
    public WubaRNBaseFragment mPreFragment;
    private ImageButton mBackIBtn;
    private View mParentView;
    private View mTitleBar;
    private TextView mTitleTv;
    private View mContentView;
    /**
     * Static; each setAnimationEnd call replaces it for all instances.
     */
    private static IChangeAnimationEnd mAnimationEnd;

    public static boolean getSwitchState(){
        return isSwitch;
    }
    public static void setSwitchState(boolean switchState){
        isSwitch = switchState;
    }

    public static void setAnimationEnd(IChangeAnimationEnd animationEnd){
        mAnimationEnd = animationEnd;
    }

    public interface IChangeAnimationEnd {
        void onTabSwitchAnimationEnd(boolean isTab);
    }

    /**
     * Searches only inside the inflated base layout and returns null before onCreateView has run.
     */
    protected View findViewById(int id) {
        if (mParentView == null) {
            return null;
        } else {
            return mParentView.findViewById(id);
        }
    }

    public ImageButton getBackIBtn() {
        return mBackIBtn;
    }

    public View getTitileBar() {
        return mTitleBar;
    }

    /**
     * With true, the content fills the parent from the top and the title bar overlaps it. With
     * false, the content sits below the rn_fragment_base_title view. Both branches need
     * mContentView, so this works only after the ViewStub has been inflated.
     */
    protected void layoutTitleBar(boolean isTitleFloatOnContent) {
        RelativeLayout.LayoutParams layoutParams;
        if (isTitleFloatOnContent) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mContentView.setLayoutParams(layoutParams);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rn_fragment_base_title);
            mContentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WmdaAgent.onSupportFragmentCreated(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root tag's layout params are not resolved against a
        // container.
        View parentView = inflater.inflate(R.layout.rn_fragment_base, null);
        mParentView = parentView;
        // The title content sits inside the rn_fragment_base_title container, and the back button
        // and title text are looked up within it.
        View titleBar = mParentView.findViewById(R.id.rn_fragment_base_title).findViewById(R.id.rn_title_content);
        mTitleBar = titleBar;
        mBackIBtn = titleBar.findViewById(R.id.rn_title_left_btn);
        mTitleTv = (TextView) mTitleBar.findViewById(R.id.rn_title);
        ViewStub viewStub = (ViewStub) mParentView.findViewById(R.id.rn_fragment_base_content_viewstub);
        // The layout must be set before inflate; after inflation the content view takes the
        // ViewStub's place.
        viewStub.setLayoutResource(getLayoutId());
        mContentView = viewStub.inflate();
        layoutTitleBar(isTitleFloatOnContent());

        this.initView();
        this.initData();
        return parentView;
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract boolean isTitleFloatOnContent();

    /**
     * Valid only after onCreateView has set mTitleTv.
     */
    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void setTitleText(@StringRes int strId) {
        mTitleTv.setText(strId);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
