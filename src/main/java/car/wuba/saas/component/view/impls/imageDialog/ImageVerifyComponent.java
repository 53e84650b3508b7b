/*
 * Shows an image-verification dialog whose title, button texts, colors and click handlers come
 * from a theme proxy built from the fragment's serialized protocol. newHybridImageVerify stores
 * the protocol under "data_key", and onCreate reads it back and picks the proxy. initDialogViews
 * copies the proxy's values onto the dialog and needs onCreate to have set mThemes and
 * createDialog to have set mDialog. It ends with displayInit, which lets the proxy load the image
 * through displayVerifyImage.
 */
package car.wuba.saas.component.view.impls.imageDialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.R;
import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.imageDialog.proxy.HybridImageVerifyProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.ImageVerifyDialog;

public class ImageVerifyComponent<T extends CptProtocol> extends BaseComponent {
    private static final String PLATFORM = "platform";
    private T mProtocol;
    private ImageVerifyDialog mDialog;
    private ImageVerifyViews.ImageVerifyViewThemes mThemes;


    /**
     * Only an ImageVerifyProtocol gets a proxy; for any other protocol this returns null and
     * mThemes stays null.
     */
    private ImageVerifyViews.ImageVerifyViewThemes create(T protocol) {
        if (protocol instanceof ImageVerifyProtocol) return new HybridImageVerifyProxy((ImageVerifyProtocol) protocol, this);
        return null;
    }

    /**
     * Builds a new displayer on each call that shows default_picture both while loading and on
     * error.
     */
    public static GlideDisplayer getDefaultDisplayer() {
        GlideDisplayer.Builder builder = new GlideDisplayer.Builder();
        return builder
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
    }

    /**
     * Puts the protocol in the arguments under "data_key", the key onCreate reads, so it is still
     * there when the fragment is recreated.
     */
    public static <T extends CptProtocol> ImageVerifyComponent newHybridImageVerify(T protocol) {
        ImageVerifyComponent component = new ImageVerifyComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", protocol);
        component.setArguments(bundle);
        return component;
    }

    @Override
    protected BaseDialog createDialog() {
        // Kept in mDialog because initDialogViews and displayVerifyImage need the concrete
        // ImageVerifyDialog, not the BaseDialog passed in.
        mDialog = new ImageVerifyDialog(getContext());
        return mDialog;
    }

    /**
     * Needs mDialog to exist; the proxy calls it with the protocol's URL or with one fetched from
     * the server.
     */
    public void displayVerifyImage(String url) {
        GlideLoader.getInstance()
                .buildDisplayer(getDefaultDisplayer())
                .displayImage(getActivity(), mDialog.getVerifyImageView(), url);
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        mDialog.setPositiveBtnColor(mThemes.getPositiveButtonTextColor());
        mDialog.setNegativeBtnColor(mThemes.getNegativeButtonTextColor());
        mDialog.setTitleText(mThemes.getTitleText());
        mDialog.setTitleTextColor(mThemes.getTitleTextColor());
        // Both buttons share one listener, which tells them apart by the clicked view's id.
        mDialog.setNegativeClickListener(mThemes.getNegativeButtonText(), mThemes.getDialogClickListener());
        mDialog.setPositiveClickListener(mThemes.getPositiveButtonText(), mThemes.getDialogClickListener());
        mDialog.setOnVerifyImageClickListener(mThemes.getDialogImageClickListener());
        // Runs after the setters so the image is loaded into a dialog whose views are already set
        // up.
        mThemes.displayInit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (T) getArguments().getSerializable("data_key");
        mThemes = create(mProtocol);
    }

    @Override
    public String dialogTag() {
        return "imageVerify";
    }
}
