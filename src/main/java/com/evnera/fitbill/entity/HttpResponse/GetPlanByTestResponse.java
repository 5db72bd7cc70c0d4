/*
 * Reply holding a single personalized plan.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsPersonalizedPlan;

public class GetPlanByTestResponse extends BaseResponse{

    public PersonalizedPlan datas;

    /**
     * Delegates to datas.copy(); a reply without datas throws NullPointerException here.
     */
    public EsPersonalizedPlan copyData(){
        return datas.copy();
    }

}
