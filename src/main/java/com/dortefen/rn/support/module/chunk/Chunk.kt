package com.dortefen.rn.support.module.chunk

/**
 * An on-demand part of a business bundle: the bundle it belongs to and where to download it.
 */
class Chunk(val mainBundleId: String, val url: String)
