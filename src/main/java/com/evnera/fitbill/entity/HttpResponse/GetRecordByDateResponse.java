/*
 * Reply grouping exercise records by plan day: each SportPlanRecord carries three plan ids and a
 * day number and holds ExercizeItem entries with count, calories, start and end times and a
 * finished flag. The list is used as received, with no conversion step.
 */
package com.evnera.fitbill.entity.HttpResponse;

import java.util.List;

public class GetRecordByDateResponse extends BaseResponse{

    public class ExercizeItem{
        public int            itemNo;            //运动项Id
        public int            count;            //运动个数或动作组数
        public float         calorie;        //卡路里
        public long         startTime;        //开始时间
        public long         endTime;        //结束时间
        public int             finished;        //是否完成
    }

    public class SportPlanRecord{
        public int     customId;        //计划ID
        public int     exeId;            //定制计划ID
        public int     planId;            //平台计划ID
        public int        dayNo;            //计划第几天
        public List<ExercizeItem> records;    //完成记录
    }

    public List<SportPlanRecord> datas;
}
