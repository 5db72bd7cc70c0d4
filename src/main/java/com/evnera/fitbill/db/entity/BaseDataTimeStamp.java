/*
 * Plain data holder for one row pairing a dataType string with a Long timeStamp under a nullable
 * id; all three are boxed, so an unset value stays null and its DAO stores it as SQL NULL.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "BASE_DATA_TIME_STAMP".
 */
public class BaseDataTimeStamp {

    private Long id;
    private String dataType;
    private Long timeStamp;

    public BaseDataTimeStamp() {
    }

    public BaseDataTimeStamp(Long id) {
        this.id = id;
    }

    public BaseDataTimeStamp(Long id, String dataType, Long timeStamp) {
        this.id = id;
        this.dataType = dataType;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
