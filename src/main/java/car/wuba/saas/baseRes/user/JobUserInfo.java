package car.wuba.saas.baseRes.user;

/**
 * Settings of the user's VIP recruitment service, kept inside User. The app reads none of its
 * contents.
 */
public class JobUserInfo {
}
