/*
 * Shows or dismisses a loading dialog through a proxy chosen from the serialized protocol.
 * showLoading and dismissLoading build a LoadingProtocol with state "show" or "dismiss" and wrap
 * it in a new component via newComponent. They then call showOrDismiss, which reads the protocol
 * back from the arguments, builds the proxy and passes it the FragmentManager. onCreate keeps an
 * existing proxy and builds one only when none is set.
 */
package car.wuba.saas.component.view.impls.loading;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.loading.proxy.HybridLoadingProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

public class LoadingComponent<T extends CptProtocol> extends BaseComponent {

    private T mProtocol;
    /**
     * Set by showOrDismiss or onCreate; initDialogViews reads the loading text from it.
     */
    private ILoadingComponent component;

    /**
     * Each call makes a new component instance; the proxy gets the state "dismiss" along with the
     * FragmentManager.
     */
    public static void dismissLoading(FragmentManager fm) {
        LoadingProtocol protocol = new LoadingProtocol();
        protocol.setState("dismiss");
        LoadingComponent loadingComponent = LoadingComponent.newComponent(protocol);
        loadingComponent.showOrDismiss(fm);
    }

    private String loadingText() {
        return component.loadingText();
    }

    public static <T extends CptProtocol> LoadingComponent newComponent(T protocol) {
        LoadingComponent component = new LoadingComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", protocol);
        component.setArguments(bundle);
        return component;
    }

    public static void showLoading(FragmentManager fm) {
        LoadingProtocol protocol = new LoadingProtocol();
        protocol.setState("show");
        LoadingComponent loadingComponent = LoadingComponent.newComponent(protocol);
        loadingComponent.showOrDismiss(fm);
    }

    @Override
    protected BaseDialog createDialog() {
        return new LoadingDialog(getContext());
    }

    /**
     * Only a LoadingProtocol maps to a proxy; any other protocol yields null, so showOrDismiss
     * needs a LoadingProtocol in the arguments.
     */
    protected ILoadingComponent createProxy(T protocol) {
        if (protocol instanceof LoadingProtocol) return new HybridLoadingProxy((LoadingProtocol) protocol, this);
        return null;
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        LoadingDialog loadingDialog = (LoadingDialog) dialog;
        // Reads text from the proxy, which showOrDismiss builds, or onCreate for a fragment the
        // system recreated.
        loadingDialog.setLoadingText(loadingText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (T) getArguments().getSerializable("data_key");
        // The null check keeps a proxy that showOrDismiss built earlier on this instance.
        if (component == null) component = createProxy(mProtocol);
    }

    public void showOrDismiss(FragmentManager fragmentManger) {
        // Reads from the arguments rather than mProtocol, because on a new instance this runs
        // before onCreate has set mProtocol.
        mProtocol = (T) getArguments().getSerializable("data_key");
        component = createProxy(mProtocol);
        component.showOrDismiss(fragmentManger);
    }

    @Override
    public String dialogTag() {
        return "loading";
    }
}
