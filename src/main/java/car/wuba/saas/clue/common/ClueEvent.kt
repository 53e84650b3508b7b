/*
 * Analytics constants for the "shouchexiansuo" event. Each SingleElementMap pairs a key with a
 * button label. The key separates the VIP purchase flow from the non-VIP one, and the labels name
 * the tapped action.
 */
package car.wuba.saas.clue.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

class ClueEvent {

    object SHOUCHEXIANSUO {
        const val EVENT_ID = "shouchexiansuo"

        /**
         * The label strings are the reported values, so changing one changes what shows up in
         * analytics.
         */
        val VIP_LJHQ = SingleElementMap("vip_goumai", "立即获取")
        val VIP_TCZF = SingleElementMap("vip_goumai", "套餐支付")
        val VIP_ZKLX = SingleElementMap("vip_goumai", "再考虑下")
        val VIP_QCZ = SingleElementMap("vip_goumai", "去充值")
        val VIP_DJYHQ = SingleElementMap("vip_goumai", "点击优惠券")
        val VIP_DJXS = SingleElementMap("vip_goumai", "点击线索")
        val VIP_DJYGM = SingleElementMap("vip_goumai", "点击已购买")
        val VIP_MSLX = SingleElementMap("vip_goumai", "马上联系")
        val VIP_CKQTXS = SingleElementMap("vip_goumai", "查看其它线索")

        /**
         * The non-VIP set mirrors the VIP set but has no "套餐支付" entry, so it holds 8 maps against
         * 9.
         */
        val NO_VIP_LJHQ = SingleElementMap("no_vip_goumai", "立即获取")
        val NO_VIP_ZKLX = SingleElementMap("no_vip_goumai", "再考虑下")
        val NO_VIP_QCZ = SingleElementMap("no_vip_goumai", "去充值")
        val NO_VIP_DJYHQ = SingleElementMap("no_vip_goumai", "点击优惠券")
        val NO_VIP_DJXS = SingleElementMap("no_vip_goumai", "点击线索")
        val NO_VIP_DJYGM = SingleElementMap("no_vip_goumai", "点击已购买")
        val NO_VIP_MSLX = SingleElementMap("no_vip_goumai", "马上联系")
        val NO_VIP_CKQTXS = SingleElementMap("no_vip_goumai", "查看其它线索")
    }
}
