package car.wuba.saas.ui.viewpagerindicator;

/**
 * One tab of an indicator: its title and the count shown beside it.
 */
public interface TabTitleItem {

    String getTabTitle();

    String getTabNumber();
}
