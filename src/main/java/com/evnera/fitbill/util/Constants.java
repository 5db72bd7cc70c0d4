/*
 * Shared strings, including a database file name pattern that takes one %s argument.
 */
package com.evnera.fitbill.util;

/**
 * Constants used.
 */
public class Constants {
    public static String EMPTY = "";
    public static String PREFERENCE_USER = "user_preferences";
    public static String DB_NAME_FORMAT = "fitbill_%s.db";
}
