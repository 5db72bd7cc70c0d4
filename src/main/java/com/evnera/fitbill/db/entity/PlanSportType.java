/*
 * Holds one PLAN_SPORT_TYPE row, pairing a plan id with a sport type id under its own row id. It
 * carries no session and no methods that save or delete itself.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "PLAN_SPORT_TYPE".
 */
public class PlanSportType {

    private Long id;
    private Long planId;
    private Long sportTypeId;

    public PlanSportType() {
    }

    public PlanSportType(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order: id, then planId, then sportTypeId.
     */
    public PlanSportType(Long id, Long planId, Long sportTypeId) {
        this.id = id;
        this.planId = planId;
        this.sportTypeId = sportTypeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(Long sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

}
