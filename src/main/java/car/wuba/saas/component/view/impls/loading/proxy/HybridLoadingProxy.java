/*
 * Answers the loading component from the LoadingProtocol. loadingText supplies the label, and
 * showOrDismiss acts on the protocol's state against the given FragmentManager.
 */
package car.wuba.saas.component.view.impls.loading.proxy;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.loading.ILoadingComponent;
import car.wuba.saas.component.view.impls.loading.LoadingComponent;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;

/**
 * state "show" 显示加载框（替换已显示的那个），"dismiss" 关闭已显示的加载框；其它值不做处理
 */
public class HybridLoadingProxy extends BaseComponentProxy<LoadingProtocol, LoadingComponent> implements ILoadingComponent {

    public HybridLoadingProxy(LoadingProtocol protocol, LoadingComponent component) {
        super(protocol, component);
    }

    @Override
    public String loadingText() {
        // A missing protocol or empty text falls back to "加载中...".
        if (protocol == null || TextUtils.isEmpty(protocol.getText())) {
            return "加载中...";
        }
        return protocol.getText();
    }

    @Override
    public void showOrDismiss(FragmentManager fragmentManager) {
        // A null protocol gives a null state, which matches neither branch, so nothing happens.
        String state = protocol == null ? null : protocol.getState();
        if ("show".equals(state)) {
            component.showView(fragmentManager);
        } else if ("dismiss".equals(state)) {
            // Found by the component's dialogTag. If no fragment has that tag, or it is not a
            // DialogFragment, the call does nothing.
            Fragment shown = fragmentManager.findFragmentByTag(component.dialogTag());
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).dismissAllowingStateLoss();
            }
        }
    }
}
