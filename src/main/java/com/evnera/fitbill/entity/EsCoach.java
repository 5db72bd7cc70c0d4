/*
 * Extends EsUser with a coach's titles, skills and description; titles and skill can only be set
 * through this class, while desc can be read and set.
 */
package com.evnera.fitbill.entity;

/**
 * 教练
 */
public class EsCoach extends EsUser {
    private String titles; //教练头衔
    private String skill; //教练技能
    private String desc; //教练介绍

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
