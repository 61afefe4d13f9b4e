/*
 * Holds the logged-in user's session in static fields and mirrors it to the private preferences
 * file USER_INFO. A login result is copied into memory by initialise and written to the file by
 * userInfoInit; neither does the other's job, so both are needed after a login. UserInfoInit
 * reloads memory from the file, synUserInfo writes memory edits made through the setters back to
 * the file, and clear wipes both.
 */
package cn.gov.selladex.talent.Constant;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gov.selladex.talent.Event.LoginEvent;
import cn.gov.selladex.talent.TalentApplication;

/**
 * All state is static and unsynchronised, so every caller in the process shares one session.
 * Before any load each field is null; after UserInfoInit or clear, missing values become the empty
 * string instead.
 */
public class UserInfo {
    private static String mAuth;//token
    private static String mUserId;//用户ID
    private static String mUsername;//用户名
    private static String mPhone;//电话号码
    private static String mFace;//头像地址
    private static String mContactPerson;//联系人
    private static String mContactPhone;//联系电话
    private static String mUserRole;//用户角色
    private static String mState;
    private static String mPushAccount;//推送用户名
    /**
     * Kept in memory only: none of the save or load methods write or read it, so it must be set
     * again after each process start.
     */
    private static String mIMEI;//设备IMEI

    /**
     * Copies the login payload into the static fields only, without touching the preferences file
     * or mIMEI. Every value is read through event.getData(), so a null payload throws here.
     */
    public static void initialise(LoginEvent event) {
        mAuth = event.getData().getAuth();//token
        mUserId = event.getData().getUser_id();//用户ID
        mUsername = event.getData().getUsername();//用户名
        mPhone = event.getData().getPhone();//电话号码
        mFace = event.getData().getFace();//头像地址
        mContactPerson = event.getData().getContact_person();//联系人
        mContactPhone = event.getData().getContact_phone();//联系电话
        mUserRole = event.getData().getUser_role();//用户角色
        mState = event.getData().getState();
        mPushAccount = event.getData().getPush_account();//推送用户名
    }

    /**
     * 退出账号要清除用户信息
     */
    public static void clear() {
        // Empties every key in USER_INFO. commit writes synchronously and blocks the calling
        // thread until the file is saved.
        SharedPreferences sp = TalentApplication.getInstance().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
        // Resets the fields to empty strings rather than null, so later getters return "" after
        // logout.
        mIMEI = "";
        mAuth = "";
        mUserId = "";
        mUsername = "";
        mPhone = "";
        mFace = "";
        mContactPerson = "";
        mContactPhone = "";
        mUserRole = "";
        mState = "";
        mPushAccount = "";
    }

    /**
     * Writes the login payload to the preferences file but leaves the static fields unchanged.
     * Pair it with initialise so memory and file agree. The user name is stored under the key
     * 'user_name', which UserInfoInit and synUserInfo also use.
     */
    public static void userInfoInit(LoginEvent event) {
        SharedPreferences s = TalentApplication.getInstance().getApplicationContext().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = s.edit();
        edit.putString("auth", event.getData().getAuth());
        edit.putString("contact_person", event.getData().getContact_person());
        edit.putString("contact_phone", event.getData().getContact_phone());
        edit.putString("face", event.getData().getFace());
        edit.putString("phone", event.getData().getPhone());
        edit.putString("state", event.getData().getState());
        edit.putString("user_id", event.getData().getUser_id());
        edit.putString("user_role", event.getData().getUser_role());
        edit.putString("user_name", event.getData().getUsername());
        edit.putString("push_account", event.getData().getPush_account());
        edit.commit();
    }

    /**
     * Restores the session from the file, for example after a process restart. Any key never
     * written defaults to "", so a fresh install yields all-empty fields rather than nulls.
     */
    public static void UserInfoInit() {
        SharedPreferences s = TalentApplication.getInstance().getApplicationContext().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        mAuth = s.getString("auth", "");
        mUserId = s.getString("user_id", "");
        mUsername = s.getString("user_name", "");
        mPhone = s.getString("phone", "");
        mFace = s.getString("face", "");
        mContactPerson = s.getString("contact_person", "");
        mContactPhone = s.getString("contact_phone", "");
        mUserRole = s.getString("user_role", "");
        mState = s.getString("state", "");
        mPushAccount = s.getString("push_account", "");
    }

    /**
     * Saves the current static fields under the same keys userInfoInit uses. Call it after
     * changing values through the setters, or they are lost on restart. A field that is still null
     * is stored as null.
     */
    public static void synUserInfo() {
        SharedPreferences s = TalentApplication.getInstance().getApplicationContext().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = s.edit();
        edit.putString("auth", mAuth);
        edit.putString("contact_person", mContactPerson);
        edit.putString("contact_phone", mContactPhone);
        edit.putString("face", mFace);
        edit.putString("phone", mPhone);
        edit.putString("state", mState);
        edit.putString("user_id", mUserId);
        edit.putString("user_role", mUserRole);
        edit.putString("user_name", mUsername);
        edit.putString("push_account", mPushAccount);
        edit.commit();
    }

    public static String getmIMEI() {
        return mIMEI;
    }

    public static void setmIMEI(String IMEI) {
        UserInfo.mIMEI = IMEI;
    }

    public static String getmAuth() {
        return mAuth;
    }

    public static void setmAuth(String auth) {
        mAuth = auth;
    }

    public static String getmUserId() {
        return mUserId;
    }

    public static void setmUserId(String userId) {
        mUserId = userId;
    }

    public static String getmUsername() {
        return mUsername;
    }

    public static void setmUsername(String username) {
        mUsername = username;
    }

    public static String getmPhone() {
        return mPhone;
    }

    public static void setmPhone(String phone) {
        mPhone = phone;
    }

    public static String getmFace() {
        return mFace;
    }

    public static void setmFace(String face) {
        mFace = face;
    }

    public static String getmContactPerson() {
        return mContactPerson;
    }

    public static void setmContactPerson(String contactPerson) {
        mContactPerson = contactPerson;
    }

    public static String getmContactPhone() {
        return mContactPhone;
    }

    public static void setmContactPhone(String contactPhone) {
        mContactPhone = contactPhone;
    }

    public static String getmUserRole() {
        return mUserRole;
    }

    public static void setmUserRole(String userRole) {
        mUserRole = userRole;
    }

    public static String getmState() {
        return mState;
    }

    public static void setmState(String state) {
        UserInfo.mState = state;
    }

    public static String getmPushAccount() {
        return mPushAccount;
    }

    public static void setmPushAccount(String pushAccount) {
        mPushAccount = pushAccount;
    }
}
