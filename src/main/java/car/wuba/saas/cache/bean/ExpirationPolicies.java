package car.wuba.saas.cache.bean;

/**
 * What a read gives for an expired entry: null, or the old data one last time. The entry is
 * removed either way.
 */
public enum ExpirationPolicies {
    ReturnNull, ReturnOld
}
