/*
 * Holds one PLAN_USER row: its own id and a plan id, both nullable so that either can map to SQL
 * NULL. It carries no session.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "PLAN_USER".
 */
public class PlanUser {

    private Long id;
    private Long planId;

    public PlanUser() {
    }

    public PlanUser(Long id) {
        this.id = id;
    }

    public PlanUser(Long id, Long planId) {
        this.id = id;
        this.planId = planId;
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

}
