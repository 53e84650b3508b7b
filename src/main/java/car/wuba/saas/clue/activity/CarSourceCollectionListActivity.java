/*
 * Collection screen with three CSCollectionFragment tabs, one for each car source type passed in
 * the fragment arguments. An activity-scoped EditorStateViewModel ties the header button, tab
 * switches and the back key to one editing flag. Clicks change the flag, an observer relabels the
 * header, and page changes or back reset it.
 */
package car.wuba.saas.clue.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.EditorStateViewModel;
import car.wuba.saas.clue.fragment.CSCollectionFragment;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.clue.shouche.adapter.ShouCheFragmentAdapter;
import car.wuba.saas.ui.headerview.HeaderView;

/**
 * My collected cars (/collectionlist_nativepage): one CSCollectionFragment a car source type
 * (great / all / wholesale) in tabs. The header's right button switches the shared
 * EditorStateViewModel between browsing and editing (select, select all, delete).
 */
public class CarSourceCollectionListActivity extends BaseActivity<BasePresenter<Object>, Object> {

    /**
     * Created in init and used by the click, page, observer and back handlers.
     */
    private EditorStateViewModel mEditorState;

    @Override
    protected int getLayoutId() {
        return R.layout.clue_car_source_collection_list_activity;
    }

    @Override
    public BasePresenter<Object> createPresenter() {
        // This screen has no presenter. Its work is done by the fragments and the shared view
        // model.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Scoped to this activity, so a fragment that asks this activity for the model gets the
        // same instance and the same flag.
        mEditorState = ViewModelProviders.of(this).get(EditorStateViewModel.class);

        final HeaderView headerView = findViewById(R.id.hv_collection_list);
        // The flags are bits combined with OR, which shows both the back button and the right
        // text.
        headerView.setHeaderElement(HeaderView.Element.LEFT_BACK_BTN | HeaderView.Element.RIGHT_TEXT);
        headerView.setTitleText("我的收藏");
        headerView.setRightText("编辑");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The label is not changed here. The observer below updates it when the flag
                // changes.
                mEditorState.changeState();
            }
        });
        // Bound to this activity's lifecycle, so updates stop when it is destroyed.
        // Boolean.TRUE.equals treats a null value as not editing.
        mEditorState.isEditorState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean editing) {
                headerView.setRightText(Boolean.TRUE.equals(editing) ? "完成" : "编辑");
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        // This order (great, all, wholesale) must match the title list passed to the adapter.
        fragments.add(newFragment(ClueRouterParams.GREAT_SOURCE));
        fragments.add(newFragment(ClueRouterParams.ALL_SOURCE));
        fragments.add(newFragment(ClueRouterParams.WHOLESALE_SOURCE));
        ViewPager pager = findViewById(R.id.vp_collection_list);
        pager.setAdapter(new ShouCheFragmentAdapter(this, getSupportFragmentManager(), fragments,
                Arrays.asList("优质", "全网", "批发")));
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild a list.
        pager.setOffscreenPageLimit(2);
        // Switching tabs leaves edit mode, so a selection never spans two lists.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mEditorState.resetEditorState();
            }
        });
        TabLayout tabs = findViewById(R.id.tl_collection_list);
        tabs.setupWithViewPager(pager);
    }

    private static Fragment newFragment(int carSourceType) {
        // The type travels in the fragment arguments rather than a constructor. The framework
        // restores arguments when it recreates the fragment.
        CSCollectionFragment fragment = new CSCollectionFragment();
        Bundle args = new Bundle();
        args.putInt(ClueRouterParams.CAR_TYPE, carSourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode.
        if (!mEditorState.resetEditorState()) {
            // This is reached only when resetEditorState returns false. Once editing has been
            // left, a second back press closes the screen.
            super.onBackPressed();
        }
    }
}
