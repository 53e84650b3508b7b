/*
 * A contract for list items that expose an integer type and their FilterParams titles.
 */
package car.wuba.saas.clue.shouche.bean

/**
 * 首页推荐列表Item实体类
 */
interface SearchHistoryListBean{
    val itemType: Int
    val itemTitleList: List<FilterParams>?

    companion object {
        val TYPE_VIEW_HISTORY = 1001 //1001: 最近浏览
    }
}
