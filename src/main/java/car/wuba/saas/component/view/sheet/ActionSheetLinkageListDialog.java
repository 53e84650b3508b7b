/*
 * Shows a full-screen picker with up to three linked levels of options, each level described by
 * its own HbSelectDataBean. show fills the first level, after the slide-up animation if one is
 * enabled. A click on a parent item asks the MenuListener to load the next level, and the caller
 * answers through showNextListView, which fills the second or third column depending on which
 * level was clicked last. A click on a leaf, or the list view's final selection callback, passes
 * the chosen items from the top level down to onItemSelected and closes the sheet. Before delivery
 * each chosen item gets the callback and parameter name of the bean its level came from.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetLinkageListDialog extends Dialog implements View.OnClickListener {
    /**
     * Option lists per level; the second and third stay null until showNextListView has filled
     * that level.
     */
    List<HbSelectDataBean.SelectDataBean> mSecondList;
    List<HbSelectDataBean.SelectDataBean> mFirstList;
    List<HbSelectDataBean.SelectDataBean> mThirdList;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    /**
     * Beans for the second and third levels, stored by showNextListView before their columns are
     * drawn; the title, callback and parameter name of each level are read from them.
     */
    HbSelectDataBean hybridBaseBean2;
    HbSelectDataBean hybridBaseBean3;

    /**
     * Describes the first level: its title, its options and the callback and parameter name set on
     * first-level picks. Its data must not be null, since initView reads the title during
     * construction.
     */
    HbSelectDataBean hybridBaseBean1;
    /**
     * Last item picked on each level; they are kept across clicks and combined into the list
     * handed to onItemSelected.
     */
    HbSelectDataBean.SelectDataBean mSecondData;
    HbSelectDataBean.SelectDataBean mFirstData;
    HbSelectDataBean.SelectDataBean mThirdData;
    private Fragment fragment;
    private MenuListener mMenuListener;
    private IMLinkageListView mLinkageListView;
    private View contentView;
    /**
     * True while the exit animation runs, so repeated dismiss calls start it only once; dismissMe
     * clears it.
     */
    private boolean isDismissing;
    /**
     * When false, show fills the first level at once instead of waiting for the show animation to
     * end.
     */
    private boolean hasAnimation = true;
    private HeaderView headerView;

    /**
     * Level of the last parent click: 1 after a first-level click, 2 after a second-level click.
     * showNextListView reads it to decide which column the loaded bean fills, so the next level
     * must be supplied before another click changes it.
     */
    private int currentlevelEventIndex = 1;

    private IChangeListViewListener mIChangedViewListener = new IChangeListViewListener() {
        @Override
        public void onFirstListItemClick(int position, String value) {
            currentlevelEventIndex = 1;
            // The first level is matched by its text rather than by the position argument; a miss
            // gives -1 and the click is ignored.
            int index = getFirstLevelIndex(value);
            if(index == -1){
                return;
            }
            mFirstData = mFirstList.get(index);
            mFirstData.setCallback(hybridBaseBean1.getCallback());
            mFirstData.setParamname(hybridBaseBean1.getData().getParamname());
            // A parent item needs the caller to load its children and answer with
            // showNextListView; a leaf ends the selection with just this item.
            if (mFirstData.isIsparent()) {
                mMenuListener.loadNextLevel(mFirstData);
            } else {
                List<HbSelectDataBean.SelectDataBean> data=new ArrayList<>();
                data.add(mFirstData);
                mMenuListener.onItemSelected(data);
                dismiss();
            }
        }

        @Override
        public void onSecondListItemClick(int position,String value) {
            currentlevelEventIndex = 2;
            // Unlike the first level, the position is used directly as an index into mSecondList.
            mSecondData = mSecondList.get(position);
            mSecondData.setCallback(hybridBaseBean2.getCallback());
            mSecondData.setParamname(hybridBaseBean2.getData().getParamname());
            if (mSecondData.isIsparent()) {
                mMenuListener.loadNextLevel(mSecondData);
            } else {
                List<HbSelectDataBean.SelectDataBean> data=new ArrayList<>();
                // The result runs from top to bottom: the first-level pick, then this one.
                data.add(mFirstData);
                data.add(mSecondData);
                mMenuListener.onItemSelected(data);
                dismiss();

            }
        }

        // Final selection reported by the list view; only the third index is used here, while the
        // first two levels come from the items stored by earlier clicks. The callback and
        // parameter name are set after each item is added, which still reaches the same object
        // held in the list.
        @Override
        public void onSelectItem(int level1Index, String level1Value, int level2Index, String level2Value, int level3Index, String level3Value) {
            if (mMenuListener != null) {
                List<HbSelectDataBean.SelectDataBean> data=new ArrayList<>();
                data.add(mFirstData);
                mFirstData.setCallback(hybridBaseBean1.getCallback());
                mFirstData.setParamname(hybridBaseBean1.getData().getParamname());
                if(mSecondData!=null){
                    data.add(mSecondData);
                    mSecondData.setCallback(hybridBaseBean2.getCallback());
                    mSecondData.setParamname(hybridBaseBean2.getData().getParamname());
                }
                // A third item is added only if a third level was loaded; otherwise the result
                // holds the first pick and, if set, the second.
                if(mThirdList!=null){
                    mThirdData = mThirdList.get(level3Index);
                    if(mThirdData!=null){
                        data.add(mThirdData);
                        mThirdData.setCallback(hybridBaseBean3.getCallback());
                        mThirdData.setParamname(hybridBaseBean3.getData().getParamname());
                    }
                }
                mMenuListener.onItemSelected(data);
                dismiss();
            }
        }
    };
    private ProgressBar progressBar;
    private Context mContext;

    /**
     * 动画监听
     **/
    private Animation.AnimationListener mShowAnimationListener = new Animation.AnimationListener() {

        // While the sheet slides in, the lists are hidden behind the progress bar; they are filled
        // and revealed when the animation ends.
        @Override
        public void onAnimationStart(Animation animation) {
            showLoading();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            showFirstListView(hybridBaseBean1.getData().getOption());
            dissmissLoading();
        }
    };

    /**
     * Closes the dialog for real; every dismiss path ends here, directly or from the exit
     * animation's end, and clearing isDismissing lets a later dismiss animate again.
     */
    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    private Animation.AnimationListener mDismissAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dismissMe();
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };


    public ActionSheetLinkageListDialog(Context context) {
        super(context, R.style.CCActionSheetFullDialog);
        // Without a bean the sheet has no title and an empty first level.
        this.hybridBaseBean1 = new HbSelectDataBean();
        this.hybridBaseBean1.setData(new HbSelectDataBean.Data());
        this.hybridBaseBean1.getData().setOption(new ArrayList<HbSelectDataBean.SelectDataBean>());
        initView(context);
    }

    public ActionSheetLinkageListDialog(Context context, HbSelectDataBean bean) {
        super(context, R.style.CCActionSheetFullDialog);
        this.mContext = context;
        this.hybridBaseBean1 = bean;
        initView(context);
    }
    /**
     * Uses the fragment's activity as the context, so the fragment must be attached to an activity
     * when this runs.
     */
    public ActionSheetLinkageListDialog(Fragment fragment, HbSelectDataBean bean) {
        super(fragment.getActivity(), R.style.CCActionSheetFullDialog);
        this.mContext = fragment.getActivity();
        this.hybridBaseBean1 = bean;
        this.fragment=fragment;
        initView(fragment.getActivity());
    }
    private void initAnim(Context mContext) {
        setShowAnimation(AnimationUtils.loadAnimation(mContext, R.anim.cc_translate_up));
        setDismissAnimation(AnimationUtils.loadAnimation(mContext, R.anim.cc_translate_down));
    }

    /**
     * Inflates the layout, wires the linkage list and back button, and loads both animations;
     * hybridBaseBean1 must already hold non-null data, since the title is read from it.
     */
    private void initView(Context context) {
        mContext = context;
        contentView = View.inflate(context, R.layout.cc_cst_brand_muti_level_activity_layout, null);
        setContentView(contentView);

        headerView = (HeaderView) contentView.findViewById(R.id.headerView);
        headerView.setTitleText(hybridBaseBean1.getData().getTitle());
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
        mLinkageListView = (IMLinkageListView) contentView.findViewById(R.id.lv);
        mLinkageListView.setmChangedViewListener(mIChangedViewListener);
        initAnim(context);
        // Back counts as a cancel: the listener hears onCancel before the sheet closes.
        headerView.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        if (mMenuListener != null) {
                            mMenuListener.onCancel();
                        }
                        dismiss();
                    }
                });

    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.locate_city_btn:
                break;

        }
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mLinkageListView.setVisibility(View.GONE);
    }

    public void dissmissLoading() {
        progressBar.setVisibility(View.GONE);
        mLinkageListView.setVisibility(View.VISIBLE);
    }

    /**
     * Each level shows only the text of its options; the beans stay in the field so a click can be
     * mapped back to them. The list view is told to expect three levels.
     */
    public void showFirstListView(List<HbSelectDataBean.SelectDataBean> mFirstList) {
        headerView.setTitleText(hybridBaseBean1.getData().getTitle());
        this.mFirstList = mFirstList;
        List<String> valuelist=new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean data:mFirstList){
            valuelist.add(data.getText());
        }
        mLinkageListView.setmFirstData(valuelist);
        mLinkageListView.setmLevel(3);
    }


    /**
     * Example: after a first-level parent click the index is 1, so the bean becomes the second
     * level's; after a second-level parent click it is 2 and the bean fills the third level.
     */
    public void showNextListView(HbSelectDataBean bean) {
        if (currentlevelEventIndex == 1) {
            setHybridBaseBean2(bean);
            showSecondListView(bean.getData().getOption());
        } else if (currentlevelEventIndex == 2) {
            setHybridBaseBean3(bean);
            showThirdListView(bean.getData().getOption());
        }
    }

    public void showSecondListView(List<HbSelectDataBean.SelectDataBean> mSecondList) {
        // hybridBaseBean2 must already be set, as showNextListView does, or the title lookup
        // fails.
        headerView.setTitleText(hybridBaseBean2.getData().getTitle());
        this.mSecondList = mSecondList;
        List<String> valuelist=new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean data:mSecondList){
            valuelist.add(data.getText());
        }
        mLinkageListView.loadSecondListView(0,valuelist);
    }

    public void showThirdListView(List<HbSelectDataBean.SelectDataBean> mThirdList) {
        headerView.setTitleText(hybridBaseBean3.getData().getTitle());
        this.mThirdList = mThirdList;
        List<String> valuelist=new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean data:mThirdList){
            valuelist.add(data.getText());
        }

        mLinkageListView.loadThirdListView(0,valuelist);
    }


    @Override
    public void show() {
        // The window is shown first so the content view is attached before its animation starts.
        super.show();
        if (hasAnimation) {
            contentView.startAnimation(mShowAnim);
        } else {
            showFirstListView(hybridBaseBean1.getData().getOption());
        }
    }

    @Override
    public void dismiss() {
        // If the content view is not drawing, the exit animation would never end, so close now.
        if (!contentView.isShown() || contentView.getWindowVisibility() != View.VISIBLE) {
            dismissMe();
            return;
        }
        // Only the first call starts the exit animation; later calls return until dismissMe clears
        // the flag.
        if (!isDismissing) {
            isDismissing = true;
            contentView.startAnimation(mDismissAnim);
        }
    }

    public void setMenuListener(MenuListener menuListener) {
        this.mMenuListener = menuListener;
    }

    /**
     * Implemented by the caller: onItemSelected gets the picks ordered from the top level down,
     * and loadNextLevel asks for the children of a parent item, to be passed back through
     * showNextListView.
     */
    public interface MenuListener {
        void onItemSelected(List<HbSelectDataBean.SelectDataBean> items);

        void onCancel();

        void loadNextLevel(HbSelectDataBean.SelectDataBean firstData);
    }

    /**
     * Attaches the show listener, which drives the loading state and the first-level fill, so a
     * replacement animation keeps that behaviour.
     */
    public void setShowAnimation(Animation showAnimation) {
        mShowAnim = showAnimation;
        mShowAnim.setAnimationListener(mShowAnimationListener);
    }

    public void setDismissAnimation(Animation dismissAnimation) {
        mDismissAnim = dismissAnimation;
        mDismissAnim.setAnimationListener(mDismissAnimationListener);
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public HbSelectDataBean getHybridBaseBean2() {
        return hybridBaseBean2;
    }

    public void setHybridBaseBean2(HbSelectDataBean hybridBaseBean2) {
        this.hybridBaseBean2 = hybridBaseBean2;
    }

    public HbSelectDataBean getHybridBaseBean3() {
        return hybridBaseBean3;
    }

    public void setHybridBaseBean3(HbSelectDataBean hybridBaseBean3) {
        this.hybridBaseBean3 = hybridBaseBean3;
    }

    /**
     * Returns the first option whose text equals value, skipping null options; an empty or null
     * value matches nothing. Example: texts A, B, A and value A give 0.
     */
    private int getFirstLevelIndex(String value) {
        for (int i = 0; i < mFirstList.size(); ++i) {
            if (mFirstList.get(i) != null && !TextUtils.isEmpty(value) && value.equals(mFirstList.get(i).getText())) {
                return i;
            }
        }
        return -1;
    }

}
