/*
 * Holds three distinct int codes, 10000 to 10002, named after app screens.
 */
package com.dorverix.spoon.util;

public class Constants {

    public static final int USER_LIST_ACTIVITY = 10000;
    public static final int FAV_ACTIVITY = 10001;
    public static final int COMMENT_ACTIVITY = 10002;
}
