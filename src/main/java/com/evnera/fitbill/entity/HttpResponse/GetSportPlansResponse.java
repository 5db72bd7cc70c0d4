/*
 * Holds a paged sport-plan reply whose Body converts each received SportPlan into an EsSportPlan.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsSportPlan;

import java.util.ArrayList;
import java.util.List;

public class GetSportPlansResponse extends BaseResponse {
    public Body datas;

    public class Body extends PagingSyncBody {
        public List<SportPlan> plans;

        public List<EsSportPlan> copy() {
            // Stays null when plans is null or empty, so callers must check for null rather than
            // for an empty list.
            List<EsSportPlan> sportPlans = null;
            if(plans != null && !plans.isEmpty()){
                sportPlans = new ArrayList<>();
                for (SportPlan plan : plans)
                    sportPlans.add(plan.copy());
            }
            return sportPlans;
        }
    }
}
