package car.wuba.saas.clue.bean;

import car.wuba.saas.baseRes.BaseResult;

/**
 * Reply envelope of the legacy clue services: respCode (0 = success) and errMsg; subclasses add
 * their respData.
 */
public class ResultVo extends BaseResult {
}
