/*
 * Gives the loading dialog its text and lets the protocol show or close it.
 */
package car.wuba.saas.component.view.impls.loading;

import androidx.fragment.app.FragmentManager;

/**
 * 加载框组件的协议视图：提示文字，以及按协议显示或关闭
 */
public interface ILoadingComponent {

    String loadingText();

    void showOrDismiss(FragmentManager fragmentManager);
}
