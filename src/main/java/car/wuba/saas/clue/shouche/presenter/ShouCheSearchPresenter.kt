/*
 * Drives the search screen. An empty box shows saved history, and typed text requests suggestions
 * that GetTipsSubscriber loads into tipsAdapter. Tapping a tip, tapping a history entry or
 * pressing search on the keyboard all end in onKeySelected, which saves the choice and finishes
 * the Activity with the FilterParams as its result. The view's context must be an Activity because
 * it is cast for toasts and results, and the view must be attached before the lazy fields are
 * first read.
 */
package car.wuba.saas.clue.shouche.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.activity.ShouCheSearchActivity
import car.wuba.saas.clue.shouche.adapter.HistoryListAdapter
import car.wuba.saas.clue.shouche.adapter.OnHistoryItemOperateListener
import car.wuba.saas.clue.shouche.adapter.SearchTipsAdapter
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.SearchParamBean
import car.wuba.saas.clue.shouche.common.SPUtils
import car.wuba.saas.clue.shouche.interfaces.IShouCheSearchView
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.keyboard.KeyboardUtil
import car.wuba.saas.ui.loading.SearchViewHelper
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.dortefen.wmda.autobury.WmdaAgent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.android.schedulers.AndroidSchedulers

class ShouCheSearchPresenter : BasePresenter<IShouCheSearchView>() {

    /**
     * Category id placed into the suggestion request path.
     */
    var cateId = 29
    var index = 1
    var pageSize = 20
    /**
     * Lazy, so the refresh layout is read from the view only on first use; GetTipsSubscriber also
     * drives this helper.
     */
    internal val mVaryViewHelperController: SearchViewHelper by lazy {
        SearchViewHelper(view.getRefreshLayout())
    }
    /**
     * When false, text changes only toggle the clear icon and load neither tips nor history; the
     * clear button sets it back to true.
     */
    var needShowTips = true
    var searchTextChangedListener: SearchTextChangedListener? = SearchTextChangedListener()
    var searchOnEditorActionListener: SearchOnEditorActionListener? =
        SearchOnEditorActionListener()
    var searchOnClickListener: SearchOnClickListener? = SearchOnClickListener()
    var onHistoryItemListener: OnHistoryItemListener? = OnHistoryItemListener()
    var searchParamBean: SearchParamBean? = null

    /**
     * Built once and reused for every tips reply, and tapping a tip selects it just like a history
     * entry.
     */
    val tipsAdapter: SearchTipsAdapter by lazy {
        val tipsAdapter =
            SearchTipsAdapter(view.getContext(), ArrayList())

        tipsAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                onHistoryItemListener?.onKeySelected(tipsAdapter.datas[position])
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        tipsAdapter
    }

    /**
     * The keywords go in the key parameter, and the result is delivered on the main thread to a
     * new GetTipsSubscriber, which updates this presenter.
     */
    private fun getTips(keywords: String) {
        val params = HashMap<String, String?>()
        params["key"] = keywords
        RxHttpClient.getInstance()
            .rxGet("https://app.example/api/search/suggest/1/$cateId/", params, String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetTipsSubscriber(this, keywords))
    }

    inner class SearchTextChangedListener : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * The clear icon follows whether the box has text, even when tips are off.
         */
        override fun afterTextChanged(editable: Editable?) {
            if (StringUtils.isEmpty(editable.toString())) {
                view.getClearIV()?.visibility = View.INVISIBLE
            } else {
                view.getClearIV()?.visibility = View.VISIBLE
            }
            if (!needShowTips) {
                return
            }
            if (editable != null) {
                val keyword = editable.toString()
                // Empty text, for example after the clear button, switches back to history, while
                // every typed letter sends its own suggestion request.
                if (StringUtils.isEmpty(keyword)) {
                    view.setSearchAdapter(searchHistoryAdapter)
                } else {

                    getTips(keyword)
                }
            }
        }
    }


     /**
      * Each read has side effects: it disables load-more, restores the view helper, resets index
      * to 1 and returns a new HistoryListAdapter. It throws if onHistoryItemListener was set to
      * null.
      */
     val searchHistoryAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
        get() {
            view.getRefreshLayout()?.setEnableLoadMore(false)
            mVaryViewHelperController.restore()
            index = 1
            return HistoryListAdapter(view.getContext(), onHistoryItemListener!!)
        }

    inner class SearchOnEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Only the IME search action is handled and consumed; other actions return false so
            // default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = textView?.text.toString().trim()
                // Text is trimmed first, so input made only of spaces counts as empty and shows a
                // toast instead of searching.
                if (StringUtils.isEmpty(searchText)) {
                    WBToast.make(view.getContext() as Activity, "输入内容不能为空", Style.FAIL).show()
                } else {

                    val filterParams = FilterParams()
                    filterParams.keyword = searchText
                    onHistoryItemListener?.onKeySelected(filterParams)
                }
                return true
            }
            return false
        }
    }

    inner class SearchOnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WmdaAgent.onViewClick(v)
            // Clearing the text fires afterTextChanged with empty text, which brings the history
            // list back.
            if (v?.id == R.id.iv_search_clear) {
                needShowTips = true
                view.getSearchEditText().setText("")
            }
        }
    }

    inner class OnHistoryItemListener : OnHistoryItemOperateListener {
        override fun onCleanHistory() {
            view.setSearchAdapter(searchHistoryAdapter)
        }

        override fun onKeySelected(searchFilterParams: FilterParams) {
            // The choice is stored in history before it is returned, and the Activity is then
            // finished.
            SPUtils.saveHistory(view.getContext(), searchFilterParams)
            val intent = Intent()
            intent.putExtra(ShouCheSearchActivity.SEARCH_FILTER_PARAMS, searchFilterParams)
            (view.getContext() as Activity).setResult(Activity.RESULT_OK, intent)
            (view.getContext() as Activity).finish()
        }

    }

    @SuppressLint("WrongConstant")
    fun getSearchLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false)
    }

    fun getOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the user starts dragging the list, the cursor is hidden and the keyboard is
                // closed.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    view.getSearchEditText().isCursorVisible = false
                    KeyboardUtil.keyboardUtil(view.getSearchEditText(), false)
                }
            }
        }
    }

}
