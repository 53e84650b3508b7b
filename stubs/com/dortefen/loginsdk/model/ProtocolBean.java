// Stand-in for the maker's login SDK (not served): an agreement shown on the login page.
package com.dortefen.loginsdk.model;

public class ProtocolBean {
    public String protocolName;
    public String protocolLink;
}
