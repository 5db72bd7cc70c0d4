/*
 * Reply of per-day exercise totals. Each ExercizeSet keeps its date as text, and getDatas() maps
 * the list to EsExercizeSet entries, turning that text into milliseconds through TimeUtil.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 : 获取某个具体运动的运动记录
 */
public class GetRecordByPlanIdResponse extends BaseResponse{

    public class ExercizeSet{
        /**
         * Private, so the text leaves this class only as milliseconds through getDayInMillis().
         */
        private String date;        //日期
        public int totalTime;    //总时长
        public float calorie;    //卡路里
        public int count;        //次数
        public float avgCount;    //平均次数

        /**
         * Parsing and its format rules belong to TimeUtil.getDayTimeInMillis.
         */
        private long getDayInMillis(){
            return TimeUtil.getInstance().getDayTimeInMillis(date);
        }

        public EsExercizeSet copy(){
            EsExercizeSet set = new EsExercizeSet();
            set.setDate(getDayInMillis());
            set.setTotalTime(totalTime);
            set.setCalorie(calorie);
            set.setCount(count);
            set.setAvgCount(avgCount);
            return set;
        }

    }

    public List<ExercizeSet> datas;

    /**
     * Returns null for a missing or empty list, otherwise one converted set per item in server
     * order.
     */
    public List<EsExercizeSet> getDatas(){
        List<EsExercizeSet> result = null;
        if(datas != null && !datas.isEmpty()){
            result = new ArrayList<EsExercizeSet>();
            for(ExercizeSet set : datas){
                result.add(set.copy());
            }
        }
        return result;
    }
}
