/*
 * A centered update dialog that shows the update description, an update button and an optional
 * close button. Callers set the listeners, the description and the close-button visibility before
 * show(), because initView copies these fields into the views once, in onCreateView; later setter
 * calls do not reach views that already exist. Each click first passes ClickUtils.isFastClick,
 * which drops rapid repeats before the listener runs. The dialog closes only when a listener calls
 * dismiss.
 */
package com.dortefen.csmainlib.view.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import car.wuba.saas.tools.ClickUtils
import car.wuba.saas.ui.dialogs.BaseDialogFragment
import com.dortefen.csmainlib.R

class UpdateDialogFragment : BaseDialogFragment() {
    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    private var mUpdateListener: View.OnClickListener? = null
    private var mOnCloseListener: View.OnClickListener? = null
    private var isShowClose: Boolean = false
    private var mUpdateDesc = ""

    private fun initView(rootView: View) {
        // isShowClose defaults to false, so the close button stays hidden unless
        // showCloseButton(true) was called.
        rootView.findViewById<ImageView>(R.id.ivClose).visibility = if (isShowClose) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.tvContent).text = mUpdateDesc
        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { v ->
            if (ClickUtils.isFastClick()){
                return@setOnClickListener
            }
            mOnCloseListener?.onClick(v)
        }
        rootView.findViewById<Button>(R.id.btUpdate).setOnClickListener { v  ->
            if (ClickUtils.isFastClick()){
                return@setOnClickListener
            }
            mUpdateListener?.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去掉边框
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.main_dialog_update, container, false)
        // 设置是否能取消
        isCancelable = false
        initView(rootView)
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = dialog
        // The dialog may be null, so the call is null-safe; outside touches do not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setOnCloseListener(clickListener: View.OnClickListener) {
        mOnCloseListener = clickListener
    }

    fun setOnUpdateListener(clickListener: View.OnClickListener) {
        mUpdateListener = clickListener
    }

    fun setUpdateDesc(updateDesc: String) {
        this.mUpdateDesc = updateDesc
    }

    fun showCloseButton(isShow: Boolean) {
        this.isShowClose = isShow
    }
}
