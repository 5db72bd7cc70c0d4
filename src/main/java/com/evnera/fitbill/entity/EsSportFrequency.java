/*
 * Integer codes for how often a user does a sport, from never to frequently.
 */
package com.evnera.fitbill.entity;

public class EsSportFrequency {
    public static final int Never = 0;
    public static final int Occasionally = 1;
    public static final int Frequently = 2;
}
