package car.wuba.saas.baseRes.user;

/**
 * The user's "放心车" (certified car) service record, kept inside User. The app reads none of its
 * contents.
 */
public class FangXinCheBean {
}
