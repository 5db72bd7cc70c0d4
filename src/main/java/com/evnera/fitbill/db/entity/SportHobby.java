/*
 * Plain holder for the single nullable Long id of a SPORT_HOBBY row, read and written by
 * SportHobbyDao.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "SPORT_HOBBY".
 */
public class SportHobby {

    private Long id;

    public SportHobby() {
    }

    public SportHobby(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
