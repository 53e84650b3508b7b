// Stand-in for the maker's Android base library (not served): how a GET request may use the
// in-memory reply cache of RequestCall.
package com.dortefen.android.library.network.http;

public enum CacheStrategy {
    /** Always asks the network; nothing is cached. */
    NO_CACHE,
    /** Answers from the cache when it holds the URL, else asks the network and caches the reply. */
    CACHE_ELSE_NETWORK,
    /** Asks the network and caches the reply; answers from the cache when the network fails. */
    NETWORK_ELSE_CACHE
}
