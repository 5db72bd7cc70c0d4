/*
 * Holds a device id, readable here but not settable.
 */
package com.evnera.fitbill.entity;

/**
 * 设备
 */
public class EsDevice {
    private int deviceId; //设备ID

    public int getDeviceId() {
        return deviceId;
    }
}
