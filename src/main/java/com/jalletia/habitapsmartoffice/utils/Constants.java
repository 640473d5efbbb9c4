/*
 * Groups the app's fixed value sets as nested enums in a class that cannot be instantiated. Each
 * enum that carries a value keeps it in one final field set by its constructor and returns it
 * through a single getter. The other enums carry only their constant names. Where a carried text
 * or number differs from the constant's name or ordinal, code that reads or sends values must use
 * the getter, because name(), ordinal() and valueOf() see only the declaration.
 */
package com.jalletia.habitapsmartoffice.utils;

/**
 * The app's constant sets.
 */
public final class Constants {

    /**
     * Private, so Constants serves only as a namespace for the nested enums.
     */
    private Constants() {
    }

    /**
     * Callers read the flag through getStatus(): NEED_TO_ACKNOWLEDGE gives true and
     * NO_NEED_TO_ACKNOWLEDGE gives false.
     */
    public enum ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED {
        NEED_TO_ACKNOWLEDGE(true),
        NO_NEED_TO_ACKNOWLEDGE(false)
        ;

        private final boolean status;

        private ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    /**
     * Indices run from 1 to 13 in declaration order, so each index is the ordinal plus one: REDEEM
     * has ordinal 0 and index 1, and SAVE has ordinal 12 and index 13.
     */
    public enum ACTION_TYPE {
        REDEEM(1),
        SHOW_DETAIL(2),
        SHOW_CHECK(3),
        SHOW_UNCHECK(4),

        SHOW_ADD_CALENDAR(5),
        CANCEL(6),
        REMOVE(7),
        SELECT(8),
        EDIT(9),
        NEW(10),

        SELECT_ALL(11),
        SHOW_ERROR(12),
        SAVE(13)
        ;

        private final int index;

