/*
 * Shows a pull-to-refresh list of coupons, with a default placeholder view when there is nothing
 * to show. onCreateView inflates the layout, attaches a CouponAdapter and the refresh listener,
 * and enables row selection only for two coupon types. Loading goes through
 * CouponFragmentPresenter: onResume resets paging and requests the list for requestVo, and pulling
 * down or up asks for a refresh or the next page. The presenter reports back through the
 * CouponFragmentView methods. setRequestVo must run before onCreateView for the type check to see
 * the new value, and before onResume for the request to use it.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CouponAdapter;
import car.wuba.saas.clue.bean.CouponRequestVo;
import car.wuba.saas.clue.interfaces.CouponFragmentView;
import car.wuba.saas.clue.presenter.CouponFragmentPresenter;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.dortefen.wmda.autobury.WmdaAgent;

public class CouponFragment extends BaseFragment<CouponFragmentPresenter,CouponFragmentView>
		implements AdapterView.OnItemClickListener,
		       PullToRefreshBase.OnRefreshListener<UIListView>,CouponFragmentView {
	/**
	 * Public copy of mPresenter, assigned in init() at the end of onCreateView, so it is only set
	 * once the view exists.
	 */
	public CouponFragmentPresenter presenter;
	/**
	 * Starts as an empty instance and is swapped wholesale by setRequestVo; its coupon type is
	 * read once in onCreateView, and the whole object is sent on every onResume.
	 */
	private  CouponRequestVo requestVo = new CouponRequestVo();
	private PullToRefreshListView mListView;
	private CouponAdapter mListAdapter;
	private View showLayout;

	public CouponFragment() {
		super();
	}

	/**
	 * Must run after initialization(), since it dereferences mListView, which is assigned there.
	 */
	private void checkWhereAndSet() {
		// Only these two coupon types get a click listener; in any other type, tapping a row
		// changes no selection.
		if (requestVo.getCouPonType() == 101 || requestVo.getCouPonType()== 201) {
			mListView.setOnItemClickListener(this);
		}
		mListAdapter = new CouponAdapter(getActivity(),this);
		mListView.setAdapter(mListAdapter);
		// BOTH enables pull-down and pull-up, which are the two cases onRefresh tells apart.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
	}

	private void init() {
		presenter = mPresenter;
	}

	private void initialization(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		showLayout = inflater.inflate(R.layout.clue_coupon_layout, container,
				false);
		mListView = (PullToRefreshListView) showLayout
				.findViewById(R.id.coupon_list);
	}

	@Override
	public CouponAdapter getAdapter() {
		return mListAdapter;
	}

	@Override
	public PullToRefreshListView getListView() {
		return mListView;
	}

	public CouponRequestVo getRequestVo() {
		return requestVo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: views first, then the adapter and listeners, then the presenter copy.
		initialization(inflater, container);
		checkWhereAndSet();
		init();
		return showLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		WmdaAgent.onItemClick(parent, view, position, id);

		Logger.d("CouponFragment", "position:" + position);
		// The adapter index is one less than the list position, so tapping position 1 selects
		// adapter item 0; notifyDataSetChanged redraws the rows to show the new selection.
		mListAdapter.setSelectItem(position-1);
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(PullToRefreshBase<UIListView> refreshView) {

		// A visible header means a pull-down, which reloads from the start; otherwise the footer
		// was pulled and the next page is loaded.
		if (refreshView.isHeaderShown()) {
			mPresenter.refreshListData();
		} else {
			mPresenter.loadMoreListData();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging is reset before the request, so each return to this screen reloads from the first
		// page instead of appending.
		mPresenter.resetPageNum();
		mPresenter.getCouponCanUseList(requestVo);
	}

	public void setRequestVo(CouponRequestVo requestVo) {
		this.requestVo = requestVo;
	}



	@Override
	public void showDefault() {
		// showDefault and showInfo toggle the list and the placeholder in opposite directions, so
		// exactly one of them is visible after either call.
		mListView.setVisibility(View.GONE);
		showLayout.findViewById(R.id.coupon_default).setVisibility(View.VISIBLE);
	}

	@Override
	public void showInfo() {
		mListView.setVisibility(View.VISIBLE);
		showLayout.findViewById(R.id.coupon_default).setVisibility(View.GONE);
	}

	@Override
	public CouponFragmentPresenter createPresenter() {
		return new CouponFragmentPresenter(this);
	}
 
}
