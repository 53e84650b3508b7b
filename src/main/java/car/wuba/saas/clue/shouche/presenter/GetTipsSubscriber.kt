/*
 * Handles the reply to one suggestion request for ShouCheSearchPresenter. It shows a loading state
 * while the request runs and an empty view on failure. On success, the parsed tips go into the
 * presenter's single shared tips adapter.
 */
package car.wuba.saas.clue.shouche.presenter

import car.wuba.saas.clue.shouche.bean.SearchBean
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StringUtils

import com.dortefen.android.library.common.json.JsonParser
import com.dortefen.wmda.autobury.WmdaAgent

class GetTipsSubscriber(
    private val presenter: ShouCheSearchPresenter,
    private val keywords: String
) : RxHttpSubscribe<String>() {

    override fun onFail(code: Int, message: String) {
        presenter.mVaryViewHelperController.restore()
        presenter.mVaryViewHelperController.showEmpty {
            WmdaAgent.onViewClick(it)
            StringUtils.isEmpty(keywords)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.mVaryViewHelperController.showLoading("搜索中")
    }

    override fun onSuccess(response: String?) {
        presenter.mVaryViewHelperController.restore()
        presenter.view.getRefreshLayout()?.setEnableLoadMore(false)
        // Resets paging to the first page, as the history adapter getter also does.
        presenter.index = 1
        // Tips are filled only while the box still has text, so a reply that arrives after the
        // user cleared the box is dropped and the history list stays.
        if (response != null && !StringUtils.isEmpty(
                presenter.view.getSearchEditText().text
            )
        ) {
            val listTipBean = JsonParser.parseToObj(
                response,
                SearchBean::class.java
            )
            val list = listTipBean.result?.oneElementList
            list?.let { presenter.tipsAdapter.setDataList(it) }
            // A null list and an empty list both end in the empty view, and the adapter is
            // attached only when there is at least one tip.
            if (list.isNullOrEmpty()) {
                presenter.mVaryViewHelperController.showEmpty {
                    WmdaAgent.onViewClick(it)
                    StringUtils.isEmpty(keywords)
                }
            } else {
                presenter.view.setTipsAdapter(presenter.tipsAdapter)
            }
        }
    }

}
