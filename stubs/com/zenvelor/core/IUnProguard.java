// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a marker for classes the engine finds by name.
package com.zenvelor.core;

public interface IUnProguard {
}
