/*
 * Shares editing mode and a selection value as LiveData; the edit flag starts false and only these
 * methods toggle it.
 */
package car.wuba.saas.clue.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EditorStateViewModel: ViewModel() {

    //是否为编辑状态
    val isEditorState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    //勾选状态
    val onSelect: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Flips the flag and returns the new value, or null without change if it is null.
     */
    fun changeState(): Boolean? {
        isEditorState.value?.let {
            isEditorState.value = !it
        }
        return isEditorState.value
    }

    /**
     * Returns true only when it switched editing off; false when already off or null.
     */
    fun resetEditorState():Boolean{
        isEditorState.value?.let {
            if (it){
                changeState()
                return true
            }
        }
        return false
    }
}
