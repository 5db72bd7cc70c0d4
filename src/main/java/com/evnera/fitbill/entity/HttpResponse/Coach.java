/*
 * Coach record taken from a server reply; copy() maps it onto a fresh EsCoach.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsCoach;

public class Coach {

    public int id;                        //教练ID
    public String name;                    //教练姓名
    public String face;                    //教练头像
    public String title;					//教练头衔
    public String skill;                    //教练技能
    public String desc;					//教练介绍

    /**
     * Copies each field through a setter, sending id to setUserId and title to setTitles; strings
     * are passed as they are, nulls included.
     */
    public EsCoach copy(){
        EsCoach coach = new EsCoach();
        coach.setUserId(id);
        coach.setName(name);
        coach.setFace(face);
        coach.setTitles(title);
        coach.setSkill(skill);
        coach.setDesc(desc);
        return coach;
    }
}
