/*
 * Integer codes for trained body parts, used as plain ints; id defaults to the whole-body code.
 */
package com.evnera.fitbill.entity;

public class EsBodyParts {
	public static final int Other = 0;
	public static final int WholeBody = 1;
	public static final int Abs = 2;
	public static final int Arm = 3;
	public static final int Waist = 4;
	public static final int Bauch = 5;
	public static final int Bein = 6;
	public String name;
	public int id = WholeBody;
}
