package com.evnera.fitbill.entity.HttpRequest;

/**
 * 上传的单项训练记录
 */
public class ExercizeRecord {
    public int planId;                  //计划ID
    public int exeId;                   //个性化计划ID
    public int dayNo;                   //天序号
    public int customId;                //自定义id
    public int itemNo;                  //项序号
    public int count;                   //完成次数
    public long startTime;              //开始时间
    public long endTime;                //结束时间
    public float calorie;               //消耗卡路里
    public int type;                    //运动类型
}
