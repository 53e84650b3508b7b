// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// an effect a timeline applies to its picture or sound.
package com.zenvelor.core;

public interface IAction {
}
