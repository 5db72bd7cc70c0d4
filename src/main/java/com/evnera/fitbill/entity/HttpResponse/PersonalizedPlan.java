/*
 * Converts a server personalized plan into an EsPersonalizedPlan. It carries across the id, name,
 * custom flag, state, day sets, body parts and equipment lists.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsAerobics;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsPlanState;

import java.util.List;

public class PersonalizedPlan {
    public int exeId;
    public String name;
    public int aerobics;
    public int allowCustom;
    public EsPlanState status;
    public List<EsPlanSet> planDays;
    public List<Integer> equipments;
    public List<Integer> bodyParts;

    public EsAerobics aerobics() {
        return EsAerobics.Aerobics;
    }

    public EsPersonalizedPlan copy() {
        EsPersonalizedPlan p = new EsPersonalizedPlan();
        p.setPlanId(exeId);
        p.setName(name);
        p.setAerobics(aerobics());
        // Any non-zero allowCustom becomes true.
        p.setAllowCustom(allowCustom != 0);

        // A missing status leaves the copy's state unset. The curDayNo adjustment is written into
        // this response's own status object before that object is handed over.
        if (status != null) {
            // day numbers start at 1
            if (status.getCurDayNo() == 0)
                status.setCurDayNo(1);
            p.setState(status);
        }

        // Day sets are added only when present, while bodyParts and equipments below are passed
        // through even when null.
        if (planDays != null)
            p.addCoachPlanSets(planDays);

        p.setBodyParts(bodyParts);
        p.setEquipmentTypes(equipments);

        return p;
    }
}
