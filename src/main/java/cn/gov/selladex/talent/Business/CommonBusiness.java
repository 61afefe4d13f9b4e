/*
 * Turns each successful reply into the event class that matches its endpoint and posts it on the
 * default EventBus for subscribers. BaseBusiness calls handlerSuccess only after the envelope code
 * is 0, so here the raw string is parsed a second time. Some events are tagged with the endpoint's
 * resource id or the request's parameter string before posting. An endpoint id with no case posts
 * nothing, and a failed request is only logged.
 */
package cn.gov.selladex.talent.Business;

import android.content.Context;

import cn.gov.selladex.talent.Event.CateEvent;
import cn.gov.selladex.talent.Event.CommonListEvent;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Event.FileUpdateEvent;
import cn.gov.selladex.talent.Event.FilesEvent;
import cn.gov.selladex.talent.Event.HomeEvent;
import cn.gov.selladex.talent.Event.ImageUpdateEvent;
import cn.gov.selladex.talent.Event.MineListAdminEvent;
import cn.gov.selladex.talent.Event.MineListBaseEvent;
import cn.gov.selladex.talent.Event.MineListCompanyEvent;
import cn.gov.selladex.talent.Event.MineListPersonEvent;
import cn.gov.selladex.talent.Event.StringDataEvent;
import cn.gov.selladex.talent.Event.TalentJobEvent;
import cn.gov.selladex.talent.Event.TalentPeopleEvent;
import cn.gov.selladex.talent.Event.TalentServiceEvent;
import cn.gov.selladex.talent.Event.TalentServiceTopicEvent;
import cn.gov.selladex.talent.Event.VersionEvent;
import cn.gov.selladex.talent.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dralelin.cancertool.Base.HttpType;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CommonBusiness extends BaseBusiness {

    public CommonBusiness(int URLSource, RequestParams requestParams, HttpType httpType) {
        super(URLSource, requestParams, httpType);
    }

    public CommonBusiness(int URLSource, String json, HttpType httpType) {
        super(URLSource, json, httpType);
    }

    @Override
    protected void handlerFailure(Context context, int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // No event is posted on failure, so subscribers to these endpoints receive nothing, and
        // only the status and body reach the debug log.
        LogUtils.d("statusCode:" + statusCode);
        LogUtils.d("responseString:" + responseString);
    }

    @Override
    protected void handlerSuccess(Context context, int statusCode, Header[] headers, String responseString) {
        // A new Gson per reply. The same string was already parsed once as CommonResultEvent by
        // the base handler.
        Gson gson = new Gson();
        // The dispatch key is the resource id the request was built with, so each case is the R
        // constant for one endpoint.
        switch (URLSource) {
            case R.string.annouce_index:
                // annouce_index, apply_index, news_search and policy_index all share
                // CommonListEvent. setType with the resource id is the only value set here that
                // tells subscribers which of these lists a result belongs to.
                CommonListEvent commonListEvent = gson.fromJson(responseString, CommonListEvent.class);
                commonListEvent.setType(URLSource);
                // These cases read requestParams, so they expect the request to have been built
                // with form parameters rather than a JSON body.
                commonListEvent.setQuery(requestParams.toString());
                EventBus.getDefault().post(commonListEvent);
                break;
            case R.string.apply_index:
                CommonListEvent commonListEvent2 = gson.fromJson(responseString, CommonListEvent.class);
                commonListEvent2.setType(URLSource);
                commonListEvent2.setQuery(requestParams.toString());
                EventBus.getDefault().post(commonListEvent2);
                break;
            case R.string.file_index:
                // The file list, file update, home and image update replies are posted untagged.
                // EventBus routes them by class, and each of these classes is used by just one
                // case here.
                FilesEvent filesEvent = gson.fromJson(responseString, FilesEvent.class);
                EventBus.getDefault().post(filesEvent);
                break;
            case R.string.file_update:
                FileUpdateEvent fileUpdateEvent = gson.fromJson(responseString, FileUpdateEvent.class);
                EventBus.getDefault().post(fileUpdateEvent);
                break;
            case R.string.find_job:
                // find_job produces TalentPeopleEvent, and want_people produces TalentJobEvent;
                // both carry the request's parameter string as their query.
                TalentPeopleEvent talentPeopleEvent = gson.fromJson(responseString, TalentPeopleEvent.class);
                talentPeopleEvent.setQuery(requestParams.toString());
                EventBus.getDefault().post(talentPeopleEvent);
                break;
            case R.string.home_index:
                HomeEvent homeEvent = gson.fromJson(responseString, HomeEvent.class);
                EventBus.getDefault().post(homeEvent);
                break;
            case R.string.image_update:
                ImageUpdateEvent imageUpdateEvent = gson.fromJson(responseString, ImageUpdateEvent.class);
                EventBus.getDefault().post(imageUpdateEvent);
                break;
            case R.string.news_cate_index:
                // Both category endpoints share CateEvent and are told apart only by setType.
                CateEvent cateEvent = gson.fromJson(responseString, CateEvent.class);
                cateEvent.setType(URLSource);
                EventBus.getDefault().post(cateEvent);
                break;
            case R.string.news_search:
                CommonListEvent commonListEvent3 = gson.fromJson(responseString, CommonListEvent.class);
                commonListEvent3.setType(URLSource);
                commonListEvent3.setQuery(requestParams.toString());
                EventBus.getDefault().post(commonListEvent3);
                break;
            case R.string.panel_index:
                // Parsed as MineListBaseEvent only to read data.user_role; the same string is then
                // parsed again into the role's own class. Role "1" gives MineListAdminEvent, "2"
                // gives MineListCompanyEvent, "3" gives MineListPersonEvent, and any other role
                // posts nothing.
                MineListBaseEvent userRoleEvent = gson.fromJson(responseString, MineListBaseEvent.class);
                switch (userRoleEvent.getData().getUser_role()) {
                    case "1":
                        MineListAdminEvent mineListAdminEvent = gson.fromJson(responseString, MineListAdminEvent.class);
                        EventBus.getDefault().post(mineListAdminEvent);
                        break;
                    case "2":
                        MineListCompanyEvent mineListCompanyEvent = gson.fromJson(responseString, MineListCompanyEvent.class);
                        EventBus.getDefault().post(mineListCompanyEvent);
                        break;
                    case "3":
                        MineListPersonEvent mineListPersonEvent = gson.fromJson(responseString, MineListPersonEvent.class);
                        EventBus.getDefault().post(mineListPersonEvent);
                        break;
                }
                break;
            case R.string.policy_cate_index:
                CateEvent cateEvent2 = gson.fromJson(responseString, CateEvent.class);
                cateEvent2.setType(URLSource);
                EventBus.getDefault().post(cateEvent2);
                break;
            case R.string.policy_index:
                CommonListEvent commonListEvent4 = gson.fromJson(responseString, CommonListEvent.class);
                commonListEvent4.setType(URLSource);
                commonListEvent4.setQuery(requestParams.toString());
                EventBus.getDefault().post(commonListEvent4);
                break;
            case R.string.psw_update:
                // Password and user updates both post CommonResultEvent tagged with the endpoint
                // id. A subscriber to that class therefore compares the type against
                // R.string.psw_update or R.string.user_update to learn which update finished.
                CommonResultEvent commonResultEvent = gson.fromJson(responseString, CommonResultEvent.class);
                commonResultEvent.setType(URLSource);
                EventBus.getDefault().post(commonResultEvent);
                break;
            case R.string.str_talent_service:
                TalentServiceEvent talentServiceEvent = gson.fromJson(responseString, TalentServiceEvent.class);
                // Talent service results carry the query. The add and topic-list replies below are
                // posted as parsed, and StringDataEvent and TalentServiceTopicEvent are each used
                // only in their own case.
                talentServiceEvent.setQuery(requestParams.toString());
                EventBus.getDefault().post(talentServiceEvent);
                break;
            case R.string.str_talent_service_add:
                StringDataEvent stringDataEvent = gson.fromJson(responseString, StringDataEvent.class);
                EventBus.getDefault().post(stringDataEvent);
                break;
            case R.string.str_talent_topiclist:
                TalentServiceTopicEvent talentServiceTopicEvent = gson.fromJson(responseString, TalentServiceTopicEvent.class);
                EventBus.getDefault().post(talentServiceTopicEvent);
                break;
            case R.string.user_update:
                CommonResultEvent commonResultEvent2 = gson.fromJson(responseString, CommonResultEvent.class);
                commonResultEvent2.setType(URLSource);
                EventBus.getDefault().post(commonResultEvent2);
                break;
            case R.string.version_check:
                VersionEvent versionEvent = gson.fromJson(responseString, VersionEvent.class);
                EventBus.getDefault().post(versionEvent);
                break;
            case R.string.want_people:
                TalentJobEvent talentJobEvent = gson.fromJson(responseString, TalentJobEvent.class);
                // Like find_job, the want_people result carries the request's parameter string as
                // its query before posting.
                talentJobEvent.setQuery(requestParams.toString());
                EventBus.getDefault().post(talentJobEvent);
                break;
        }
    }
}
