/*
 * Holds one row of the PERSONAL_PLAN_EQUIPMENT_TYPE table as three nullable Long fields, which the
 * matching DAO fills from a cursor and reads back when binding an insert or update.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "PERSONAL_PLAN_EQUIPMENT_TYPE".
 */
public class PersonalPlanEquipmentType {

    /**
     * Row key; it stays null on a new object until the DAO inserts the row and writes the assigned
     * rowid back through setId.
     */
    private Long id;
    private Long exeId;
    private Long equipmentTypeId;

    public PersonalPlanEquipmentType() {
    }

    public PersonalPlanEquipmentType(Long id) {
        this.id = id;
    }

    public PersonalPlanEquipmentType(Long id, Long exeId, Long equipmentTypeId) {
        this.id = id;
        this.exeId = exeId;
        this.equipmentTypeId = equipmentTypeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

}
