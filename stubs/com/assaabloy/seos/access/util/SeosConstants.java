/* Stand-in for the Seos access library of the mobile-keys SDK (not served): its constants. The applet AID is the project's own setting (res/xml/apduservice.xml), not a product value. */
package com.assaabloy.seos.access.util;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

public final class SeosConstants {
    public static final String APPLET_AID = "F048414249544150534F";

    public static byte[] getSeosAppletAid() {
        return HexUtils.toBytes(APPLET_AID);
    }
}
