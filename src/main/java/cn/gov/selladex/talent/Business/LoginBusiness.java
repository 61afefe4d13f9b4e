/*
 * Handles replies to the login, registration, verification-code and password-reset endpoints by
 * parsing each into its event class and posting it on the default EventBus. It relies on
 * BaseBusiness to drop replies whose envelope code is not 0. Since network failures are ignored
 * here, those cases post no event.
 */
package cn.gov.selladex.talent.Business;

import android.content.Context;

import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Event.LoginEvent;
import cn.gov.selladex.talent.Event.TokenEvent;
import cn.gov.selladex.talent.R;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dralelin.cancertool.Base.HttpType;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class LoginBusiness extends BaseBusiness {

    public LoginBusiness(int URLSource, RequestParams requestParams, HttpType httpType) {
        super(URLSource, requestParams, httpType);
    }

    public LoginBusiness(int URLSource, String json, HttpType httpType) {
        super(URLSource, json, httpType);
    }

    /**
     * Empty, so a failed request posts nothing, though BaseBusiness still logs it.
     */
    @Override
    protected void handlerFailure(Context context, int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    protected void handlerSuccess(Context context, int statusCode, Header[] headers, String responseString) {
        Gson gson = new Gson();
        // Login and register both produce LoginEvent with nothing added, so a subscriber cannot
        // tell from the event alone which endpoint answered.
        switch (URLSource) {
            case R.string.login:
                LoginEvent logineEvent = gson.fromJson(responseString, LoginEvent.class);
                EventBus.getDefault().post(logineEvent);
                break;
            case R.string.login_check_code:
                // Both code-check endpoints yield TokenEvent, with no type set to separate them.
                TokenEvent tokenEvent = gson.fromJson(responseString, TokenEvent.class);
                EventBus.getDefault().post(tokenEvent);
                break;
            case R.string.login_check_reset_code:
                TokenEvent tokenEvent2 = gson.fromJson(responseString, TokenEvent.class);
                EventBus.getDefault().post(tokenEvent2);
                break;
            case R.string.login_get_code:
                // The two code requests and the password reset share CommonResultEvent. setType
                // with the resource id is what separates them; for example, a subscriber compares
                // the type against R.string.login_reset_psw.
                CommonResultEvent commonResultEvent = gson.fromJson(responseString, CommonResultEvent.class);
                commonResultEvent.setType(URLSource);
                EventBus.getDefault().post(commonResultEvent);
                break;
            case R.string.login_get_reset_code:
                CommonResultEvent commonResultEvent2 = gson.fromJson(responseString, CommonResultEvent.class);
                commonResultEvent2.setType(URLSource);
                EventBus.getDefault().post(commonResultEvent2);
                break;
            case R.string.login_register:
                LoginEvent logineEvent2 = gson.fromJson(responseString, LoginEvent.class);
                EventBus.getDefault().post(logineEvent2);
                break;
            case R.string.login_reset_psw:
                CommonResultEvent commonResultEvent3 = gson.fromJson(responseString, CommonResultEvent.class);
                commonResultEvent3.setType(URLSource);
                EventBus.getDefault().post(commonResultEvent3);
                break;
        }
    }
}
