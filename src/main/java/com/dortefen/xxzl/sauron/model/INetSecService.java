package com.dortefen.xxzl.sauron.model;

/**
 * The network-hardening ability.
 */
public interface INetSecService {
    String getVersion();
}
