package car.wuba.saas.clue.interfaces;

/**
 * View of the brand / series picker; the presenter reads the activity's own fields.
 */
public interface CSTCheckBoxBrandView {
}
