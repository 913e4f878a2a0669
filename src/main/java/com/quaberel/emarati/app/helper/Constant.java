package com.quaberel.emarati.app.helper;

/**
 * App-wide flags shared between MainActivity and the screens.
 */
public class Constant {

    /**
     * Set when a push launch finds the user logged out, so the login opens notifications.
     */
    public static boolean push = false;

    /**
     * True once a login reply has opened a following screen; lets logout run before the
     * "login" broadcast has arrived.
     */
    public static boolean logoutValue = false;

    public static boolean appOpen = false;

    public static int notification_count = 0;

    /**
     * "mydashboard" or "assigndashboard": the dashboard a case was opened from.
     */
    public static String dashboard_type = "";
}
