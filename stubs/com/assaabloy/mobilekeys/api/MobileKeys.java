/* Stand-in for the mobile-keys SDK (not served): the endpoint and its keys; app.mobilekey.LorvoTorEndpoint implements it. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.hid.origo.api.OrigoEndpointInfo;
import com.hid.origo.api.OrigoMobileKey;

import java.util.List;

public interface MobileKeys {
    OrigoEndpointInfo getEndpointInfo();

    List<OrigoMobileKey> listLorvoTor();

    ReaderSession openReaderSession() throws MobileKeysException;

    void scheduleReadback();
}
