package cn.gov.selladex.talent.Constant;

public class Constant {
    /**
     * Article types are strings, not ints, so compare them with equals() rather than ==.
     */
    public static final String ARTICLE_TYPE_NEWS = "1"; //新闻
    public static final String ARTICLE_TYPE_POLICY = "2"; //政策
    public static final String ARTICLE_TYPE_JOB = "3"; //岗位

    public static final String IMAGE_FACE = "face"; //人头像
    public static final String IMAGE_FEEDBACK = "feedback"; //业务图片

    /**
     * Request codes for starting activities for a result; each must stay distinct so the result
     * handler can tell the callers apart.
     */
    public static final int REQUEST_FOR_LOGIN = 1;
    public static final int REQUEST_FOR_REGISTER = 2;
    public static final int REQUEST_FOR_EDIT = 3;
    public static final int REQUEST_FOR_CAREMA = 4;
    public static final int REQUEST_FOR_GALLERY = 5;
    public static final int REQUEST_FOR_CUT = 6;
    public static final int REQUEST_FOR_FILE = 7;
    public static final int REQUEST_FOR_WEB = 8;

    /**
     * IF of the list data has next page
     */
    public static final int HAVE_NEXT = 1; //有下一页
    public static final int HAVE_NOT_NEXT = 0; //无下一页

    /**
     * If the sliding menu is opened
     */
    public static final int HAVE_SLIDING_MENU = 1; //栏目上拉框是开启的
    /**
     * This pair uses 1 and 2, not 1 and 0, so 0 means neither state here.
     */
    public static final int HAVE_NOT_SLIDING_MENU = 2; //栏目上拉框未开启

    public static final int REGISTER_BY_PHONE = 1; //通过手机注册
    public static final int REGISTER_BY_EMAIL = 2; //通过邮箱注册

    public static final int RESULT_OF_SUCCES= 1; //请求结果成功

    public static final int DATA_NAME = 1; //负责人名
    public static final int DATA_PHONE = 2; //负责人电话

    /**
     * Default page size for paged list requests, passed as "limit": with 15, page 3 starts at
     * offset 30.
     */
    public static final int mLimit = 15;
}
