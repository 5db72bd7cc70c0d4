/*
 * Integer codes for ordering records by date or by calorie, ascending or descending.
 */
package com.evnera.fitbill.entity;

public class EsRecordSortType {
    public static final int DATE_ASC = 1;
    public static final int DATE_DESC = 2;
    public static final int CALORIE_ASC = 3;
    public static final int CALORIE_DESC = 4;
}
