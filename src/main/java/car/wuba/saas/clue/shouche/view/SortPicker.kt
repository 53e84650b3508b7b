/*
 * Shows a titled single-choice list of sort options in a DialogFragment that wraps a
 * ListPickerDialog. Callers chain setDatas and setPickerOnItemClickListener, then call showView.
 * The list is built in onCreateDialog, so the data must be set before then. A click marks only the
 * chosen item selected, reports it to the listener and closes the dialog.
 */
package car.wuba.saas.clue.shouche.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.SortOptBean
import car.wuba.saas.clue.shouche.bean.SortOptBean.SortOptItemBean
import car.wuba.saas.ui.dialogs.BaseDialog
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog.OnItemClickListener
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog.PickerListAdapter

class SortPicker : DialogFragment() {
    val TYPE_PICKER = "pickerView"
    /**
     * The setter is renamed on the JVM so it does not clash with the chainable setDatas below.
     */
    @set:JvmName("assignDatas") var datas: List<SortOptBean.SortOptItemBean>? = null
    var adapter: PickerListAdapter? = null

    fun createDialog(): BaseDialog {
        return ListPickerDialog(context)
    }

    fun initDialogViews(dialog: BaseDialog) {
        val pickerDialog = dialog as ListPickerDialog
        pickerDialog.setTitle("排序方式")
        initData(pickerDialog)
    }

    fun initData(pickerDialog: ListPickerDialog) {
        adapter = PickerListAdapter(getContext(), datas)
        adapter!!.mSelectedTextSize = 20
        // Selected rows get larger text and the ui_color_B58A53 colour; getContext() must be
        // non-null, so this runs only while the fragment is attached.
        adapter!!.mSelectedColorId = getContext()!!.getResources().getColor(R.color.ui_color_B58A53)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Every item is cast to SortOptItemBean and cleared first, so after the click
                // exactly one item stays selected.
                for (item in adapter!!.items) {
                    (item as SortOptItemBean).selected = false
                }
                val bean = adapter!!.items[position] as SortOptItemBean
                bean.selected = true
                pickerOnItemClickListener?.onItemClick(adapter, bean)
                dismiss()
            }
        })
        pickerDialog.setAdapter(adapter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        initDialogViews(dialog)
        // Hands the platform Dialog held by the BaseDialog to the fragment framework.
        return dialog.dialog
    }

    fun dialogTag(): String {
        return TYPE_PICKER
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * Removes any earlier fragment under the same tag in one transaction, then adds this one in a
     * second. Both commit allowing state loss, so they do not throw after state is saved, but the
     * change may be lost on restore.
     */
    fun showView(fragmentManager: FragmentManager) {
        val tag = dialogTag()
        val tr = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            tr.remove(fragment)
        }
        tr.commitAllowingStateLoss()
        show(fragmentManager, tag)
    }

    @set:JvmName("assignPickerOnItemClickListener") var pickerOnItemClickListener: PickerOnItemClickListener? = null
    fun setPickerOnItemClickListener(listener: PickerOnItemClickListener?): SortPicker {
        pickerOnItemClickListener = listener
        return this
    }

    fun setDatas(datas: List<SortOptItemBean>?): SortPicker {
        this.datas = datas
        return this
    }

    interface PickerOnItemClickListener {
        //Item选中
        fun onItemClick(adapter: PickerListAdapter?, selectedItem: SortOptItemBean)

        fun onItemLongClick(adapter: PickerListAdapter?, selectedItem: SortOptItemBean): Boolean
    }
}
