/* Stand-in for the mobile-keys SDK (not served): what the endpoint knows about itself. */
package com.hid.origo.api;

public class OrigoEndpointInfo {
    private final String seosId;

    public OrigoEndpointInfo(String seosId) {
        this.seosId = seosId;
    }

    public String getSeosId() {
        return seosId;
    }

    /** Set up, so its keys can be issued. */
    public boolean isPersonalized() {
        return seosId != null;
    }
}
