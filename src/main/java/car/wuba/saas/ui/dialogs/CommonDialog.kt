/*
 * Shows a bottom-anchored dialog with one message and a confirm and a cancel button. Callers set
 * the text and listeners through the setters before the view is built, because onViewCreated
 * copies the stored fields into the inflated layout only once. Each button runs its optional
 * listener and then dismisses the dialog.
 */
package car.wuba.saas.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import car.wuba.saas.ui.R

class CommonDialog : BaseDialogFragment() {

    private lateinit var mRootView: View

    private var mOnConfirmClickListener: View.OnClickListener? = null
    private var mOnCancelClickListener: View.OnClickListener? = null
    /**
     * These defaults apply when the matching setter is never called; setter calls made after
     * onViewCreated are stored but never reach the views.
     */
    private var mContent: String = ""
    private var mConfirmText = "确认"
    private var mCancelText: String? = "取消"

    /**
     * Overrides the base class's gravity hook with BOTTOM, which anchors the dialog to the bottom
     * of the screen.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a frameless style with the dialog theme; it is set in onCreate so that it takes
        // effect before the dialog window is created.
        setStyle(STYLE_NO_FRAME, R.style.CommonDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a lateinit field so the getters below can look up child views; calling those
        // getters before this line runs throws UninitializedPropertyAccessException.
        mRootView = inflater.inflate(R.layout.ui_dialog_common, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRootView.findViewById<TextView>(R.id.tvContent).text = mContent
        mRootView.findViewById<Button>(R.id.btConfirm).text = mConfirmText
        mRootView.findViewById<Button>(R.id.btCancel).text = mCancelText
        // The listener receives the button as its view, and the dialog is dismissed whether or not
        // a listener is set.
        view.findViewById<Button>(R.id.btCancel).setOnClickListener {
            mOnCancelClickListener?.onClick(view.findViewById<Button>(R.id.btCancel))
            dismiss()
        }
        view.findViewById<Button>(R.id.btConfirm).setOnClickListener {
            mOnConfirmClickListener?.onClick(view.findViewById<Button>(R.id.btConfirm))
            dismiss()
        }
    }

    fun getCancelButton(): Button {
        return mRootView.findViewById<Button>(R.id.btCancel)
    }

    fun getConfirmButton(): Button {
        return mRootView.findViewById<Button>(R.id.btConfirm)
    }

    fun getContentView(): TextView {
        return mRootView.findViewById<TextView>(R.id.tvContent)
    }

    fun setContent(content: String) {
        mContent = content
    }

    fun setCancelText(content: String) {
        mCancelText = content
    }

    fun setConfirmText(content: String) {
        mConfirmText = content
    }

    fun setOnConfirmClickListener(onConfirmClickListener: View.OnClickListener?) {
        mOnConfirmClickListener = onConfirmClickListener
    }

    fun setOnCancelClickListener(onCancelClickListener: View.OnClickListener?) {
        mOnCancelClickListener = onCancelClickListener
    }
}
