package com.dortefen.rn.buzpreload

import rx.Observable

/**
 * Loader for prefetch entries of type "encrypt" (requests that go through the security shield).
 */
interface BuzDataLoader {
    fun createLoaderObservable(
        url: String,
        isPost: Boolean,
        headers: Map<String, String>?,
        params: Map<String, String>?
    ): Observable<Map<String, Any?>?>
}

/**
 * Holds the loaders the host app installs; without one, "encrypt" prefetches are not requested.
 */
object BuzDataLoaderManager {
    var goldenShieldDataLoader: BuzDataLoader? = null
}
