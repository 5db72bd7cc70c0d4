/*
 * Holds one DEVICE row: an id and a pid. copyFrom sets only the id from an EsDevice and leaves pid
 * unchanged.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsDevice;

/**
 * Entity mapped to table "DEVICE".
 */
public class Device {

    private Long id;
    private Long pid;

    public Device() {
    }

    public Device(Long id) {
        this.id = id;
    }

    public Device(Long id, Long pid) {
        this.id = id;
        this.pid = pid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    /**
     * 设备ID即本表的key
     */
    public void copyFrom(EsDevice esDevice) {
        // The device id is cast to long and used directly as the row key, so later inserts and
        // updates are keyed by that external value.
        this.id = (long) esDevice.getDeviceId();
    }

}
