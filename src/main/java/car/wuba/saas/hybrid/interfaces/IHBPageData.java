package car.wuba.saas.hybrid.interfaces;

/**
 * Values a page keeps while it is open (the data handle action reads and writes them) and the
 * result it hands back to the page that opened it.
 */
public interface IHBPageData {
    String getWebDatas(String keyName);

    void saveWebDatas(String keyName, String value);

    void setResultData(int resultCode);
}