        private ACTION_TYPE(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * The constants are declared out of numeric order, so ordinal() does not follow getType():
     * ANIMATE_BOTTOM_TO_TOP has ordinal 2 and type 502.
     */
    public enum ANIMATE {

        ANIMATE_NO(0),
        ANIMATE_LEFT_TO_RIGHT(500),
        ANIMATE_BOTTOM_TO_TOP(502),
        ANIMATE_RIGHT_TO_LEFFT(501);

        private final int type;

        ANIMATE(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Enums without a carried value are identified only by name(), so renaming a constant changes
     * the text that valueOf() accepts.
     */
    public enum ActivityEventParticipantStatus {
        SIGN_UP,
        ATTENDANCE,
        CANCELLED
        ;

    }

    public enum ActivityEventTimeSlotStatus {
        AVAILABLE,
        BOOKED,
        EXPIRED,
        CANCELLED,
        ATTENDED
        ;

    }

    public enum AirconExtensionStatus {
        OPENED,
        APPROVED,
        CANCELLED,
        ARCHIVE
        ;
    }

    public enum CLAIM_VOUCHER_STATUS {
        REDEEMED("REDEEMED"),
        APPROVED("APPROVED"),
        CLAIMED("CLAIMED");

        private final String status;

        private CLAIM_VOUCHER_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    /**
     * OPEN carries "OPENED" and is the only constant here whose text differs from its name, so
     * valueOf("OPENED") throws while OPEN.getStatus() gives "OPENED".
     */
    public enum DEFECT_ITEM_STATUS {
        DRAFT("DRAFT"),
        OPEN("OPENED"),
        PENDING_INSPECTION("PENDING_INSPECTION"),
        WIP("WIP"),
        ADMIN_REJECTED("ADMIN_REJECTED"),
        COMPLETED("COMPLETED"),
        CLOSED("CLOSED"),
        CANCELLED("CANCELLED")
        ;

        private final String status;

        private DEFECT_ITEM_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    /**
     * Holds the same texts as DEFECT_ITEM_STATUS except ADMIN_REJECTED. Because the two are
     * separate types, compare their getStatus() texts rather than the constants.
     */
    public enum DEFECT_REPORT_STATUS {
        DRAFT("DRAFT"),
        OPEN("OPENED"),
        PENDING_INSPECTION("PENDING_INSPECTION"),
        WIP("WIP"),
        COMPLETED("COMPLETED"),
        CLOSED("CLOSED"),
        CANCELLED("CANCELLED");

        private final String status;

        private DEFECT_REPORT_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    public enum DIRECTORY_TYPE {
        RETAIL_DIRECTORY(1),
        OFFICE_DIRECTORY(2);

        private final int id;

        private DIRECTORY_TYPE(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }

    /**
     * Indices follow the left, top, right, bottom order of TextView's compound drawable arrays,
     * but the constants are declared in a different order. Use getIndex() rather than ordinal():
     * RIGHT has ordinal 1 but index 2.
     */
    public enum DRAWABLE_INDEX {
        LEFT(0),
        RIGHT(2),
        BOTTOM(3),
        TOP(1)
        ;

        private final int index;

        DRAWABLE_INDEX(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * For every constant the code differs from the ordinal, so look a code up by scanning values()
     * and comparing getError().
     */
    public enum ERROR {
        ERROR_INTERNET_CONNECTION(500),
        ERROR_CONNECTION_TIMEOUT(501),
        ERROR_LOGIN_CREDENTIAL_EXPIRE(401),
        ERROR_REQUIERE_PERMISSION_TO_ACCESS(403),
        ERROR_SERVER_MAINTENANCE(503)
        ;

        private final int error;

        ERROR(int error) {
            this.error = error;
        }

        public int getError() {
            return this.error;
        }
    }

    /**
     * Office and retail aircon-extension hours each have a start and an end for weekdays, Saturday
     * and Sunday, giving six names per kind.
     */
    public enum FACILITY_POLICY_TYPE {
        MIN_WORKING_DAY_ADVANCE,
        MAX_DAY_ADVANCE,
        MIN_WORKING_DAY_CANCELLATION_ADVANCE,

        AC_EXT_OFFICE_WEEKDAY_START_TIME,
        AC_EXT_OFFICE_WEEKDAY_END_TIME,
        AC_EXT_OFFICE_SATURDAY_START_TIME,
        AC_EXT_OFFICE_SATURDAY_END_TIME,
        AC_EXT_OFFICE_SUNDAY_START_TIME,
        AC_EXT_OFFICE_SUNDAY_END_TIME,

        AC_EXT_RETAIL_WEEKDAY_START_TIME,
        AC_EXT_RETAIL_WEEKDAY_END_TIME,
        AC_EXT_RETAIL_SATURDAY_START_TIME,
        AC_EXT_RETAIL_SATURDAY_END_TIME,
        AC_EXT_RETAIL_SUNDAY_START_TIME,
        AC_EXT_RETAIL_SUNDAY_END_TIME,
    }

    /**
     * Here getName() returns the same text as name() for each constant.
     */
    public enum LOAN_ITEM {
        UMBRELLA("UMBRELLA"),
        POWER_BANK("POWER_BANK");

        private final String name;

        private LOAN_ITEM(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum LOAN_STATUS {
        ON_LOAN("ON_LOAN"),
        PENDING("PENDING");

        private final String name;

        private LOAN_STATUS(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * The texts differ from the constant names: MOBILE_ACCESS_ACTIVATED carries
     * "ACTIVATED_MOBILE_ACCESS", so turning stored text back into a constant means scanning
     * values() and comparing getStatus().
     */
    public enum MOBILE_ACCESS_STATUS {
        MOBILE_ACECESS_STARTUP("STARTUP"),

        MOBILE_ACCESS_ACTIVATED("ACTIVATED_MOBILE_ACCESS"),
        MOBILE_ACCESS_ACTIVATING("ACTIVATING_MOBILE_ACCESS"),
        MOBILE_ACCESS_ENDPOINT_COMPLETED("ENDPOINT_COMPLETED"),
        MOBILE_ACCESS_ENDPOINT_UNCOMPLETED("ENDPOINT_UNCOMPLETED");

        private final String status;

        private MOBILE_ACCESS_STATUS (String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    /**
     * Page ids run from 1 to 7, each one the ordinal plus one.
     */
    public enum PAGE {
        PAGE_CORPORATE_VOUCHER(1),
        PAGE_COMMUNITY_POST(2),
        PAGE_DEFECT_NEW(3),
        PAGE_DEFECT_LISTING(4),
        PAGE_SEASON_PARKING(5),
        PAGE_VEHICLE_PROFILE(6),
        PAGE_CATEGORY(7)
        ;

        private final int pageId;
        private PAGE(int pageId) {
            this.pageId = pageId;
        }

        public int getPageId() {
            return this.pageId;
        }
    }

    public enum PROMOTION_STATUS {
        INACTIVE("INACTIVE"),
        ACTIVE("ACTIVE")
        ;

        private final String status;

        PROMOTION_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    /**
     * The texts are mixed-case phrases with spaces, so valueOf("Approved") throws. Match incoming
     * text against getStatus() with equals, which is case-sensitive.
     */
    public enum SEASON_PARKING_STATUS {
        PENDING_ADMIN("Pending Carpark Admin Approval"),
        PENDING_FM("Pending FM Approval"),
        APPROVED("Approved"),
        PENDING_CANCEL("Pending cancellation approval"),
        CANCELLED("Cancelled"),
        REJECTED("Rejected"),
        ;

        private final String status;

        private SEASON_PARKING_STATUS(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    /**
     * Each text is the constant name without its "TAB_" prefix, so TAB_WAY_FINDING gives
     * "WAY_FINDING".
     */
    public enum TAB_NAME {

        TAB_DEALS("DEALS"),
        TAB_WAY_FINDING("WAY_FINDING"),
        TAB_TENANT("TENANT"),
        TAB_MOBILE_ACCESS("MOBILE_ACCESS"),
        TAB_LOGIN("LOGIN"),
        TAB_OTHER_INFO("OTHER_INFO"),
        TAB_MENU_BAR("MENU_BAR"),
        TAB_PARKING("PARKING"),
        TAB_NOTIFICATION("NOTIFICATION");

        private final String name;

        private TAB_NAME(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum TIME_SLOT {
        AIRCON_EXTENSION
        ;
    }

    /**
     * TENANT carries "OFFICE" and SHOPER carries "RETAIL", so the type text differs from name()
     * for these two and matches it only for GUEST.
     */
    public enum USER_TYPE {
        TENANT("OFFICE"),
        SHOPER("RETAIL"),
        GUEST("GUEST");

        private final String type;

        private USER_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }
    }
}
