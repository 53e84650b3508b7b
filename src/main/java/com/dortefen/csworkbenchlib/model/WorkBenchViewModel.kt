/*
 * Loads the workbench menu from the server inside viewModelScope and publishes it through
 * mMenuData. The endpoint path depends on a login flag read from MMKV, and any exception from the
 * request results in null being published.
 */
package com.dortefen.csworkbenchlib.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import car.wuba.saas.http.retrofit.ServiceFactory
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csworkbenchlib.interfaces.WorkbenchApiService
import kotlinx.coroutines.launch

class WorkBenchViewModel : ViewModel() {

    val mMenuData: MutableLiveData<MenuData?> = MutableLiveData<MenuData?>()

    fun requestHomeDataByServer() {
        viewModelScope.launch {
            try {
                // With no stored ISLOGIN value the flag defaults to false, so the not-logged-in
                // menu path is requested.
                val url =
                    if (MMKVUtils.get().getBoolean("ISLOGIN", false)) "/v1/authority/menu" else "/v1/authority/notLoginMenuData"

                val service: WorkbenchApiService = ServiceFactory.newKTXService(
                    AppBaseConfigUrl.getInstance().baseUrlOnline,
                    WorkbenchApiService::class.java
                )

                // The chosen path and the WORKBENCH argument go to the service, built against the
                // online base URL.
                val data = service.getMenuData(url, "WORKBENCH")
                mMenuData.setValue(data)

            } catch (e: Exception) {

                e.printStackTrace()
                mMenuData.setValue(null)

            }

        }
    }
}
