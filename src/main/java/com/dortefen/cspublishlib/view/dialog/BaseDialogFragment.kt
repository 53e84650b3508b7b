/*
 * Provides a DialogFragment base that builds a presenter in onCreate, attaches the fragment to it
 * as its view, then detaches it and drops it in onDestroy. The nested WeakDialog wraps each
 * cancel, dismiss or show listener in a wrapper that holds the listener only through a
 * WeakReference. If that listener has been garbage-collected, the callback is skipped.
 */
package com.dortefen.cspublishlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import car.wuba.saas.baseRes.BasePresenter
import java.lang.ref.WeakReference

abstract class BaseDialogFragment<T : BasePresenter<V>, V> : DialogFragment() {
    /**
     * Null before onCreate and again after onDestroy, so callers must handle null.
     */
    protected var mPresenter: T? = null
    abstract fun createPresenter(): T
    private fun initPresenter() {
        createPresenter()
        mPresenter = createPresenter()
        // The fragment hands itself to the presenter as V, so a concrete subclass must also
        // implement V.
        mPresenter?.onAttachView(this as V?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter()
        initPresenter()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching before clearing the field stops the presenter from keeping a reference to this
        // fragment.
        mPresenter?.detachView()
        mPresenter = null
    }


    class WeakDialog : Dialog {
        constructor(context: Context?) : super(context)

        constructor(
            context: Context?,
            cancelable: Boolean,
            cancelListener: OnCancelListener?
        ) : super(context, cancelable, cancelListener)

        constructor(context: Context?, themeResId: Int) : super(context, themeResId)

        /**
         * The dialog keeps the listener only weakly, so the caller must hold its own strong
         * reference or the cancel callback may silently stop firing.
         */
        override fun setOnCancelListener(listener: OnCancelListener) {
            val cancel = WeakOnCancelListener(listener);
            super.setOnCancelListener(cancel);
        }

        override fun setOnDismissListener(listener: OnDismissListener) {
            val dismiss = WeakOnDismissListener(listener);
            super.setOnDismissListener(dismiss);
        }

        override fun setOnShowListener(listener: OnShowListener) {
            val show = WeakOnShowListener(listener);
            super.setOnShowListener(show);
        }
    }

    class WeakOnCancelListener(real: DialogInterface.OnCancelListener) : DialogInterface.OnCancelListener {
        private val mRef: WeakReference<DialogInterface.OnCancelListener>

        init {
            mRef = WeakReference(real)
        }

        /**
         * Does nothing once the wrapped listener has been collected.
         */
        override fun onCancel(dialog: DialogInterface) {
            val real = mRef.get()
            real?.onCancel(dialog)
        }

    }

    class WeakOnShowListener(real: DialogInterface.OnShowListener) : DialogInterface.OnShowListener {
        private val mRef: WeakReference<DialogInterface.OnShowListener>

        init {
            mRef = WeakReference(real)
        }

        override fun onShow(dialog: DialogInterface) {
            val real = mRef.get()
            real?.onShow(dialog)
        }

    }

    class WeakOnDismissListener(real: DialogInterface.OnDismissListener) : DialogInterface.OnDismissListener {

        private val mRef: WeakReference<DialogInterface.OnDismissListener>

        init {
            mRef = WeakReference(real)
        }

        override fun onDismiss(dialog: DialogInterface) {
            val real = mRef.get()
            real?.onDismiss(dialog)
        }

    }

}
