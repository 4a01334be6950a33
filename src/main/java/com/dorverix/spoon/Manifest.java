/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.dorverix.spoon;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorverix.spoon.permission.JPUSH_MESSAGE";
    }
}
