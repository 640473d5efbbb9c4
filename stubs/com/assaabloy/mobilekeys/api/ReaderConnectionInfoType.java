/* Stand-in for the mobile-keys SDK (not served): kinds of information an HCE session reports. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

public enum ReaderConnectionInfoType {
    READER_SELECTED_KEY;

    /** A successful answer to a reader means it selected the key; other answers tell nothing. */
    public static ReaderConnectionInfoType fromStatusWord(StatusWord statusWord) {
        return statusWord == StatusWord.NO_ERROR ? READER_SELECTED_KEY : null;
    }
}
