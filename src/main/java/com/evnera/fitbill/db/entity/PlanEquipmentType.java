/*
 * Holds one row of the PLAN_EQUIPMENT_TYPE table, linking a planId to an equipmentTypeId, as three
 * nullable Long fields that the matching DAO reads and writes.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "PLAN_EQUIPMENT_TYPE".
 */
public class PlanEquipmentType {

    /**
     * Row key; null on a new object until the DAO inserts it and sets the assigned rowid.
     */
    private Long id;
    private Long planId;
    private Long equipmentTypeId;

    public PlanEquipmentType() {
    }

    public PlanEquipmentType(Long id) {
        this.id = id;
    }

    public PlanEquipmentType(Long id, Long planId, Long equipmentTypeId) {
        this.id = id;
        this.planId = planId;
        this.equipmentTypeId = equipmentTypeId;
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

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

}
