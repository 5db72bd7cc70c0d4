/*
 * Paged reply of sport plans; Body.copy() converts them to EsSportPlan entries, marking each one
 * selected.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsSportPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：获取我的计划返回数据
 */
public class GetMySportPlansResponse extends BaseResponse {

    public class Body extends PagingSyncBody{
        public List<SportPlan> plans;

        /**
         * Returns null, not an empty list, when plans is missing or empty.
         */
        public List<EsSportPlan> copy(){
            List<EsSportPlan> result = null;
            if(plans != null && !plans.isEmpty()){
                result = new ArrayList<EsSportPlan>();
                for(SportPlan plan : plans){
                    // Writes to the received item itself, so selected stays 1 on it after copying.
                    plan.selected = 1;
                    result.add(plan.copy());
                }
            }
            return result;
        }
    }

    public Body datas;
}
