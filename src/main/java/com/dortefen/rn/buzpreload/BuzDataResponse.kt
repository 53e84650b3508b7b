package com.dortefen.rn.buzpreload

/**
 * Result of one business prefetch as handed to JS. Codes: 200 success, 500 request failed,
 * 701 not prefetched (release mode), 702 dynamic parameters could not be injected.
 */
class BuzDataResponse(
    private val bundleId: String?,
    private val url: String,
    private val data: Map<String, Any?>?,
    private val code: Int
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "bundleId" to bundleId,
            "url" to url,
            "code" to code,
            "data" to data
        )
    }
}
