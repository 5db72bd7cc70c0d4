/*
 * Holds a user's profile in memory: ids, contact and chat identity, body measurements, user code,
 * last-edit time and address, mostly behind plain accessors. sexDesc and getBirthDayDesc turn
 * fields into display text, genPersonalInfo copies the uploadable subset into a PersonalInfo, and
 * sameId compares users by userId alone.
 */
package com.evnera.fitbill.entity;

import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.db.entity.Address;
import com.evnera.fitbill.entity.HttpRequest.PersonalInfo;
import com.evnera.fitbill.util.TimeUtil;

/**
 * 用户信息
 */
public class EsUser {
    private int userId; //用户id
    private String phone; //手机号
    private IMUser imUser; //聊天用户
    private String name; //姓名
    private String face; //头像
    private EsSex sex; //性别
    private long birthday; //出生日期
    private int height; //身高，单位厘米
    private float weight; //体重，单位公斤
    private String remark; //运动宣言
    private String code; //用户号
    /**
     * Read through canModifyCode() rather than a get-prefixed accessor; false until set.
     */
    private boolean canModifyCode; //用户号是否可修改
    private long operateTime; //资料最后修改时间
    private Address address; //地址

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public IMUser getImUser() {
        return imUser;
    }

    public void setIMUser(IMUser imUser) {
        this.imUser = imUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public EsSex getSex() {
        return sex;
    }

    public void setSex(EsSex sex) {
        this.sex = sex;
    }

    /**
     * "男" for Male; "女" otherwise, as PersonalInfo.setSex reads it.
     */
    public String sexDesc() {
        // Any value other than Male, null included, gives "女".
        return EsSex.Male == sex ? "男" : "女";
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * The birthday as yyyy-MM-dd.
     */
    public String getBirthDayDesc() {
        return TimeUtil.getDateString(birthday);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean canModifyCode() {
        return canModifyCode;
    }

    public void setCanModifyCode(boolean canModifyCode) {
        this.canModifyCode = canModifyCode;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * 生成上传的个人资料
     */
    public PersonalInfo genPersonalInfo() {
        // Only name, remark, sex, birthday, province, city, height and weight go into the upload;
        // phone, code, face and the ids are left out, and remark is sent in the field mark.
        PersonalInfo info = new PersonalInfo();
        info.name = name;
        info.mark = remark;
        // Sex is passed as the EsSex value to PersonalInfo.setSex rather than assigned to a field.
        info.setSex(sex);
        info.birthday = birthday;
        // With no address, province and city keep whatever values a new PersonalInfo starts with.
        if (address != null) {
            info.province = address.getProvince();
            info.city = address.getCity();
        }
        info.height = height;
        info.weight = weight;
        return info;
    }

    /**
     * Only userId is compared, so two distinct objects with the same id match, and a null argument
     * gives false.
     */
    public boolean sameId(EsUser user) {
        return user != null && user.userId == userId;
    }
}
