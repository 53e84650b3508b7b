package car.wuba.saas.router.core.intercept;

/**
 * Sees each call of one Router before it runs; returning true stops it (the call then answers
 * code 4).
 */
public interface Interceptor {
    boolean intercept(String authority, String path, String param);
}
