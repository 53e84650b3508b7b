package car.wuba.saas.component.actions.hb_action.impls;

import car.wuba.saas.middleware.annomation.Action;

import com.dortefen.certify.CertifyApp;

/**
 * The older "/authList": opens the certification list like /certify_list. The registry puts
 * HbAuthentication under the same key afterwards, so the table answers "/authList" with that one.
 */
@Action(key = "/authList", requestCode = CertifyApp.REQUEST_CODE_CERTIFY)
public class HbAuthListAction extends HbCertifyListAction {
}
