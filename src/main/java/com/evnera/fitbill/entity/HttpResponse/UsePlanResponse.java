/*
 * Reply whose body carries exeId as a String, whereas PersonalizedPlan holds exeId as an int.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class UsePlanResponse extends BaseResponse {
    public Body datas;

    public class Body {
        public String exeId;
    }
}
