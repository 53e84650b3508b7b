package car.wuba.saas.baseRes.interfaces;

/**
 * A screen that can reload the page it shows (for instance after a web or RN page saved data).
 */
public interface RefreshViewInterface {

    void refreshCurrentPage(String bundleId);
}
