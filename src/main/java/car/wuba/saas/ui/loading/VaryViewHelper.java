/*
 * Swaps which view occupies the content view's slot in its parent. The first time showLayout runs
 * with the content attached, it records the parent, the content's index and its layout params.
 * Each swap then removes whatever sits at that index and inserts the new view there with the same
 * params. restoreView puts the content back. mCurrentView tracks the current occupant, so showing
 * the same view twice does nothing.
 */
package car.wuba.saas.ui.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a state layout in the place of the content view inside the content's parent, with the
 * content's layout params, and puts the content back on restoreView.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View mContentView;
    private ViewGroup mParentView;
    private ViewGroup.LayoutParams mParams;
    private int mViewIndex;
    private View mCurrentView;

    public VaryViewHelper(View contentView) {
        mContentView = contentView;
        mCurrentView = contentView;
    }

    /**
     * This captures the parent and slot once. It returns false while the content has no parent, so
     * swaps requested before attachment are ignored. The layout params are read again on each of
     * those calls until a parent is found.
     */
    private boolean init() {
        if (mParentView != null) {
            return true;
        }
        mParams = mContentView.getLayoutParams();
        if (mContentView.getParent() == null) {
            return false;
        }
        mParentView = (ViewGroup) mContentView.getParent();
        mViewIndex = mParentView.indexOfChild(mContentView);
        return true;
    }

    @Override
    public Context getContext() {
        return mContentView.getContext();
    }

    @Override
    public View inflate(int layoutId) {
        // Inflating without a root drops the layout's own root params; showLayout supplies the
        // content's params instead.
        return LayoutInflater.from(getContext()).inflate(layoutId, null, false);
    }

    @Override
    public void restoreView() {
        showLayout(mContentView);
    }

    @Override
    public void showLayout(View view) {
        if (!init() || mCurrentView == view) {
            return;
        }
        mParentView.removeViewAt(mViewIndex);
        // The view is detached from any other parent first, because addView throws if the view
        // already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mParentView.addView(view, mViewIndex, mParams);
        mCurrentView = view;
    }
}
