/*
 * Data holder for a BRAND row whose only value is a nullable Long id, set through a constructor or
 * setId.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "BRAND".
 */
public class Brand {

    private Long id;

    public Brand() {
    }

    public Brand(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
