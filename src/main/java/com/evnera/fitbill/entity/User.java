/*
 * Mutable Serializable bean for one user, holding account and login state, profile values, step
 * and run statistics, and fx-prefixed fields describing a friend entry. Every field is private and
 * reached only through a plain getter and setter that stores or returns the value with no checks
 * or conversion. A handful of fields start with non-null defaults, so a fresh instance already
 * reads as a filled-in profile; the rest start null, zero or false. The user's own height, weight
 * and birthday are text while the friend's are numbers, so values moving between the two need
 * conversion by the caller.
 */
package com.evnera.fitbill.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape and any field change alters it.
 */
public class User implements Serializable
{
    /**
     * Starts at 1 rather than 0, so a new instance reports a nonzero id until setId runs.
     */
    private int id = 1;
    private int vipId = 0;
    private String strAccount;
    private String strPaswd;
    private int faceItemId;
    /**
     * Defaults to a fixed nickname, so a fresh User returns text here until a setter replaces it.
     */
    private String nickname = "屹石";
    /**
     * Holds a Chinese label defaulting to 男; setGender accepts any string, so nothing restricts it
     * to the two labels PersonalInfo.getSex understands.
     */
    private String gender = "男";
    /**
     * Empty string, not null, by default; age is stored separately and is not derived from this
     * value.
     */
    private String birthday = "";
    /**
     * Default 25; setBirthday does not change it, so the two can disagree unless both are set.
     */
    private int age = 25;
    /**
     * Text defaulting to 170; a numeric use needs parsing by the caller, unlike fxFriendHeight,
     * which is an int.
     */
    private String height = "170";
    /**
     * Text defaulting to 70, while fxfriendWeight holds the friend's weight as an int.
     */
    private String weight = "70";
    private String runNum;
    private String runTime;
    /**
     * Face image path as text; headImageView holds an image object separately, and nothing here
     * keeps the two in step.
     */
    private String strFacePath;
    private String strPhone;
    private String strEmail;
    private String strWeibo;
    private String strWeiXin;
    private String strDecl;
    /**
     * Starts false; its accessor pair is is_isLogin and set_isLogin, named after the underscored
     * field.
     */
    private boolean _isLogin = false;
    /**
     * Starts false; read with isChanged() and written with setChanged().
     */
    private boolean isChanged;
    /**
     * Defaults to the text 0 and is read and written through two accessor pairs,
     * getUpdate/setUpdate and getStrUpdate/setStrUpdate, so a write through either is visible to
     * both.
     */
    private String strUpdate = "0";

    // 计步
    private int deviceId;
    /**
     * Walk count kept as text, whereas stepValue and goalStep are ints.
     */
    private String walkNum;
    private int runTimes;
    private int runSeconds;
    /**
     * Float, like runCalorie; no unit is fixed by this class.
     */
    private float runDistance;
    private float runCalorie;

    /**
     * Start, end and update times are plain strings whose format is whatever the setter is given.
     */
    private String strStartTime;
    private String strEndTime;
    private String strUpdateTime;
    private String strUserLocation;

    private float avgWalkSpeed;
    /**
     * Int step figures kept beside the text walkNum; no accessor relates them.
     */
    private int stepValue;
    private int goalStep;

    /**
     * Holds the Bitmap reference passed to setHeadImageView, not a copy.
     */
    private Bitmap headImageView;
    private int localIndex;
    /**
     * Separate from strDecl; each has its own accessor pair and neither reads the other.
     */
    private String declaration;

    private String PinYin;
    private String FirstPinYin;

    // 账号自己的信息
    private String fxUserName;
    private String fxPassword;

    // 朋友信息
    private String fxFriendImage;
    private String fxRemark;
    private int fxFriendId;
    private int fxFriendType;
    private String fxFriendName;
    /**
     * A long here, while the user's own birthday is a String.
     */
    private long fxFriendBirthday;
    private String fxFriendSex;
    /**
     * An int, unlike the String height used for the user.
     */
    private int fxFriendHeight;
    private String fxFriendPhone;

    /**
     * Holds the Drawable given to setFriendDrawable as it is.
     */
    private Drawable friendDrawable;
    // 运动标记

    private String fxFriendSportMark;
    private String fxHuiCode;
    // 朋友体重
    private int fxfriendWeight;
    // 添加时间
    private long fxUpdate;
    // fx里面的timsID
    private String fxFimUserId;

    // 好友的状态
    private String fxStatus;

    // 好友地址
    private String fxProvince;
    private String fxCity;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getLocalIndex()
    {
        return localIndex;
    }

    public void setLocalIndex(int localIndex)
    {
        this.localIndex = localIndex;
    }

    public int getVipId()
    {
        return vipId;
    }

    public void setVipId(int vipId)
    {
        this.vipId = vipId;
    }

    public String getStrAccount()
    {
        return strAccount;
    }

