/*
 * Endpoint URLs for the update check and login info, each the shared base URL plus a path,
 * computed once.
 */
package com.dortefen.csmainlib.constants

import com.dortefen.csbaselib.constants.AppBaseConfigUrl

object ConfigUrl {
   val APP_UPDATE: String = AppBaseConfigUrl.getInstance().baseUrl + "/forceUpdate"
   val APP_UP_USERINFO: String = AppBaseConfigUrl.getInstance().baseUrl + "/userInfo/loginSavePhoneMsg"

}
