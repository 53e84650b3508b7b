package car.wuba.saas.baseRes;

/**
 * Base of the MVP presenters. The screen attaches itself as the view when it is created and
 * detaches when it is destroyed; after that getView() gives null.
 */
public class BasePresenter<V> {

    private V mView;

    public void onAttachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
