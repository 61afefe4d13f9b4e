/*
 * Builds the requests for the app's general screens: home, panel, news, policy and job lists,
 * messages, profile and image updates, password change, archive list and version check. Each
 * method fills a RequestParams, wraps it in a CommonBusiness with a string-resource id naming the
 * endpoint and a GET or POST type, and runs it with the context given at construction. No method
 * returns a result, so replies reach callers only through whatever CommonBusiness does after
 * excute.
 */
package cn.gov.selladex.talent.Controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.gov.selladex.talent.Business.CommonBusiness;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.ToastUtil;

import com.loopj.android.http.RequestParams;
import com.dralelin.cancertool.Base.HttpType;

import java.io.File;
import java.io.FileNotFoundException;

public class CommonController {
    /**
     * Passed to every excute call. The controller keeps it for its whole lifetime.
     */
    private Context mContext;

    public CommonController(Context context) {
        this.mContext = context;
    }

    /**
     * 首页
     */
    public void getHomeList() {
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.home_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 我的面板
     */
    public void getMineList() {
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.panel_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取人才需求数据
     */
    public void getTalentRequireList(int start, int limit) {
        // Paging values are sent as decimal text, so start 0 and limit 15 go out as "0" and "15".
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.want_people, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取求职信息数据
     */
    public void getFindJobList(int start, int limit) {
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.find_job, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取政策分类数据
     */
    public void getPolicyCateList() {
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.policy_cate_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取新闻分类数据
     */
    public void getNewsCateList() {
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness = new CommonBusiness(R.string.news_cate_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取政策数据
     */
    public void getPolicyList(int start, int limit, String mCateId) {
        // The category id is added as given, with no empty check, unlike getNewsList.
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        params.add("cate_id", mCateId);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.policy_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取新闻资讯数据
     */
    public void getNewsList(int start, int limit, String mCateId, String mWord,
                            String key) {
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        // Empty or null category and search word are left out, so the search is not narrowed by
        // them. The key argument is the search type: 1 news, 2 policies, 3 jobs.
        if (!TextUtils.isEmpty(mCateId)) {
            params.add("cate_id", mCateId);
        }
        if (!TextUtils.isEmpty(mWord)) {
            params.add("word", mWord);
        }
        params.add("key", key);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.news_search, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 获取申报列表
     */
    public void getApplyList(int start, int limit, String cateId) {
        RequestParams params = new RequestParams();
        params.add("start", "" + start);
        params.add("limit", limit + "");
        params.add("cate_id", cateId);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.apply_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * Pages the announcement list with the same start and limit text parameters as the other list
     * calls.
     */
    public void getMessageList(int start, int limit) {
        RequestParams params = new RequestParams();
        params.add("start", start + "");
        params.add("limit", limit + "");
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.annouce_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * Sends only the fields that are non-empty, so the profile is updated partially. If all three
     * are null or empty, a POST with no parameters is still sent.
     */
    public void dataUpdate(@Nullable String face, @Nullable String contactPerson, @Nullable String contactPhone) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(face))
            params.add("face", face);
        if (!TextUtils.isEmpty(contactPerson))
            params.add("contact_person", contactPerson);
        if (!TextUtils.isEmpty(contactPhone))
            params.add("contact_phone", contactPhone);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.user_update, params, HttpType.Post);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 图片更改
     *
     * @param filePath 文件路径 type：face，feedback
     */
    public void updateImage(String filePath, String type) {
        RequestParams params = new RequestParams();
        File file = new File(filePath);
        // If the file does not exist, the user is told and no request goes out.
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show("文件读取失败");
            return;
        }
        // The type is sent as given. The javadoc names face and feedback, matching
        // Constant.IMAGE_FACE and Constant.IMAGE_FEEDBACK.
        params.put("type", type);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.image_update, params, HttpType.Post);
        mCommonBusiness.excute(mContext);
    }
    /**
     * 业务文件更改
     *
     * @param filePath 文件路径
     */
    public void updateFile(String filePath) {
        // Unlike updateImage, only the file is sent, with no type field.
        RequestParams params = new RequestParams();
        File file = new File(filePath);
        try {
            // As in updateImage, a missing file is told to the user and nothing is sent.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show("文件读取失败");
            return;
        }
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.file_update, params, HttpType.Post);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 修改密码
     *
     * @param oldPWD 旧密码
     * @param newPWD 新密码
     */
    public void pswChange(String oldPWD, String newPWD) {
        // Both passwords are posted exactly as given, with no local length or match check.
        RequestParams params = new RequestParams();
        params.put("old_password", oldPWD);
        params.put("new_password", newPWD);
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.psw_update, params, HttpType.Post);
        mCommonBusiness.excute(mContext);
    }

    /**
     * 我的档案列表
     */
    public void getMyFile(int start, int limit) {
        RequestParams params = new RequestParams();
        params.add("start", "" + start);
        params.add("limit", limit + "");
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.file_index, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }

    /**
     * Sends an empty GET to the version endpoint.
     */
    public void checkVersion() {
        RequestParams params = new RequestParams();
        CommonBusiness mCommonBusiness =
                new CommonBusiness(R.string.version_check, params, HttpType.Get);
        mCommonBusiness.excute(mContext);
    }
}
