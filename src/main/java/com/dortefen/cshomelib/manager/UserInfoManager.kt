/*
 * Copies the fields of a server user info bean onto the shared seller user profile and then
 * persists the user; a null bean leaves both the profile and local storage untouched.
 */
package com.dortefen.cshomelib.manager

import car.wuba.saas.baseRes.user.User
import com.dortefen.csnewhomelib.model.UserInfo

object UserInfoManager {
    fun updateUserInfo(userInfo: UserInfo.DataBean?) {
        userInfo?.let {
            User.getInstance().sellerUserInfo.apply {
                cityId = it.cityId
                setiD(it.getiD())
                setiDCarBackPic(it.getiDCarBackPic())
                setiDCarFrontPic(it.getiDCarFrontPic())
                setiDCarHandPic(it.getiDCarHandPic())
                name = it.name
                personalAddress = it.personalAddress
                phone = it.phone
                role = it.role
                sellerType = it.sellerType
                isVerify = it.isVerify
                isMerchant = it.isMerchant
                companyAddress = it.companyAddress
                companyName = it.companyName
                sellBrand = it.sellBrand
                sellBrandId = it.sellBrandId
                zhiZhaoHao = it.zhiZhaoHao
                zhiZhaoPic = it.zhiZhaoPic
            }
            // Runs only after every field has been assigned, so the saved copy holds the whole
            // update rather than part of it.
            User.saveToLocal()
        }
    }
}
