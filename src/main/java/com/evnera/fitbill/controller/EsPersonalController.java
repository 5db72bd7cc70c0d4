/*
 * Singleton controller that sends account, profile, partner, base-data, version-check and
 * file-upload requests to the server, and applies each successful reply to the shared
 * MyApp.currentUser and to the local database through PersonalService. Most methods build a
 * RequestInfo with a ProtocalConstants URL and form fields, then pass it with a response class and
 * an anonymous MyHttpCallback to the inherited post or upload helper, along with the caller's
 * EsValueCallBack. Login or registration must come first: they call initDb with the returned
 * userId and fill currentUser, whose userId the later requests read. handleMessage opens the login
 * screen when it receives a START_ACTIVITY_LOGIN message.
 */
package com.evnera.fitbill.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.volley.ext.RequestInfo;
import com.android.volley.ext.tools.HttpTools;
import com.evnera.fitbill.EsHandler;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.activity.EsLoginSupineboardActivity;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.chat.model.IMModel;
import com.evnera.fitbill.db.entity.Address;
import com.evnera.fitbill.db.entity.BodyParts;
import com.evnera.fitbill.db.entity.Encouraging;
import com.evnera.fitbill.db.entity.EquipmentType;
import com.evnera.fitbill.db.entity.SNSType;
import com.evnera.fitbill.db.entity.SportType;
import com.evnera.fitbill.db.entity.Tipoff;
import com.evnera.fitbill.db.service.IPersonalService;
import com.evnera.fitbill.db.service.impl.PersonalService;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.entity.HttpRequest.PersonalInfo;
import com.evnera.fitbill.entity.HttpResponse.BaseResponse;
import com.evnera.fitbill.entity.HttpResponse.CheckAppVersionResponse;
import com.evnera.fitbill.entity.HttpResponse.FileUploadResponse;
import com.evnera.fitbill.entity.HttpResponse.GetBaseDataResponse;
import com.evnera.fitbill.entity.HttpResponse.GetConcernedPartnersResponse;
import com.evnera.fitbill.entity.HttpResponse.LoginResponse;
import com.evnera.fitbill.entity.HttpResponse.MyHttpCallback;
import com.evnera.fitbill.entity.HttpResponse.PersonalInfoResponse;
import com.evnera.fitbill.entity.HttpResponse.RegisterResponse;
import com.evnera.fitbill.entity.HttpResponse.UploadResponse;
import com.evnera.fitbill.entity.HttpResponse.ValidateDeviceResponse;
import com.evnera.fitbill.entity.HttpResponse.ValidatePhoneResponse;
import com.evnera.fitbill.entity.base.BaseDataType;
import com.evnera.fitbill.util.DESUtil;
import com.evnera.fitbill.util.DeviceUtil;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.JsonUtil;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.util.Util;
import com.google.gson.Gson;

import java.util.List;

/**
 * Implementing Handler.Callback lets this controller serve as the callback passed to the EsHandler
 * field below, with handleMessage as the entry point.
 */
public class EsPersonalController extends EsBusinessController implements Handler.Callback{
    /**
     * Fetched from the application once, when the singleton is built, and used for every request
     * this controller sends.
     */
    private HttpTools httpTools = MyApp.getInstance().getHttpTools();
    /**
     * Serialises PersonalInfo in uploadPersonalInfo and is passed to the upload helper for both
     * file uploads.
     */
    private Gson gson = JsonUtil.genGson();
    /**
     * Built with this controller as its Handler.Callback, so messages it dispatches reach
     * handleMessage.
     */
    EsHandler handler = new EsHandler(this);
    /**
     * Private, so the only way to get an instance is instance().
     */
    private EsPersonalController(){}
    
    private static EsPersonalController instance;
    /**
     * Lazily creates the single instance on first call and returns that same object on every later
     * call.
     */
    public static EsPersonalController instance(){
        if(instance==null){
            instance = new EsPersonalController();
        }
        return instance;
    }
    
    
    /**
     * 验证二维码是否有效
     * @param qrcode
     * @param callback
     */
    public void validateDevice(final String qrcode,final EsValueCallBack<Integer> callback){
        
        // With a null callback no request is sent at all, because the result could only be
        // delivered through it.
        if(callback!=null){
            
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.VALIDATE_DEVICE;
            // The scanned QR code goes under the form field "x", the same field forgetPassword
            // uses.
            requestInfo.put("x", qrcode);
            
            post(httpTools, requestInfo, ValidateDeviceResponse.class, new MyHttpCallback<ValidateDeviceResponse>(){

                @Override
                public void onResult(ValidateDeviceResponse obj) {
                    // The device id is stored on currentUser before the caller hears of success,
                    // and it is also the value handed to onSuccess.
                    MyApp.currentUser.setDeviceId(obj.datas.deviceId);
                    callback.onSuccess(obj.datas.deviceId, 0);
                }
                
            }, callback);
            
        }
    }
    
