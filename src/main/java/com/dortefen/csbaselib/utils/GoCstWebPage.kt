/*
 * Opens a URL in the hybrid web page activity: each overload funnels into commonToWebPage, which
 * fills in defaults, wraps the arguments in a page jump bean, serializes that to JSON and passes
 * the string to HBActivity.
 */
package com.dortefen.csbaselib.utils

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import car.wuba.saas.hybrid.business.HBActivity

object GoCstWebPage : ViewModel() {

    fun commonToWebPage(context: Context, url: String, title: String?, jumpParameter: HashMap<String, String>?) {
        // An empty URL returns silently, so the caller gets no signal that nothing opened.
        if (TextUtils.isEmpty(url)) {
            return
        }
        HBActivity.goHBActivityForResult(context, GsonUtils.obj2Json(
            HBActivity.generatePageJumpBean(
                url, title ?: "", jumpParameter ?: HashMap(), 0, null
            )
        ))
    }

    fun goToWebPage(context: Context, url: String) {
        commonToWebPage(context, url, null, HashMap())
    }

    fun goToWebPageWithTitle(context: Context, url: String, title: String?) {
        commonToWebPage(context, url, title, HashMap())
    }

    fun goToWebPage(context: Context, url: String, jumpParameter: HashMap<String, String>?) {
        // The title comes from the map's "title" key, so a null map gives both a blank title and
        // empty parameters.
        commonToWebPage(context, url, jumpParameter?.get("title"), jumpParameter)
    }

}
