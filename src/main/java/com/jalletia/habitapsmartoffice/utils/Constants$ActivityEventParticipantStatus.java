package com.jalletia.habitapsmartoffice.utils;

/**
 * Has no fields, so name() is the only text form of each status.
 */
public enum Constants$ActivityEventParticipantStatus {
    SIGN_UP,
    ATTENDANCE,
    CANCELLED
    ;

}