    public void setStrAccount(String strAccount)
    {
        this.strAccount = strAccount;
    }

    public String getStrPaswd()
    {
        return strPaswd;
    }

    public void setStrPaswd(String strPaswd)
    {
        this.strPaswd = strPaswd;
    }

    public int getFaceItemId()
    {
        return faceItemId;
    }

    public void setFaceItemId(int faceItemId)
    {
        this.faceItemId = faceItemId;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    /**
     * Returns the stored value; nothing here computes it from birthday.
     */
    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getHeight()
    {
        return height;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public String getWeight()
    {
        return weight;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public String getRunNum()
    {
        return runNum;
    }

    public void setRunNum(String runNum)
    {
        this.runNum = runNum;
    }

    public String getRunTime()
    {
        return runTime;
    }

    public void setRunTime(String runTime)
    {
        this.runTime = runTime;
    }

    public String getStrFacePath()
    {
        return strFacePath;
    }

    public void setStrFacePath(String strFacePath)
    {
        this.strFacePath = strFacePath;
    }

    /**
     * Its matching setStrPhone sits further down, after setRunCalorie.
     */
    public String getStrPhone()
    {
        return strPhone;
    }

    public String getWalkNum()
    {
        return walkNum;
    }

    public void setWalkNum(String walkNum)
    {
        this.walkNum = walkNum;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public int getRunTimes()
    {
        return runTimes;
    }

    public void setRunTimes(int runTimes)
    {
        this.runTimes = runTimes;
    }

    public int getRunSeconds()
    {
        return runSeconds;
    }

    public void setRunSeconds(int runSeconds)
    {
        this.runSeconds = runSeconds;
    }

    public float getRunDistance()
    {
        return runDistance;
    }

    public void setRunDistance(float runDistance)
    {
        this.runDistance = runDistance;
    }

    public float getRunCalorie()
    {
        return runCalorie;
    }

    public void setRunCalorie(float runCalorie)
    {
        this.runCalorie = runCalorie;
    }

    public void setStrPhone(String strPhone)
    {
        this.strPhone = strPhone;
    }

    public String getStrEmail()
    {
        return strEmail;
    }

    public void setStrEmail(String strEmail)
    {
        this.strEmail = strEmail;
    }

    public String getStrWeibo()
    {
        return strWeibo;
    }

    public void setStrWeibo(String strWeibo)
    {
        this.strWeibo = strWeibo;
    }

    public String getStrWeiXin()
    {
        return strWeiXin;
    }

    public void setStrWeiXin(String strWeiXin)
    {
        this.strWeiXin = strWeiXin;
    }

    public String getStrDecl()
    {
        return strDecl;
    }

    public void setStrDecl(String strDecl)
    {
        this.strDecl = strDecl;
    }

    /**
     * Bean-style boolean getter for _isLogin; the underscore stays in the accessor names.
     */
    public boolean is_isLogin()
    {
        return _isLogin;
    }

    public void set_isLogin(boolean _isLogin)
    {
        this._isLogin = _isLogin;
    }

    public boolean isChanged()
    {
        return isChanged;
    }

    public void setChanged(boolean isChanged)
    {
        this.isChanged = isChanged;
    }

    /**
     * Reads the same strUpdate field as getStrUpdate.
     */
    public String getUpdate()
    {
        return strUpdate;
    }

    /**
     * Stores its String argument in strUpdate, exactly as setStrUpdate does.
     */
    public void setUpdate(String isUpdate)
    {
        this.strUpdate = isUpdate;
    }

    public String getStrStartTime()
    {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime)
    {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime()
    {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime)
    {
        this.strEndTime = strEndTime;
    }

    public String getStrUpdateTime()
    {
        return strUpdateTime;
    }

    public void setStrUpdateTime(String strUpdateTime)
    {
        this.strUpdateTime = strUpdateTime;
    }

    public String getStrUserLocation()
    {
        return strUserLocation;
    }

    public void setStrUserLocation(String strUserLocation)
    {
        this.strUserLocation = strUserLocation;
    }

    public float getAvgWalkSpeed()
    {
        return avgWalkSpeed;
    }

    public void setAvgWalkSpeed(float avgWalkSpeed)
    {
        this.avgWalkSpeed = avgWalkSpeed;
    }

    public int getStepValue()
    {
        return stepValue;
    }

    public void setStepValue(int stepValue)
    {
        this.stepValue = stepValue;
    }

    public int getGoalStep()
    {
        return goalStep;
    }

    public void setGoalStep(int goalStep)
    {
        this.goalStep = goalStep;
    }

    public Bitmap getHeadImageView()
    {
        return headImageView;
    }

    public void setHeadImageView(Bitmap headImageView)
    {
        this.headImageView = headImageView;
    }

    public String getDeclaration()
    {
        return declaration;
    }

    public void setDeclaration(String declaration)
    {
        this.declaration = declaration;
    }

    /**
     * Same field as getUpdate; both read strUpdate.
     */
    public String getStrUpdate()
    {
        return strUpdate;
    }

    public void setStrUpdate(String strUpdate)
    {
        this.strUpdate = strUpdate;
    }

    public String getPinYin()
    {
        return PinYin;
    }

    /**
     * No this. prefix is needed, since the field is PinYin and the parameter is pinYin.
     */
    public void setPinYin(String pinYin)
    {
        PinYin = pinYin;
    }

    public String getFirstPinYin()
    {
        return FirstPinYin;
    }

    /**
     * Same pattern, with field FirstPinYin and parameter firstPinYin.
     */
    public void setFirstPinYin(String firstPinYin)
    {
        FirstPinYin = firstPinYin;
    }

    public String getFxUserName()
    {
        return fxUserName;
    }

    public void setFxUserName(String fxUserName)
    {
        this.fxUserName = fxUserName;
    }

    public String getFxPassword()
    {
        return fxPassword;
    }

    public void setFxPassword(String fxPassword)
    {
        this.fxPassword = fxPassword;
    }

    public String getFxFriendImage()
    {
        return fxFriendImage;
    }

    public void setFxFriendImage(String fxFriendImage)
    {
        this.fxFriendImage = fxFriendImage;
    }

    public String getFxRemark()
    {
        return fxRemark;
    }

    public void setFxRemark(String fxRemark)
    {
        this.fxRemark = fxRemark;
    }

    public int getFxFriendId()
    {
        return fxFriendId;
    }

    public void setFxFriendId(int fxFriendId)
    {
        this.fxFriendId = fxFriendId;
    }

    public int getFxFriendType()
    {
        return fxFriendType;
    }

    public void setFxFriendType(int fxFriendType)
    {
        this.fxFriendType = fxFriendType;
    }

    public String getFxFriendName()
    {
        return fxFriendName;
    }

    public void setFxFriendName(String fxFriendName)
    {
        this.fxFriendName = fxFriendName;
    }

    /**
     * Returns the long as stored, with no conversion to the text form used by getBirthday.
     */
    public long getFxFriendBirthday()
    {
        return fxFriendBirthday;
    }

    public void setFxFriendBirthday(long fxFriendBirthday)
    {
        this.fxFriendBirthday = fxFriendBirthday;
    }

    public String getFxFriendSex()
    {
        return fxFriendSex;
    }

    public void setFxFriendSex(String fxFriendSex)
    {
        this.fxFriendSex = fxFriendSex;
    }

    public int getFxFriendHeight()
    {
        return fxFriendHeight;
    }

    public void setFxFriendHeight(int fxFriendHeight)
    {
        this.fxFriendHeight = fxFriendHeight;
    }

    public String getFxFriendPhone()
    {
        return fxFriendPhone;
    }

    public void setFxFriendPhone(String fxFriendPhone)
    {
        this.fxFriendPhone = fxFriendPhone;
    }

    public Drawable getFriendDrawable()
    {
        return friendDrawable;
    }

    public void setFriendDrawable(Drawable friendDrawable)
    {
        this.friendDrawable = friendDrawable;
    }

    public String getFxFriendSportMark()
    {
        return fxFriendSportMark;
    }

    public void setFxFriendSportMark(String fxFriendSportMark)
    {
        this.fxFriendSportMark = fxFriendSportMark;
    }

    public String getFxHuiCode()
    {
        return fxHuiCode;
    }

    public void setFxHuiCode(String fxHuiCode)
    {
        this.fxHuiCode = fxHuiCode;
    }

    /**
     * The lowercase f follows the field name fxfriendWeight, unlike the other getFxFriend
     * accessors.
     */
    public int getFxfriendWeight()
    {
        return fxfriendWeight;
    }

    public void setFxfriendWeight(int fxfriendWeight)
    {
        this.fxfriendWeight = fxfriendWeight;
    }

    /**
     * A long value, separate from the String strUpdate behind getUpdate.
     */
    public long getFxUpdate()
    {
        return fxUpdate;
    }

    public void setFxUpdate(long fxUpdate)
    {
        this.fxUpdate = fxUpdate;
    }

    public String getFxFimUserId()
    {
        return fxFimUserId;
    }

    public void setFxFimUserId(String fxFimUserId)
    {
        this.fxFimUserId = fxFimUserId;
    }

    public String getFxStatus()
    {
        return fxStatus;
    }

    public void setFxStatus(String fxStatus)
    {
        this.fxStatus = fxStatus;
    }

    public String getFxProvince()
    {
        return fxProvince;
    }

    public void setFxProvince(String fxProvince)
    {
        this.fxProvince = fxProvince;
    }

    public String getFxCity()
    {
        return fxCity;
    }

    public void setFxCity(String fxCity)
    {
        this.fxCity = fxCity;
    }
}
