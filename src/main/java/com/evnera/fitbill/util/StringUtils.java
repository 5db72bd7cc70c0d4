package com.evnera.fitbill.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null or "" count as empty; a blank " " does not.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal, a null and a string are not.
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
