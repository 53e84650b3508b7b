/*
 * A search screen that is opened for a result with a SearchParamBean, which it hands to the
 * presenter. It then connects the search field, the clear icon, the cancel button and a single
 * RecyclerView to listeners and adapters that the presenter supplies. The presenter reads the
 * views through the getters and switches the list's content by calling setTipsAdapter or
 * setSearchAdapter.
 */
package car.wuba.saas.clue.shouche.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.adapter.SearchTipsAdapter
import car.wuba.saas.clue.shouche.bean.SearchParamBean
import car.wuba.saas.clue.shouche.interfaces.IShouCheSearchView
import car.wuba.saas.clue.shouche.presenter.ShouCheSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dortefen.wmda.autobury.WmdaAgent

class ShouCheSearchActivity : BaseActivity<ShouCheSearchPresenter, IShouCheSearchView>(),
	IShouCheSearchView {

	companion object {

		val SEARCH_FILTER_PARAMS = "filterParams"

		/**
		 * The caller receives the outcome in onActivityResult under requestCode, and the bean
		 * travels as a Parcelable extra.
		 */
		fun startThisPage(activity: Activity, requestCode: Int, searchParamBean: SearchParamBean) {
			val intent = Intent(activity, ShouCheSearchActivity::class.java)
			intent.putExtra(SEARCH_FILTER_PARAMS, searchParamBean)
			activity.startActivityForResult(intent, requestCode)
		}
	}

	fun parseData() {
		// Android returns null here when the extra is absent, for example when the screen is not
		// opened through startThisPage.
		mPresenter.searchParamBean = intent.getParcelableExtra(SEARCH_FILTER_PARAMS)
	}

	fun initView() {
		findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            WmdaAgent.onViewClick(it)
            this.finish()
        }
		val recycleView = findViewById<RecyclerView>(R.id.rv_history_list)
		// The list starts with the history adapter, and the presenter may later replace it.
		recycleView.layoutManager = mPresenter.getSearchLayoutManager()
		recycleView.adapter = mPresenter.searchHistoryAdapter
		recycleView.addOnScrollListener(mPresenter.getOnScrollListener())
		val et = findViewById<EditText>(R.id.et_search)
		et.addTextChangedListener(mPresenter.searchTextChangedListener)
		et.setOnEditorActionListener(mPresenter.searchOnEditorActionListener)
		et.setOnClickListener {
            WmdaAgent.onViewClick(it)
            et.isCursorVisible = true
        }
		val deleteBtn = findViewById<ImageView>(R.id.iv_search_clear)
		deleteBtn?.setOnClickListener(mPresenter.searchOnClickListener)
	}

	override fun getRefreshLayout(): SmartRefreshLayout? {
		return findViewById(R.id.refreshLayout)
	}

	override fun getSearchEditText(): EditText {
		return findViewById(R.id.et_search)
	}

	override fun getClearIV(): ImageView? {
		return findViewById(R.id.iv_search_clear)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(R.layout.shouche_search)
		parseData()
		initView()
	}

	override fun createPresenter(): ShouCheSearchPresenter {
		return ShouCheSearchPresenter()
	}

    override fun getContext(): Context {
        return this
    }

    override fun setTipsAdapter(stockTipsAdapter: SearchTipsAdapter) {
		// This is the same RecyclerView that setSearchAdapter uses, so each call replaces whatever
		// the other one set.
		findViewById<RecyclerView>(R.id.rv_history_list).adapter = stockTipsAdapter
	}

	override fun setSearchAdapter(searchHistoryAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder?>) {
		findViewById<RecyclerView>(R.id.rv_history_list).adapter = searchHistoryAdapter
	}
}