    /**
     * 验证手机号能否使用
     * @param phone
     * @param callback
     */
    public void validatePhone(String phone,final EsValueCallBack<Integer> callback){
        // Nothing is sent without a callback, because the outcome is reported only through its
        // onSuccess or onError.
        if(callback!=null){
            
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.VALIDATE_PHONE;
            requestInfo.put("phone", phone);
            
            post(httpTools, requestInfo, ValidatePhoneResponse.class, new MyHttpCallback<ValidatePhoneResponse>(){

                @Override
                public void onResult(ValidatePhoneResponse obj) {
                    // Maps the server result code: 200 reports success with value 0, 400 reports
                    // PHONE_EXIST, and 404 reports PHONE_MUST_BE_NUMBER. Any other code reaches
                    // neither callback method from here.
                    if(200==obj.result){
                        callback.onSuccess(0, 0);
                    }else if(400==obj.result){
                        callback.onError(EsValueCallBack.PHONE_EXIST, "Phone exist.");
                    }else if(404==obj.result){
                        callback.onError(EsValueCallBack.PHONE_MUST_BE_NUMBER, "Phone must be number.");
                    }
                }
                
            }, callback);
            
        }
    }
    
    /**
     * 注册新用户
     * @param phone
     * @param password
     * @param deviceId
     * @param callback
     */
    public void registerNewUser(final String phone,final String password,final int deviceId,final EsValueCallBack<Integer> callback){
        // Registration requires a callback. The device id passed in should come from a successful
        // validateDevice, because it is sent as is.
        if(callback!=null){
            
            RequestInfo requestInfo = new RequestInfo();
            // Asks RequestInfo to generate a cookie for this request. Of the methods here, only
            // register and login set this flag.
            requestInfo.generateCookie = true;
            requestInfo.url = ProtocalConstants.REGISTER_VERRIFICATION;
            requestInfo.put("phone", phone);
            DESUtil desUtil = new DESUtil();
            // The server receives the getMD5Code digest of the password. The plain text is kept
            // only locally, in currentUser at the step further down.
            String encodedPsw = desUtil.getMD5Code(password);
            requestInfo.put("password", encodedPsw);
            requestInfo.put("deviceId", deviceId);
            
            
            // On success the database is opened for the new userId first, so the saveLoginUser
            // below writes into that user's database rather than a previous one.
            post(httpTools, requestInfo, RegisterResponse.class,new MyHttpCallback<RegisterResponse>(){
                @Override
                public void onResult(RegisterResponse obj) {
                   //add a new sqlcihper db;
                   MyApp.getInstance().initDb(obj.datas.userId);
                   //add User model
                   EsUser user = MyApp.currentUser.getUser();
                   // The EsUser filled here is the object already held by currentUser, so these
                   // setters change the shared session state directly.
                   user.setUserId(obj.datas.userId);
                   user.setPhone(phone);
                   // The chat identity comes from the server-issued imUserId and imPassword,
                   // wrapped in IMUser and IMModel.
                   user.setIMUser(new IMUser(obj.datas.imUserId));
                   MyApp.currentUser.setImModel(new IMModel(obj.datas.imPassword));
                   MyApp.currentUser.setPassword(password);
                   MyApp.currentUser.setDeviceId(deviceId);
                   //save the new entity
                   PersonalService personalService = PersonalService.getService();
                   // The save happens only after every field, including password and deviceId, has
                   // been set, so the stored row is complete.
                   personalService.saveLoginUser(MyApp.currentUser);
                   callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    /**
     * Sends the phone and the hashed password. On success it opens the database for the returned
     * userId, adopts any stored login record for that id as currentUser, refreshes the
     * credentials, saves, and then reports success with value 0.
     */
    public void login(final String phone,final String password,final EsValueCallBack<Integer> callback){
        if(callback!=null){

            RequestInfo requestInfo = new RequestInfo();
            requestInfo.generateCookie = true;
            requestInfo.url = ProtocalConstants.LOGIN_VERRIFICATION;
            requestInfo.put("phone", phone);
            DESUtil desUtil = new DESUtil();
            String encodedPsw = desUtil.getMD5Code(password);
            requestInfo.put("password", encodedPsw);
            post(httpTools,requestInfo,LoginResponse.class,new MyHttpCallback<LoginResponse>(){
                @Override
                public void onResult(LoginResponse obj) {
                    //switch the sqlcipher db
                    MyApp.getInstance().initDb(obj.datas.userId);
                    //load the user info from db.
                    PersonalService personalService = PersonalService.getService();
                    // Loaded only after initDb, because the record lives in the per-user database
                    // that initDb just opened.
                    EsLoginUser loginUser = personalService.loadLoginUserInfo(obj.datas.userId);
                    // When no local record exists, for example on the first login on this device,
                    // the existing currentUser object is kept and filled in from the reply
                    // instead.
                    if(loginUser!=null){
                        //have the local data
                        MyApp.currentUser = loginUser;
                    }
                    // Set after the possible swap, so the password just typed replaces whatever
                    // the stored record held.
                    MyApp.currentUser.setPassword(password);
                    
                    // Unlike registration, login does not set deviceId, so a loaded record keeps
                    // its stored value.
                    EsUser user = MyApp.currentUser.getUser();
                    user.setUserId(obj.datas.userId);
                    user.setPhone(phone);
                    user.setIMUser(new IMUser(obj.datas.imUserId));
                    MyApp.currentUser.setImModel(new IMModel(obj.datas.imPassword));
                    
                    //update the user info
                    personalService.saveLoginUser(MyApp.currentUser);
                    callback.onSuccess(0, 0);
                    
                }
            }, callback);
            
        }
    }
    
    
    
    /*******ALL ABOUT THE USER*BEGIN****/
    /**
     * 获取个人信息如果有更新需要读取最后一条记录
     * @param lastModifyTime
     * @param callback
     */
    public void getLatestPersonalInfo(long lastModifyTime,final EsValueCallBack<Integer> callback){
        
        // No null check on the callback here: the request is always sent, and only the onSuccess
        // calls below are guarded. prepareMainData calls this with null.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_LATEST_PERSONAL_DATA;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        // The server compares this timestamp against its own. prepareMainData sends the user's
        // stored operateTime.
        requestInfo.put("lastModifyTime", lastModifyTime);
        
        post(httpTools, requestInfo, PersonalInfoResponse.class, new MyHttpCallback<PersonalInfoResponse>(){
            @Override
            public void onResult(PersonalInfoResponse obj) {
                // When needUpgrade is false nothing local changes, and the caller gets
                // NEWEST_ALREADY as the success value instead of 0.
                if(obj.needUpgrade()){
                    //load the latest data
                    EsUser user = MyApp.currentUser.getUser();
                    user.setName(obj.datas.name);
                    user.setFace(obj.datas.face);
                    user.setSex(obj.datas.getSex());
                    user.setRemark(obj.datas.mark);
                    user.setCode(obj.datas.code);
                    user.setPhone(obj.datas.phone);
                    user.setCanModifyCode(obj.datas.canModifyCode());
                    user.setBirthday(obj.datas.birthday);
                    user.setHeight(obj.datas.height);
                    user.setWeight(obj.datas.weight);
                    user.setAddress(new Address(obj.datas.province,obj.datas.city));
                    // The server's lastModifyTime becomes the new operateTime, and that is what
                    // the next refresh sends. For example, a stored 1000 and a reply of 2000 mean
                    // the next request sends 2000.
                    user.setOperateTime(obj.datas.lastModifyTime);
                    //update into db
                    PersonalService personalService = PersonalService.getService();
                    // Saves the whole currentUser, so the copied profile fields reach the database
                    // together with the new timestamp.
                    personalService.saveLoginUser(MyApp.currentUser);
                    if(callback!=null)callback.onSuccess(0, 0);
                }else{
                  //TODO::need upgrade in the loginUser;
                    if(callback!=null)callback.onSuccess(EsValueCallBack.NEWEST_ALREADY, 0);
                }
            }
            
        },callback);
    }
    
    public void uploadPersonalInfo(PersonalInfo userInfo,final EsValueCallBack<Integer> callback){
        // Both the profile and the callback must be non-null, otherwise nothing is sent.
        if(userInfo!=null&&callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.UPLOAD_PERSONAL_INFO;
            requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
            // The whole PersonalInfo is sent as one JSON string in the "userInfo" field, not as
            // separate form fields.
            requestInfo.put("userInfo", gson.toJson(userInfo));
            post(httpTools, requestInfo, UploadResponse.class, new MyHttpCallback<UploadResponse>(){
                @Override
                public void onResult(UploadResponse obj) {
                    //update the db when success.
                    EsUser user = MyApp.currentUser.getUser();
                    // Only operateTime is taken from the reply. The uploaded field values are not
                    // copied into currentUser here.
                    user.setOperateTime(obj.datas.operateTime);
                    PersonalService personalService = PersonalService.getService();
                    personalService.saveLoginUser(MyApp.currentUser);
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    public void uploadPersonalFace(String path,final EsValueCallBack<Integer> callback){
        // An empty or null path, or a null callback, means no upload is attempted.
        if(!StringUtils.isEmpty(path)&&callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.UPLOAD_PERSONAL_FACE;
            requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
            //original path.
            requestInfo.putFile("face", path);
            upload(httpTools,requestInfo,UploadResponse.class,gson,new MyHttpCallback<UploadResponse>(){
                @Override
                public void onResult(UploadResponse obj) {
                    //update the db when success.
                    EsUser user = MyApp.currentUser.getUser();
                    // As with the text profile upload, only the returned operateTime is applied
                    // before saving.
                    user.setOperateTime(obj.datas.operateTime);
                    PersonalService personalService = PersonalService.getService();
                    personalService.saveLoginUser(MyApp.currentUser);
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    
    /**
     * 验证原密码是否正确
     * @param phone
     * @param oldPassword
     * @param callback 
     */
    public void validatePassword(String phone, String oldPassword,
            final EsValueCallBack<Integer> callback) {
        // Requires a callback, and a success reply only confirms to the caller that the old
        // password matched.
        if (callback != null) {
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.VALIDATE_PASSWORD;
            requestInfo.put("phone", phone);
            DESUtil desUtil = new DESUtil();
            String encodedPsw = desUtil.getMD5Code(oldPassword);
            // Hashed the same way as the login password, so the server can compare the two
            // digests. It is sent under "rePwd".
            requestInfo.put("rePwd", encodedPsw);
            
            post(httpTools, requestInfo, BaseResponse.class, new MyHttpCallback<BaseResponse>(){

                @Override
                public void onResult(BaseResponse obj) {
                    // The reply body is not inspected; any reply that reaches onResult is reported
                    // as success with value 0.
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    /**
     * 重置用户密码
     * @param phone
     * @param newPassword
     * @param callback
     */
    public void resetPassword(String phone,final String newPassword,final EsValueCallBack<Integer> callback){
        // Requires a callback. The new password is sent hashed under "newPwd".
        if(callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.RESET_PASSWORD;
            requestInfo.put("phone", phone);
            DESUtil desUtil = new DESUtil();
            String encodedPsw = desUtil.getMD5Code(newPassword);
            // Only the server copy changes here; the password held in currentUser is left as it
            // was.
            requestInfo.put("newPwd", encodedPsw);
            post(httpTools, requestInfo, BaseResponse.class, new MyHttpCallback<BaseResponse>(){
                @Override
                public void onResult(BaseResponse obj) {
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    /**
     * 忘记密码
     * @param phone
     * @param qrCode
     * @param callback
     */
    public void forgetPassword(String phone,String qrCode,final EsValueCallBack<Integer> callback){
        // Requires a callback. It sends the phone together with the device QR code under "x" and
        // reports only success or failure.
        if(callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.FORGET_PASSWORD;
            requestInfo.put("phone", phone);
            requestInfo.put("x", qrCode);
            
            post(httpTools, requestInfo, BaseResponse.class, new MyHttpCallback<BaseResponse>(){
                @Override
                public void onResult(BaseResponse obj) {
                    // The reply body is not read; reaching onResult is reported as success with
                    // value 0.
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    
    /**
     * 更改身份证
     * @param code
     * @param callback
     */
    public void modifyCode(String code,final EsValueCallBack<Integer> callback){
        // Requires a callback. The new code is sent along with the current user's id.
        if(callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.MODIFY_CODE;
            requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
            requestInfo.put("code", code);
            
            post(httpTools, requestInfo, BaseResponse.class, new MyHttpCallback<BaseResponse>(){
                @Override
                public void onResult(BaseResponse obj) {
                    PersonalService personalService = PersonalService.getService();
                    // On success the current in-memory user is written back to the database before
                    // the caller is told.
                    personalService.saveLoginUser(MyApp.currentUser);
                    callback.onSuccess(0, 0);
                }
            },callback);
        }
    }
    /*******ALL ABOUT THE USER*END****/
    
    /**
     * 获取关联用户
     * @param callback
     */
    public void asyncConcernedPartners(final EsValueCallBack<Integer> callback){
        
        // Sent even when callback is null, which is how prepareMainData calls it; only the success
        // call below is guarded.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_CONCERNED_PARTNERS;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        
        post(httpTools,requestInfo,GetConcernedPartnersResponse.class,new MyHttpCallback<GetConcernedPartnersResponse>(){
            @Override
            public void onResult(GetConcernedPartnersResponse obj) {
                // Adds the returned partners, then records which partner is selected and its home
                // page, all before saving.
                MyApp.currentUser.addConcernedPartners(obj.datas.concems);
                MyApp.currentUser.setCurConcerned(obj.datas.selected.partnerId);
                MyApp.currentUser.setCurHomePage(obj.datas.selected.homePage);
                PersonalService.getService().saveLoginUser(MyApp.currentUser);
                // notify that the concerned data has changed
                MyApp.getInstance().getHandler().sendEmptyMessage(EventUtil.SYNC_PARTNER_INFO_SUCCESS);
                if(callback!=null)callback.onSuccess(0, 0);
            }
        },callback);
    }
    
    /*****ALL ABOUT THE APPLICATION BASE DATA*BEGIN*****/
    @Override
    public boolean handleMessage(Message message) {
        // Returns true only for START_ACTIVITY_LOGIN. For every other message it returns false, so
        // the Handler goes on to its own handleMessage.
        boolean retValue = false;
        switch (message.what) {
            // session refresh failed: go back to the login screen
            case EventUtil.START_ACTIVITY_LOGIN:
                Context context = MyApp.getInstance();
                Intent intent = new Intent(context, EsLoginSupineboardActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                retValue = true;
                break;
        }
        return retValue;
    }

    /**
     * Sends the locally stored timestamp for each of the six base-data types, so the server can
     * tell which lists the client already has.
     */
    public void asyncBaseData() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_BASE_DATA;
        PersonalService personalService = PersonalService.getService();
        requestInfo.put("sportType", personalService.getBaseDataTimeStamp(BaseDataType.SportType.name()));
        requestInfo.put("bodyParts", personalService.getBaseDataTimeStamp(BaseDataType.BodyParts.name()));
        requestInfo.put("equipmentType", personalService.getBaseDataTimeStamp(BaseDataType.EquipmentType.name()));
        requestInfo.put("encouraging", personalService.getBaseDataTimeStamp(BaseDataType.Encouraging.name()));
        requestInfo.put("tipoff", personalService.getBaseDataTimeStamp(BaseDataType.Tipoff.name()));
        requestInfo.put("snsType", personalService.getBaseDataTimeStamp(BaseDataType.SNSType.name()));        
        
        // Calls httpTools.post directly, not the inherited helper, and takes no EsValueCallBack,
        // so callers learn of nothing and get no failure report.
        httpTools.post(requestInfo,GetBaseDataResponse.class,new MyHttpCallback<GetBaseDataResponse>(){
            @Override
            public void onResult(GetBaseDataResponse obj) {
                IPersonalService  service = PersonalService.getService();
                //SPORT TYPE
                List<SportType> list = obj.datas.copySportTypes();
                if(list!=null){
                    service.saveSportTypes(obj.datas.timeStamp, list);
                    setSportTypes(list);
                }
                //BODY PARTS
                List<BodyParts> bodyPartList = obj.datas.copyBodyParts();
                if(bodyPartList !=null){
                    // Every type is saved with the same obj.datas.timeStamp, so the next request
                    // sends that value for each type that was updated.
                    service.saveBodyParts(obj.datas.timeStamp, bodyPartList);
                    setBodyParts(bodyPartList);
                }
                //EQUIPMENT TYPE
                List<EquipmentType> eqList = obj.datas.copyEquipmentTypes();
                if(eqList !=null){
                    service.saveEquipmentTypes(obj.datas.timeStamp, eqList);
                    setEquipmentTypes(eqList);
                }
                //SNS TYPE 
                List<SNSType> snsList = obj.datas.copySNSTypes();
                if(snsList !=null){
                    service.saveSNSTypes(obj.datas.timeStamp, snsList);
                    // The SNS list is handled like the others: saved with the shared timestamp and
                    // then cached.
                    setSNSTypes(snsList);
                }
                //ENCOURGING 
                List<Encouraging> encouragingList = obj.datas.copyEncouragings();
                if(encouragingList !=null){
                    service.saveEncouragings(obj.datas.timeStamp, encouragingList);
                    setEncouragings(encouragingList);
                }
                //TIPOFF
                List<Tipoff> tipoffList = obj.datas.copyTipoffs();
                if(tipoffList !=null){
                    service.saveTipoffs(obj.datas.timeStamp, tipoffList);
                    // The last of the six lists. Each one is stored in the database before its
                    // in-memory setter runs.
                    setTipoff(tipoffList);
                }
            }
        });
    }
    
    /******ALL ABOUT THE APPLICATION BASE DATA*END****/
    
    /**
     * 加载相关初始化信息<br>
     * 1、从数据库中加载相关基础信息。<br>
     * 2、获取最新的基础信息。<br>
     * 3、获取最新的统计信息。<br>
     */
    public void prepareMainData(){
        //1、LOAD THE LOCAL DATA FROM SQLCIPHER DB.
        PersonalService.getService().loadBaseData();
        //2、QUERY THE NEW BASE DATA FORM SERVER.
        asyncBaseData();
        //3、QUERY THE NEW CONCERNED DATA FROM SERVER.
        asyncConcernedPartners(null);
        //4、QUERY THE NEW PERSONAL DATA FROM SERVER.
        getLatestPersonalInfo(MyApp.currentUser.getUser().getOperateTime(), null);
        //5、QUERY ALL SPORT PLAN FROM SERVER.TODO::需要检查规划是否存在更新
        EsSportPlanController.instance().asyncAllMySportPlan();
    }

    /**
     * 检查版本升级
     * @param callback
     */
    public void upgradeCheck(final EsValueCallBack<CheckAppVersionResponse> callback) {
        // Requires a callback, because the version information is returned only through it.
        if(callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.CHECK_APP_VERSION;
            requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
            // The device identifier, model, OS version (prefixed with "Android|") and app version
            // name are sent along with the userId so the server can judge the version.
            requestInfo.put("imei", DeviceUtil.getPhoneID());
            requestInfo.put("model", DeviceUtil.getPhoneType());
            requestInfo.put("os", "Android|" + DeviceUtil.getOSVersion());
            requestInfo.put("version", DeviceUtil.getVersionName(Util.getContext()));
            
            post(httpTools,requestInfo,CheckAppVersionResponse.class,new MyHttpCallback<CheckAppVersionResponse>() {
                @Override
                public void onResult(CheckAppVersionResponse obj) {
                    // The whole CheckAppVersionResponse is handed to the caller, which decides
                    // what to do with it.
                    callback.onSuccess(obj, 0);
                }
            }, callback);
        }
    }
    
    public void uploadFile(String path,final EsValueCallBack<String> callback){
        // An empty or null path, or a null callback, means no upload is attempted.
        if(!StringUtils.isEmpty(path)&&callback!=null){
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = ProtocalConstants.FILE_UPLOAD_URL;
            requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
            //original path.
            requestInfo.putFile("file", path);
            upload(httpTools,requestInfo,FileUploadResponse.class,gson,new MyHttpCallback<FileUploadResponse>(){
                @Override
                public void onResult(FileUploadResponse obj) {
                    // The caller receives the path reported by the server, not the local path that
                    // was uploaded.
                    callback.onSuccess(obj.datas.filePath, 0);
                }
            },callback);
        }
    }
}
