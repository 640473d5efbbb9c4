/* Stand-in for the mobile-keys SDK (not served): kinds of information an HCE session reports. */
package com.assaabloy.mobilekeys.api;

public enum ReaderConnectionInfoType {
    READER_SELECTED_KEY
}
