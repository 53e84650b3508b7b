/*
 * Opens a typed URL in the app's web page through the router. The button reads and trims the field
 * and rejects an empty value with a toast. Otherwise it routes to a main_webpage link that carries
 * the URL in a JSON query.
 */
package com.dortefen.csminelib.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import car.wuba.saas.router.Router
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.interfaces.IAppBaseView
import com.dortefen.csminelib.R
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class HybridTestActivity : AppBaseActivity() {
    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HybridTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hybird_test)
        val activity = this@HybridTestActivity
        val etUrl = findViewById<EditText>(R.id.etUrl)
        findViewById<View>(R.id.btEnter).setOnClickListener {
            val url = etUrl.text.toString().trim()
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(activity, "请输入地址")
                return@setOnClickListener
            }

            // The JSON object's text goes into the link without encoding. For url "abc" the query
            // is {"isDestoryBeforePage":"0","url":"abc","jumpParameter":{}}.
            val query = JSONObject()
            query.put("isDestoryBeforePage", "0")
            query.put("url", url)
            query.put("jumpParameter", JSONObject())
            Router.get().routeCommonPage("yxpseller://jumppage/main_webpage?query=$query")
        }
    }

    /**
     * The screen uses no presenter, so it returns an empty list.
     */
    override fun createPresenters(): List<AppBasePresenter<IAppBaseView>> {
        return ArrayList<AppBasePresenter<IAppBaseView>>()
    }
}
