/*
 * Holds one SNS row, whose only column is its id.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "SNS".
 */
public class SNS {

    private Long id;

    public SNS() {
    }

    public SNS(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
