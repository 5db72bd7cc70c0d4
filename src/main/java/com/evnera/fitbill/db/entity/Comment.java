/*
 * Data holder for a COMMENT row: a nullable id and a nullable planId, the column CommentDao
 * filters on when listing the comments of one plan.
 */
package com.evnera.fitbill.db.entity;

/**
 * Entity mapped to table "COMMENT".
 */
public class Comment {

    private Long id;
    private Long planId;

    public Comment() {
    }

    public Comment(Long id) {
        this.id = id;
    }

    public Comment(Long id, Long planId) {
        this.id = id;
        this.planId = planId;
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

}
