/*
 * Collects the endpoint addresses for the car-collection lists, their sort fields and the search
 * tips.
 */
package car.wuba.saas.clue.shouche.common

class ConfigUrl {

    companion object {
        /*
        * 企业线上域名以及各业务线上域名配置
        * */
        var BASE_URL = "https://carapi.example"
        //获取优质资源列表
        val SHOUCHE_URL_GREAT = "$BASE_URL/esc/collectcar/list/great"
        //获取全部收车车源列表
        val SHOUCHE_URL_ALL = "$BASE_URL/esc/collectcar/list/all"
        //获取批售收车车源列表
        val SHOUCHE_URL_wholesale = "$BASE_URL/esc/collectcar/list/wholesale"
        //获取收车车源排序栏字段值
        val SHOUCHE_PAIXU = "$BASE_URL/esc/collectcar/filter/sort"
        const val SHOUCHE_SEARCH_TIPS = "https://app.example/api/search/infotiplist/1/" // 默认搜索提示接口
        const val SHOUCHE_SEARCH_TIPS_DETAIL = "https://app.example/api/search/suggest/1/" // 联动搜索提示接口
    }
}
