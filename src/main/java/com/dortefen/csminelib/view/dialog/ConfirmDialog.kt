/*
 * Shows a bottom-anchored confirmation sheet with a tip text, a confirm button and a cancel
 * button. onCreateDialog sets up the window: bottom gravity, full width, 0.7 dim and a custom
 * animation. onCreateView inflates the layout and, through initView, wires both buttons to
 * onClick. Call setTip and setConfirmListener before the view is created, because the tip is
 * copied into its TextView only once. Confirm only notifies the listener and leaves dismissal to
 * it, while cancel dismisses directly.
 */
package com.dortefen.csminelib.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import car.wuba.saas.tools.CheckUtils

import com.dortefen.csminelib.R
import com.dortefen.wmda.autobury.WmdaAgent

class ConfirmDialog : DialogFragment(), View.OnClickListener {

    private var confirmListener: ConfirmListener? = null
    /**
     * Default prompt; it is shown unless setTip runs before onCreateView, since initView reads it
     * only once.
     */
    private var tip: String = "确定要退出登录吗？"
    private lateinit var tvTip: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView

    interface ConfirmListener {
        fun onConfirm()
    }

    private fun initView(view: View) {
        tvTip = view.findViewById(R.id.tv_tip)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        tvCancel = view.findViewById(R.id.tv_cancel)

        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        tvTip.text = tip
    }

    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
        // The click is reported before this throttle check, so taps dropped as rapid repeats are
        // still reported.
        if(CheckUtils.isFastDoubleClick()){
            return
        }

        if(v == tvConfirm){
            // Confirm does not dismiss the dialog; if no listener was set, tapping it does
            // nothing.
            confirmListener?.onConfirm()
        }else if(v == tvCancel){
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.stock_dialog_bottom)
            .apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.mine_dialog_confirm)
                setCanceledOnTouchOutside(true)
                val window = window
                if (window != null) {
                    val lp = window.attributes
                    lp.gravity = Gravity.BOTTOM
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    lp.dimAmount = 0.7f
                    window.attributes = lp
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.setWindowAnimations(R.style.windowAnimation)
                }
            }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mine_dialog_confirm, container)
        // This must run here, because the lateinit TextViews are first assigned in initView and
        // onClick compares the clicked view against them.
        initView(view)

        return view
    }

    fun setConfirmListener(confirmListener: ConfirmListener){
        this.confirmListener = confirmListener
    }

    fun setTip(tip: String) {
        this.tip = tip
    }

}
