package com.dortefen.rn.common.vector;

/**
 * A page that carries the jump protocol it was opened with.
 */
public interface IWubaDataVector {
    String getProtocol();
}
