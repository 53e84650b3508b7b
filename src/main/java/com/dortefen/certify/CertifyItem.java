package com.dortefen.certify;

/**
 * The certifications of the authentication center, by the authType code the server and the pages
 * use.
 */
public enum CertifyItem {
    ZHIMA("3"),
    BANK("7"),
    MOBILE("11"),
    PUBACCOUNT("700"),
    WX_PAY("9"),
    LegalAuth("100"),
    CANCELAUTH("-2"),
    LIST("-1"),
    LICENSE("501"),
    FACEID("6"),
    DATABANK("800"),
    FACEPLUS_NOUI("601");

    private final String id;

    CertifyItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The item of an authType code, or null for an unknown code. */
    public static CertifyItem value(String id) {
        for (CertifyItem item : values()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }
}
