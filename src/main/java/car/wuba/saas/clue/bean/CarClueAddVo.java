package car.wuba.saas.clue.bean;

/**
 * Reply of adding a subscription condition.
 */
public class CarClueAddVo extends ResultVo {
}
