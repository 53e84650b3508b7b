package car.wuba.saas.baseRes;

/**
 * Marker of the views that MVP presenters drive.
 */
public interface BaseView {
}
