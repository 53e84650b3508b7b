/*
 * Shows the publish list as a full-screen, dimmed dialog. onCreateDialog sets up the window.
 * onCreateView inflates the list, registers with the default EventBus and binds a
 * PublishDataViewModel scoped to this fragment, whose publishPageInfo feeds the adapter before
 * requestPublishData starts loading. The dialog closes from the close icon or from a
 * PublishCloseEvent, and onDismiss drops the EventBus registration made in onCreateView.
 */
package com.dortefen.cspublishlib.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.widgets.LinearLayoutManagerWrapper

import com.dortefen.cspublishlib.R
import com.dortefen.cspublishlib.adapter.PublishAdapter
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.cspublishlib.model.PublishCloseEvent
import com.dortefen.cspublishlib.model.PublishDataViewModel
import com.dortefen.wmda.autobury.WmdaAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PublishDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeView: ImageView
    private lateinit var mPublishAdapter: PublishAdapter
    private lateinit var mPublishDataViewModel: PublishDataViewModel

    /**
     * This is delivered through the default EventBus while registered. dismissAllowingStateLoss
     * lets an event that arrives after state is saved still close the dialog instead of throwing.
     */
    @Subscribe
    fun changeFragment(event: PublishCloseEvent) {
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Status bar styling goes on the dialog's own window, not the host activity's.
        StatusBarUtil.immersive(this.dialog!!.window)
        StatusBarUtil.darkMode(this.dialog!!.window, R.color.color_000000, 0f)
    }

    override fun onClick(v: View?) {
        // Every click is reported to WmdaAgent before the close check.
        WmdaAgent.onViewClick(v)
        if (v === closeView) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.dialog_publish)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_publish_main)
        // Outside touches do not dismiss. Closing goes through the close icon, a PublishCloseEvent
        // or the back key.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.85f
            window.setWindowAnimations(R.style.dialog_animations)
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_publish_main, container)
        rootView = view.findViewById(R.id.root_view)
        recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        closeView = view.findViewById<View>(R.id.iv_close) as ImageView
        closeView.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManagerWrapper(context)
        mPublishAdapter = PublishAdapter(context!!)
        recyclerView.adapter = mPublishAdapter
        // This is paired with the unregister call in onDismiss.
        EventBus.getDefault().register(this)
        // With this fragment as owner, the ViewModel lives as long as the fragment and is not
        // shared with the activity.
        mPublishDataViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PublishDataViewModel::class.java)
        mPublishDataViewModel.publishPageInfo.observe(viewLifecycleOwner, object : Observer<NewHomePageInfo> {
            override fun onChanged(newHomePageInfo: NewHomePageInfo?) {
                // Null, posted when the server request fails, is skipped so the list keeps its
                // last data. isAdded keeps a late update from touching a detached fragment.
                if (newHomePageInfo != null && newHomePageInfo.data != null && fragment.isAdded) {
                    mPublishAdapter.updateData(newHomePageInfo.data.children)
                }
            }

        })
        mPublishDataViewModel.requestPublishData()
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().unregister(this)
    }

    /**
     * This lets the anonymous observer refer to the fragment, since this inside it means the
     * observer.
     */
    private val fragment: Fragment
        private get() = this
}
