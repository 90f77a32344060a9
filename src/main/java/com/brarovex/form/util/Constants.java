/*
 * Holds the app's shared constants: Intent actions and extra keys, preference keys, message codes,
 * result codes, view-mode ids and timeouts. Senders and receivers match only on these exact
 * values, so changing a key or action changes it on both sides at once. Integer codes within a
 * group must stay distinct.
 */
package com.brarovex.form.util;

/**
 * All app static variable
 * 
 */
public class Constants {

	public static final String TAG = "GuruBPM";

	// user test data
	public static final boolean TEST_DATA = true;
	
	//cookie update interval, set to 10 mins
	public static final int COOKIE_AUTO_UPDATE_INTERVAL = 10 * 60 * 1000;

    //服务器URL
    public static final String URL = "http://203.0.113.37:8081/FlowERWebMobile";
	
    /**
     * In date-format pattern syntax this is a four-digit year, month and day separated by slashes,
     * then 24-hour hours and minutes.
     */
    public static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    // login
    public static final String IS_RESUME = "is_resume";
    public static final String IS_RESUME_Login = "is_resume_login";

    public static final String ACTION_LOGIN = "com.brarovex.form.activity.Login";
    //view mode
    public static final int CATEGORY = 0;
    public static final int CONTENT = 1;
    public static final int LIST = 2;
    public static final int ADD = 3;
    
    public static final int TRANSFER = 5;
    public static final int CHOOSE = 6;
    /**
     * OPINION is 4 although it is declared after TRANSFER 5 and CHOOSE 6; the seven view modes
     * take 0 through 6 with no gaps.
     */
    public static final int OPINION = 4;

    public static final String SHARE_NAME_FLOWER_SETTING = "_flower_setting";

    public static final String KEY_SHARE_USER_NAME = "user_name";
    public static final String KEY_SHARE_PASSWORD = "password";
    public static final String KEY_SHARE_SERVER_ADDRESS = "server_address";
    public static final String KEY_SHARE_UA = "UA";

    //domain URL
    public static final String KEY_SHARE_DOMAIN = "domain";
    public static final String KEY_SHARE_SERVER_ADDRESS_IS_LOCAL= "server_address_is_local"; 
    public static final String KEY_SHARE_LOGIN_TOKEN = "Token";
    public static final String KEY_SHARE_LOGIN_SERVERVERSION = "ServerVersion";
    public static final String KEY_SHARE_LOGIN_SHOWSITE = "ShowSite";
    public static final String KEY_SHARE_MAIN_SITE_CODE = "mainSiteCode";
    public static final String KEY_IS_ALL_SITE_LOGON = "IsAllSiteLogon";
    public static final String KEY_IS_NOW_LOGIN = "is_now_login";
    public static final String KEY_SHARE_AUTO_LOGIN = "auto_login";

    /**
     * FormButtonListener puts the form number, approve id, form kind and site code under these
     * keys when broadcasting transfer and add-approver requests.
     */
    public static final String EXTRA_FORM_NO = "formNo";
	public static final String EXTRA_APPROVE_ID = "approveId";
    public static final String EXTRA_FORM_KIND = "formKind";
    public static final String EXTRA_SITE_CODE = "siteCode";
    /**
     * The stored value is spelled formPostion, so readers must use this constant rather than
     * retyping the word.
     */
    public static final String EXTRA_FORM_POSITION = "formPostion";
    public static final String EXTRA_IS_ALL = "is_all";
    /**
     * Phase id, app type and serial go only with the add-approver broadcast; the serial is taken
     * from the fragment's page count.
     */
    public static final String EXTRA_APPROVER_PHASEID = "phaseID";
    public static final String EXTRA_APPROVER_APPTYPE = "appType";
    public static final String EXTRA_APPROVER_APPSERIAL = "appSerial";


    public static final String USUALLLYPEOPLE_TRANSFER_FLAG="T"; //转交常用人员
    public static final String USUALLLYPEOPLE_ADD_FLAG="A"; //加签常用人员
	
	// msg
    public static final int MSG_REFRESH_DONE = 2;
    /**
     * Message codes are declared out of order but use 1 through 22 exactly once each, so a new
     * code needs an unused number such as 23.
     */
    public static final int MSG_SYNC_DATASET = 1;
    public static final int MSG_SYNC_APPROVEDATASET = 3;
    public static final int MSG_SYNC_COMMENTOPINION = 6;
    public static final int MSG_VIEW_REFRESH = 4;
    public static final int MSG_WEBVIEW = 5;
    public static final int MSG_COMMENT_BACK = 7;
    public static final int MSG_ADDFORM = 8;
    public static final int MSG_TRANSFER_BACK = 15;
    public static final int MSG_ADD_BACK = 14;
    public static final int MSG_BATCH_APPROVE = 18;
    public static final int MSG_ONE_FORMAPPROVE = 16;
    public static final int MSG_DELETE_APPROVE = 17;
    public static final int MSG_SEARCH_BY_KEY = 9;
    
