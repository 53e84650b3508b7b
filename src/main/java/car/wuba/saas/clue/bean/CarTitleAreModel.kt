package car.wuba.saas.clue.bean

import java.io.Serializable

/**
 * Every field has a default, so it can be built empty; serializing it needs CSPriceModel to be
 * Serializable too.
 */
data class CarTitleAreModel(
    var video: String = "",//封面视频url
    var pics: List<String> = mutableListOf(),//封面
    var dataArray:MutableList<CSPriceModel> = mutableListOf(),//议价
    var collectCarIndex:Int = 0,//集车信息 默认0 收藏 1不收藏
    var brandImage: String = "",//品牌图片
    var brandSeries: String = "",//车型
    var time: String = "",//看车时间
    var source: String = "",//标签
    var assessUrl: String = "",//车300重塑价格
    var carModel: String = "",//车型名称 （如：奥迪 2014款 Q5L 2.0T 45 TFSI 舒适型）
) : Serializable
