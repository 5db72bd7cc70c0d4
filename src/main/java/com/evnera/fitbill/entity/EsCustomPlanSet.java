/*
 * Adds to EsPlanSet the fields of a user-defined daily plan: its own id, a name, creation and
 * modification times, and a sync flag, each with a plain getter and setter.
 */
package com.evnera.fitbill.entity;

/**
 * 自定义的日训练计划
 */
public class EsCustomPlanSet extends EsPlanSet {
    private int id; //自定义id
    private String name; //名称
    private long create; //创建时间
    private long modifDate; //修改时间
    /**
     * A short rather than a boolean, so it reads 0 until set.
     */
    private short sync; //是否已同步

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public long getModifDate() {
        return modifDate;
    }

    public void setModifDate(long modifDate) {
        this.modifDate = modifDate;
    }

    public short getSync() {
        return sync;
    }

    public void setSync(short sync) {
        this.sync = sync;
    }
}
