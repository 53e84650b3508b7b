/*
 * Lets a tester pick among built-in and user-added server domains. onCreate builds a list of
 * DynamicDomainModel entries in this order: Release and Debug, checked according to the current
 * AppBaseConfigUrl environment, then four fixed test hosts, then any domains saved under the
 * "dynamicDomain" preference. It hands the list to DynamicDomainTestAdapter. checkDynamicDomain
 * marks a domain checked only when the environment is DYNAMIC and its dynamicUrl equals that
 * domain. The add button writes a new domain into the ';'-joined preference string and the
 * adapter. The clean button empties that preference and closes the screen.
 */
package com.dortefen.csminelib.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csbaselib.interfaces.IAppBaseView
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.DynamicDomainModel
import com.dortefen.csminelib.view.adapter.DynamicDomainTestAdapter
import kotlin.jvm.JvmStatic

class DynamicDomainTestActivity : AppBaseActivity() {

    /**
     * Release and Debug are labels that name environments rather than URLs, while the four test
     * constants are full host URLs.
     */
    companion object {

        const val TEST1: String = "http://sellertest.domain.example"
        const val TEST2: String = "http://sellertest01.domain.example"
        const val TEST3: String = "http://sellertest02.domain.example"
        const val TEST4: String = "http://sellertest03.domain.example"
        const val RELEASE: String = "Release"
        const val DEBUG: String = "Debug"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DynamicDomainTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_domain_test)
        val adapter = DynamicDomainTestAdapter(this@DynamicDomainTestActivity)
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val etDomain = findViewById<EditText>(R.id.etDomain)
        val btAdd = findViewById<View>(R.id.btAdd)
        val models = ArrayList<DynamicDomainModel>()
        // environment: 0 = Debug, 1 = Release, 2 = dynamic domain
        val environment = AppBaseConfigUrl.getInstance().environment
        // Release is checked only while the environment is ONLINE, and Debug only while it is
        // TEST. In DYNAMIC mode neither is checked, and the host equal to dynamicUrl is checked
        // instead.
        models.add(
                DynamicDomainModel(
                        RELEASE,
                        environment == AppBaseConfigUrl.Environment.ONLINE,
                        true
                )
        )
        models.add(
                DynamicDomainModel(
                        DEBUG,
                        environment == AppBaseConfigUrl.Environment.TEST,
                        true
                )
        )
        // The third argument is true for every entry built in here and false for the saved ones
        // added below; the clean button reads isDefault to tell them apart.
        models.add(
                DynamicDomainModel(
                        TEST1,
                        checkDynamicDomain(TEST1),
                        true
                )
        )
        models.add(
                DynamicDomainModel(
                        TEST2,
                        checkDynamicDomain(TEST2),
                        true
                )
        )
        models.add(
                DynamicDomainModel(
                        TEST3,
                        checkDynamicDomain(TEST3),
                        true
                )
        )
        models.add(
                DynamicDomainModel(
                        TEST4,
                        checkDynamicDomain(TEST4),
                        true
                )
        )
        val domain = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("dynamicDomain")
        if (!TextUtils.isEmpty(domain)) {
            val split =
                    domain.split(";").toTypedArray()
            for (s in split) {
                models.add(
                        DynamicDomainModel(
                                s,
                                checkDynamicDomain(
                                        s
                                ),
                                false
                        )
                )
            }
        }
        // All entries go to the adapter in one call, keeping the order Release, Debug, the four
        // hosts, then saved domains.
        adapter.add(models)
        btAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val domainNew = etDomain.text.toString().trim()
                if (TextUtils.isEmpty(domainNew)) {
                    ToastUtils.showToast(this@DynamicDomainTestActivity, "域名为空")
                    return
                }
                val datas = adapter.data
                var exist = false
                for (data in datas) {
                    if (data.domain == domainNew) {
                        exist = true
                        break
                    }
                }
                if (exist) {
                    ToastUtils.showToast(this@DynamicDomainTestActivity, "该地址已存在")
                    return
                }
                var savedDomains = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("dynamicDomain", "")
                if (TextUtils.isEmpty(savedDomains)) {
                    savedDomains = domainNew
                } else {
                    savedDomains = savedDomains.toString() + ";" + domainNew
                }
                SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setString("dynamicDomain", savedDomains)
                // The preference is written before the entry is added to the adapter, so a
                // reopened screen lists the new domain as well.
                adapter.add(domainNew)
            }

        })
        findViewById<Button>(R.id.btClean).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val datas = adapter.data
                for (data in datas) {
                    // Clearing is refused while any non-default entry is checked; a checked
                    // built-in entry does not block it.
                    if (!data.isDefault && data.isChecked) {
                        ToastUtils.showToast(this@DynamicDomainTestActivity, "被选中，无法清除")
                        return
                    }
                }
                // Only the preference is emptied and the adapter keeps its entries. finish closes
                // the screen, so the next onCreate lists just the built-ins.
                SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setString("dynamicDomain", "")
                finish()
            }
        })

    }

    /**
     * The screen uses no presenter, so it returns an empty list.
     */
    override fun createPresenters(): List<AppBasePresenter<IAppBaseView>> {
        return ArrayList<AppBasePresenter<IAppBaseView>>()
    }

    /**
     * Returns true only when the environment is DYNAMIC and url equals its dynamicUrl exactly;
     * under ONLINE or TEST every host reads false.
     */
    fun checkDynamicDomain(url: String): Boolean {
        val environment = AppBaseConfigUrl.getInstance().environment
        val dynamicUrl = AppBaseConfigUrl.getInstance().dynamicUrl
        if (environment == AppBaseConfigUrl.Environment.DYNAMIC) {
            return dynamicUrl == url
        } else {
            return false
        }
    }
}