    public static final int MSG_CHECK_EMPLOYID = 10;	//查询是否为常用人员
    public static final int MSG_ADD_EMPLOYID = 11;		//添加常用人员
    public static final int MSG_SEARCH_BY_KEY_REFRESH = 12;
    public static final int MSG_CURRENT_APPROVER_INFO = 13;
    
    public static final int MSG_SHOW_COMMON_EMPLOYID=19;	//查询常用人员
    public static final int MSG_SHOW_LOW_VERSION =20;			//提示升级
    public static final int MSG_LOWER_VERSION =21;	//显示升级
    public static final int MSG_TOOLBAR_HIDE =22;

    //返回状态
    public static final int RESULT_OK = 200;
    /**
     * Apart from RESULT_OK, these results sit in the 99xx range, apart from the 1006–1014
     * authentication codes and the 100xx network and parsing codes below.
     */
    public static final int RESULT_INFORMATIONAL = 9901;
    public static final int RESULT_REDIRECTION = 9902;
    public static final int RESULT_CLIENT_ERROR = 9903;
    public static final int RESULT_SERVER_ERROR = 9904;

    public static final int NO_CONNECTION = 9997;
    public static final int RESULT_TIME_OUT = 9998;
    public static final int RESULT_UNKNOW_ERROR = 9999;
    //authenticate error
    //invalid user name or password
    public static final int RESULT_INVALID_USER = 1006;
    /**
     * 1009 is not assigned among the authentication codes.
     */
    public static final int RESULT_INVALID_LICENSE = 1007;
    public static final int RESULT_LOWER_VERSION = 1008;
    public static final int RESULT_NO_LOGON = 1010;
    public static final int RESULT_FORBID_USE = 1011;
    public static final int RESULT_WRONG_SERVER = 1012;
    public static final int RESULT_INVALID_URL = 1013;
    public static final int RESULT_INVALID_PARAMETER = 1014;	//无效的参数
    public static final int RESULT_NETWORK_EXCEPTION = 10001;
    //解析JSON数据出错
    public static final int RESULT_SERVER_DATA_ERROR = 10009;

    /**
     * Both timeouts are 30000 ms, which is 30 seconds.
     */
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final int SOCKET_TIMEOUT = 30000;

    //过滤使用的
    public static final int CHARACTERNUM = 120;  //输入字符数限制

    //广播action
    public static final String OPINIONBC = "com.brarovex.form.opinionform";
    /**
     * FormButtonListener sends TRANSFERBC, ADDBC and OPINIONBC, and receivers must register for
     * these identical strings.
     */
    public static final String TRANSFERBC = "com.brarovex.form.transferform";
    public static final String ADDBC = "com.brarovex.form.addform";
    public static final String ADDANDTRANSFER = "addandtransfer";
    public static final String CHOOSEBC="com.brarovex.form.chooseform";
    public static final String QUERYDATABASEBC = "com.brarovex.form.querybase";
    public static final String CATEGORYBC = "com.brarovex.form.categoryform"; //目录
    public static final String CONTENTBC =  "com.brarovex.form.contentform"; //内容
    public static final String LISTBC = "com.brarovex.form.listform"; //简要
    /**
     * Extra keys sent with OPINIONBC; SITEVERSION is also reused in the add-approver broadcast.
     */
    public static final String MOBILEURL = "mobileUrl";
    public static final String SERVICEURL = "serviceUrl";
    public static final String SITEVERSION = "siteversion";

    public static final String DELETEANDADD = "deleteandadd";//终止并且重新建单

    //log 统计信息
    public static final String CRASH_LOG = "logDetail";			//错误详细(打印的log保存在logDetail中)
    public static final String CRASH_DEVICETYPE = "deviceType";	//手机型号
    public static final String CRASH_APPVERSION = "appVersion";	//异常时的用户所使用的app版本
    public static final String CRASH_SYSTEM_VERSION = "systemVersion";	//手机系统版本
    /**
     * "sitecode" differs in case from EXTRA_SITE_CODE's "siteCode", so the two are separate extra
     * keys and cannot be swapped.
     */
    public static final String SITECODE = "sitecode";

    public static final String SHOWAPPROVERANDADDTRANSFERFLAG ="Local";  //判断是否本地的标识
    public static final String INITBTNCONFIG = "6.2.3.5";
    public static final int SHOWDEFAULTCONFIG = 6230; //默认的MOBI配置
    public static final int SHOWAPPROVERANDADDTRANSFERFLAGBYSITEVERSION = 6231;	//根据站点的版本判定是否加签转交
}
