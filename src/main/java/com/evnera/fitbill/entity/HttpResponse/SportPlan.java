/*
 * Converts one server sport plan into an EsSportPlan. Scalar fields are copied directly, and the
 * coach and the current personalized plan go through their own copy() methods. List fields are
 * added only when present.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsSportPlan;

import java.util.List;

public class SportPlan {
    public int id;
    public String name;
    public Coach coach;
    public String desc;
    public int period;
    public int level;
    public int numberUser;
    public List<Integer> type;
    public List<Integer> bodyParts;
    public List<Integer> equipments;
    public String imgUrl;
    public int selected;
    public PersonalizedPlan curPlan;
    public float fee;
    public int calorie;
    public long lastModified;
    public String instruction;
    public int numberComment;

    public EsSportPlan copy() {
        EsSportPlan plan = new EsSportPlan();
        plan.setPlanId(id);
        // The server's name field becomes the plan summary.
        plan.setSummary(name);
        plan.setCoach(coach.copy());
        plan.setPeriod(period);
        plan.setDesc(desc);
        plan.setImgUrl(imgUrl);
        plan.setInstruction(instruction);
        plan.setCalorie(calorie);
        plan.setLevel(level);
        plan.setNumberUser(numberUser);
        plan.setNumberComment(numberComment);
        plan.setFee(fee);
        plan.setLastModified(lastModified);
        plan.setType(type);
        // Any non-zero selected value counts as selected.
        plan.setSelected(selected != 0);

        if(bodyParts != null)
            plan.addBodyParts(bodyParts);

        if(equipments != null)
            plan.addEquipmentTypes(equipments);

        // Without a curPlan the result has no current plan set. With one, PersonalizedPlan.copy()
        // also raises a current day of 0 to 1.
        if (curPlan != null)
            plan.setCurPlan(curPlan.copy());

        return plan;
    }
}
