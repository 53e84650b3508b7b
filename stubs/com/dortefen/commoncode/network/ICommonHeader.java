// Stand-in for the maker's common network library (com.dortefen.commoncode, not served): supplies
// the headers every request of the Rx HTTP engine carries.
package com.dortefen.commoncode.network;

import java.util.Map;

public interface ICommonHeader {
    /** Headers to add to a request for url; may be null. */
    Map<String, String> get(String url);
}
