package com.jalletia.habitapsmartoffice.utils;

/**
 * Page ids run 1 to 7 in declaration order, one above each ordinal.
 */
public enum Constants$PAGE {
    PAGE_CORPORATE_VOUCHER(1),
    PAGE_COMMUNITY_POST(2),
    PAGE_DEFECT_NEW(3),
    PAGE_DEFECT_LISTING(4),
    PAGE_SEASON_PARKING(5),
    PAGE_VEHICLE_PROFILE(6),
    PAGE_CATEGORY(7)
    ;

    private final int pageId;
    private Constants$PAGE(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return this.pageId;
    }
}
