package car.wuba.saas.middleware.model;

/**
 * Result a native screen hands back to the action that opened it (as an Intent extra): the result
 * object and its JSON text.
 */
public class NativeResponse<T> extends Response {

    private T resObjData;
    private String resData;

    public NativeResponse() {
    }

    public T getResObjData() {
        return resObjData;
    }

    public void setResObjData(T resObjData) {
        this.resObjData = resObjData;
    }

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }
}
