/*
 * Integer codes for sport types, plus a small holder with an id and a name, where id starts as
 * Fitness.
 */
package com.evnera.fitbill.entity;

/**
 * 运动类型
 */

public class EsSportType {
    public static final int Other = 0;
    public static final int Fitness = 1;
    public static final int Sit_ups = 2;
    public static final int Push_ups = 3;
    public static final int Running = 4;
    public static final int Pull_up = 5;
    public static final int Yoga = 6;
    public static final int Pilates = 7;
    public static final int Badminton = 8;
    public static final int Swimming = 9;
    public static final int Tennis = 10;

    /**
     * Public and unchecked, so it can hold any int, not only the codes above.
     */
    public int id = Fitness; //1 健身, 2 仰卧起坐, 3 俯卧撑, 4 跑步, 5 引体向上, 6 瑜伽, 7 普拉提, 8 羽毛球
    public String name; //名称
}
