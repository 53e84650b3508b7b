package car.wuba.saas.router.bean;

/**
 * What a routed action answers: code (1 ok, 4 no such route or the action failed, 5/6 bad JSON
 * parameters) and a result text, never null.
 */
public class RouterResult {

    private int code;
    private String result = "";

    public RouterResult() {
    }

    public RouterResult(int code, String result) {
        this.code = code;
        setResult(result);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result == null ? "" : result;
    }

    @Override
    public String toString() {
        return "RouterResult{code=" + code + ", result='" + result + "'}";
    }
}
