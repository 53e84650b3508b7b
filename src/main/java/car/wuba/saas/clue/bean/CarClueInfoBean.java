/*
 * Wraps the subscribed-lead counts, a CarClueInfoVo, in the ResultVo reply.
 */
package car.wuba.saas.clue.bean;

/**
 * Reply of the subscribed-lead counts.
 */
public class CarClueInfoBean extends ResultVo {

    private CarClueInfoVo respData;

    public CarClueInfoVo getRespData() {
        return respData;
    }

    public void setRespData(CarClueInfoVo respData) {
        this.respData = respData;
    }
}
