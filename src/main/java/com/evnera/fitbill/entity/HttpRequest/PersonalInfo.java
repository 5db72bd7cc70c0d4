/*
 * Request profile data; sex is held as a Chinese label string and converted to and from EsSex by
 * the accessor pair below.
 */
package com.evnera.fitbill.entity.HttpRequest;

import com.evnera.fitbill.entity.EsSex;

public class PersonalInfo {

    public String name;					//姓名
    public String mark;                   //备注
    public String sex;                    //性别
    public long birthday;                	//出生日期
    public String province;               //省份
    public String city;					//城市
    public int height;                    //身高
    public float weight;					//体重

    /**
     * Only the exact string 男 yields Male; null or any other text yields Female.
     */
    public EsSex getSex(){
        return "男".equals(sex) ? EsSex.Male : EsSex.Female;
    }

    public void setSex(EsSex sex){
        this.sex = EsSex.Male == sex ? "男" : "女";
    }

}
