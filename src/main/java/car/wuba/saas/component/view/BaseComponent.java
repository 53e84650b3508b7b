/*
 * Base DialogFragment for components. Subclasses build a BaseDialog in createDialog, fill it in
 * initDialogViews and name a tag in dialogTag. onCreateDialog calls the first two in that order
 * and returns the wrapped Dialog. showView removes any fragment already registered under the tag,
 * adds this one, and runs the pending transactions so the dialog appears at once.
 */
package car.wuba.saas.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.ui.dialogs.BaseDialog;

/**
 * 定义组件的基类
 */

public abstract class BaseComponent extends DialogFragment {

    protected static final String DATA_KEY = "data_key";

    @Override
    public Context getContext() {
        // Returns the host Activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * 创建dialog弹框视图
     */
    protected abstract BaseDialog createDialog();

    /**
     * 弹框视图中UI上的实际处理
     */
    protected abstract void initDialogViews(BaseDialog baseDialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialog dialog = createDialog();
        if (dialog == null) {
            return null;
        }
        // Runs only when createDialog returned a dialog, so views are never set up on null.
        initDialogViews(dialog);
        return dialog.getDialog();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragTransaction = manager.beginTransaction();
        fragTransaction.add(this, tag);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // host saved its state, but the add may then be lost if state is restored.
        fragTransaction.commitAllowingStateLoss();
    }

    public void showView(FragmentManager manager) {
        String tag = dialogTag();
        FragmentTransaction fragTransaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            fragTransaction.remove(fragment);
        }
        // The removal is committed separately, and executePendingTransactions below runs it and
        // the add together, so the old instance is gone before the new one shows.
        fragTransaction.commitAllowingStateLoss();
        show(manager, tag);  // 调用Fragment的show方法进行显示
        manager.executePendingTransactions();  // 立即执行挂起的事务来显示弹框
    }

    public abstract String dialogTag();
}
