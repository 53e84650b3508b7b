package car.wuba.saas.hybrid.business;

/**
 * A native module a page's script may call, kept by HybridBinderManager under a key.
 */
public interface HybridBinder {
}
