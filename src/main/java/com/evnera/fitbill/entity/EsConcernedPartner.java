/*
 * Holds a followed partner's id and device list; devices has no setter here and is null until
 * assigned.
 */
package com.evnera.fitbill.entity;

import java.util.List;

/**
 * 关注的伙伴
 */
public class EsConcernedPartner {
    private String id; //伙伴ID
    private List<EsDevice> devices; //伙伴的设备

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EsDevice> getDevices() {
        return devices;
    }
}
