/*
 * Builds the login, sign-up and password-reset requests. Each method puts its values into
 * RequestParams, wraps them in a LoginBusiness with an endpoint string id and POST, and runs it
 * with the stored context. Sign-up and reset each have three calls: request a code for an account,
 * check that code against a phone number, then submit a token with the new password.
 */
package cn.gov.selladex.talent.Controller;

import android.content.Context;

import cn.gov.selladex.talent.Business.LoginBusiness;
import cn.gov.selladex.talent.R;

import com.loopj.android.http.RequestParams;
import com.dralelin.cancertool.Base.HttpType;

public class LoginController {
    private Context mContext;

    public LoginController(Context context) {
        this.mContext = context;
    }

    /**
     * 登录
     * @param account 登录账号
     * @param password 登录密码
     */
    public void login(String account, String password) {
        // Account and password are posted as given, with no local validation.
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("password", password);
        LoginBusiness mLoginBusiness =new LoginBusiness(R.string.login, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    /**
     * 注册获取验证码
     * @param account 注册手机号码
     */
    public void getCode(String account) {
        // The number goes out under the key 'account' here, but under 'phone' in checkCode.
        RequestParams params = new RequestParams();
        params.put("account", account);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_get_code, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    public void checkCode(String phone, String code){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_check_code, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    /**
     * 注册
     */
    public void register(String token, String password){
        // Takes a token, not the phone and code, so the verified number is not sent again here.
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("password", password);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_register, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    /**
     * 忘记密码获取验证码
     * @param account 重置手机号码
     */
    public void getResetCode(String account){
        // Mirrors getCode but against the reset endpoint, sending the number under the key
        // 'account'.
        RequestParams params = new RequestParams();
        params.put("account", account);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_get_reset_code, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    public void checkResetCode(String phone, String code){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_check_reset_code, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

    /**
     * Same shape as register: a token plus the new password, posted to the reset endpoint.
     */
    public void resetPsw(String token, String password){
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("password", password);
        LoginBusiness mLoginBusiness = new LoginBusiness(R.string.login_reset_psw, params, HttpType.Post);
        mLoginBusiness.excute(mContext);
    }

}
