/*
 * Builds the talent-service requests: a paged question list, the topic list, and a new-question
 * submission. Each method fills RequestParams, wraps it in a CommonBusiness with an endpoint
 * string id and HTTP type, and runs it with the stored context.
 */
package cn.gov.selladex.talent.Controller;

import android.content.Context;

import cn.gov.selladex.talent.Business.CommonBusiness;
import cn.gov.selladex.talent.R;

import com.loopj.android.http.RequestParams;
import com.dralelin.cancertool.Base.HttpType;

public class TalentServiceController {
    private Context mContext;

    public TalentServiceController(Context context) {
        this.mContext = context;
    }

    /**
     * Every filter is added as given, with no empty check, so a blank search word or order is
     * still sent as a parameter.
     */
    public void getQuestionList(int start, int limit, String id, String word, String order){
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        params.add("type_id", id);
        params.add("word", word);
        params.add("order_by", order);
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.str_talent_service, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * Sends an empty GET to the topic-list endpoint.
     */
    public void getTopicList(){
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.str_talent_topiclist, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * Posts eleven fields, all as given and unchecked. The postCode argument goes out under the
     * key 'postcode', and filehash is passed through unchanged.
     */
    public void addQuestionList(String title, String content, String typeId, String topicId, String filehash,
                                String name, String tel, String phone, String email, String address, String postCode){
        RequestParams params = new RequestParams();
        params.add("title", title);
        params.add("content", content);
        params.add("type_id", typeId);
        params.add("topic_id", topicId);
        params.add("filehash", filehash);
        params.add("name", name);
        params.add("tel", tel);
        params.add("phone", phone);
        params.add("email", email);
        params.add("address", address);
        params.add("postcode", postCode);
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.str_talent_service_add, params, HttpType.Post);
        mCommonBusiness.excute(mContext);
    }
}
