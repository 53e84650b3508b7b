package car.wuba.saas.ui;

/**
 * Presenter of the library's filter menus; holds its view between onAttachView and detachView.
 */
public class BasePresenter<V> {
    private V mView;

    public void onAttachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void detachView() {
        mView = null;
    }
}
