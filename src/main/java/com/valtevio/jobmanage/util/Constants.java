/*
 * Gathers the app's shared settings as static fields of one class: base server addresses, relative
 * endpoint paths grouped by feature area, key and action strings, and a few int codes. The
 * relative paths carry no host. A full address pairs one of them with a base address field and,
 * where the path ends in '?', a query string. Final fields with literal values are compile-time
 * constants copied into every class that reads them. The non-final ones are shared state that any
 * code can reassign, and every reader sees the latest value.
 */
package com.valtevio.jobmanage.util;

/**
 * Every member is static and the class declares no methods, so callers reach each value as
 * Constants.NAME without creating an instance.
 */
public class Constants {
    /**
     * As a final boolean set from a literal, this is a compile-time constant: each reading class
     * compiles in the value true. Changing it here takes effect only in classes that are
     * recompiled, and once it is false the compiler can drop blocks guarded by it.
     */
    public static final boolean DEBUG = true;
    /**
     * When a string like this serves as a lookup key, its text must match, not the field name.
     * Editing the text orphans anything saved under the old text, while renaming the field changes
     * nothing at runtime.
     */
    public static final String ISFIRSTSTART = "isfirstStart";
    /**
     * Kept as a String although it is all digits, so any comparison against it is textual.
     * Equality needs exactly the same characters, and ordering follows the first differing
     * character rather than numeric size.
     */
    public static final String VERSION_CODE = "111497987654322";
    /**
     * Also text, so ordering versions with String.compareTo is lexical: "2.10" sorts before "2.2"
     * because at the third character '1' comes before '2'.
     */
    public static final String VERSION_CODE_ABOUT = "2.2";
    /**
     * USER_NAME and PASSWORD hold the plain words "user" and "password" as key names; neither
     * field holds any account data itself.
     */
    public static final String USER_NAME = "user";
    public static final String PASSWORD = "password";
    /**
     * Only the name of the remember-password flag is fixed here; the flag's value is not held in
     * this class.
     */
    public static final String REM_PSW = "rem_psw";//记住密码
    /**
     * A broadcast reaches only receivers whose filter lists exactly this action text, so sender
     * and receiver must use the identical string. Reading it from this one field on both sides
     * keeps them in step, while a one-character edit on only one side would stop delivery without
     * any error.
     */
    public static final String ACTION_CLOSE_ACTIVITY = "action_close_activity"; //接收关闭广播常量
    /**
     * Has different text from ACTION_CLOSE_ACTIVITY, so a receiver registered for one action is
     * not triggered by the other.
     */
    public static final String ACTION_SET_COUNT = "action_set_count";
    /**
     * Declared without a value, so it is null until some code assigns it, and readers must handle
     * null before that first assignment. It is not final, so any later assignment replaces the
     * value for all readers.
     */
    public static String APN_NAME;
    /**
     * Holds a fixed literal but is not final, so it is read from this class at runtime rather than
     * copied into callers, and any code can reassign it.
     */
    public static String NET_ERROR_TIME_OUT = "net_error_time_out";
    /**
     * Not final, so code can point the app at another server at runtime by assigning it, and later
     * reads of this field see the new value. URL_UPDATE_APK just below does not follow such a
     * change, because it copied this value once during class initialization.
     */
    public static String URL_SERVER= "https://bjsmms.service.example/"; //服务地址
    /**
     * Because URL_SERVER is not final, this concatenation is not a compile-time constant; it is
     * evaluated once, in declaration order, when the class initializes. It gets the server text
     * only because URL_SERVER is declared above it. With the order reversed, URL_SERVER would
     * still be null at that moment and the result would begin with the four letters "null". A
     * later reassignment of URL_SERVER leaves this value as it was built at startup.
     */
    public static final String URL_UPDATE_APK = URL_SERVER + "/upload";
    /**
     * This and the other final base addresses cannot be switched at runtime and are compiled into
     * the classes that read them; among the base addresses, only URL_SERVER and URL_SERVER3 can be
     * reassigned.
     */
    public static final String IDMP_SERVICE = "https://admin.api.service.example/";
    public static final String URL_SERVER_PROJECT = "https://es.service.example/";
    public static final String URL_SERVER2 = "https://auto.service.example/";//服务地址
    /**
     * Like URL_SERVER, left non-final, so it can be reassigned at runtime and is read from this
     * class on every access rather than inlined.
     */
    public static String URL_SERVER3 = "https://fol.service.example/";
    /**
     * Unlike the other base addresses, this one has no trailing '/', so a path appended to it by
     * plain concatenation must bring its own leading '/'.
     */
    public static final String URL_SERVER_UP="https://up.service.example";//升级地址
    public static final String URL_HARS_SERVER="https://hr.service.example/";//人员资质地址
    public static final String URL_ADMIN="https://as.service.example/";//行政管理地址
    /**
     * This base continues past the host with a path segment and ends with '/', so relative paths
     * concatenated to it land under that segment rather than at the server root.
     */
    public static final String URL_SERVER_APPROVAL = "http://10.0.0.174:8080/YDDWXT/";//审批地址
    /**
     * Holds a bare host with no scheme, port or path, so it cannot serve as a URL prefix the way
     * the fields above do; any connection to it needs its port from somewhere else.
     */
    public static final String ocrSocket = "203.0.113.66";//OCR 服务地址

    /**
     * The query string already carries its output-format and coordinate-type parameters and ends
     * with '&'. The next parameter is therefore appended directly, with no '?' and no extra '&'.
     */
    public static final String URL_GET_ADDR = "http://api.map.baidu.com/geocoder/v2/?output=json&coordtype=wgs84ll&";//百度地图转换，location=经度,纬度

    /**
     * These changePassword paths have no leading '/' and end with '?', so a query string goes
     * straight after them. When the path is concatenated, the slash between base and path has to
     * come from the base address.
     */
    public static final String URL_GETCODE = "changePassword/getCode?";//手机获取验证码
    public static final String URL_MESSAGECODE = "changePassword/getMessageCode?";//短信获取验证码
    public static final String URL_VERIFYTHEMESSAGE = "changePassword/Verifythemessage?";//验证验证码
    public static final String URL_SETPHONE = "changePassword/setPhone?";//设置手机号
    public static final String URL_SETPASSSOWORD = "changePassword/setPassword?";//设置密码
    public static final String URL_AUTHENTICATION = "changePassword/authentication?";//验证身份证

    /**
     * Non-final, as is URL_GET_NODE_INFO, so both can be reassigned at runtime. The node path ends
     * with '?' ready for parameters, while the project path does not.
     */
    public static String URL_GET_PROJECT_INFO = "/proManage/projectdeFineAction!loadForSelect"; //项目列表
    public static String URL_GET_NODE_INFO = "/proManage/projectdeFineAction!loadForSelectItem?"; //项目节点列表

    /**
     * The paths in this block start with '/' and end with no '?', so any query string added to
     * them needs its own leading '?'.
     */
    public static final String URL_CHANGE_TASK_STATUS = "/LeaderWorkController/updatetaskData";//更改当前任务状态

    public static final String URL_DELETE_CYCLE_TASK = "/LeaderWorkController/deletetaskData";//删除任务计划

    public static final String URL_DELETE_SIGN_INFO = "/LeaderSigCordController/deleteSigCordData";//删除指定的签到信息

    public static final String URL_SIGN_OTHER = "/LeaderSigCordController/insteadSigCord";//代签到上班签到/代签退

    public static final String URL_SIGN_UPDATE = "/LeaderSigCordController/updateSign";//申请修改,忘打卡

    /**
     * 新领导看板接口
     **/
    public static final String URL_GET_SIGN_INFO = "/LeaderSigCordController/advancedSearch";//获取签到信息

    /**
     * Holds exactly the same path as URL_GET_SIGN_INFO just above but is a separate constant.
     * Pointing one at a new endpoint leaves the other unchanged, so check which field each caller
     * reads before editing either.
     */
    public static final String URL_SELF_SIGN_INFO = "/LeaderSigCordController/advancedSearch";//获取本人签到信息

    public static final String URL_AUTO_SIGN = "/LeaderSigCordController/aotoSigcord";//自动签退

    public static final String URL_IS_READ_DATA = "/ClientInterfaceController/isReadData";//判断是否已读

    //领导签到
    public static String URL_IF_SIGN = "/leader/leaderSigCordAction!checkSignOrOut?";//判断是否签到

    /**
     * Like URL_IF_SIGN, this is non-final and ends with '?', while URL_LOWER_SIGN_INFO below is
     * final; only the non-final ones can be swapped at runtime.
     */
    public static String URL_SIGN_OUT = "/leader/leaderSigCordAction!updateData?"; //下班

    /**
     * The '!' inside these action-style paths is an ordinary character in a URL path, so the
     * strings can be used without escaping.
     */
    public static final String URL_LOWER_SIGN_INFO = "/leader/leaderSigCordAction!advancedSearch?";//下属签到信息

    /**
     * Of the four monthly paths, only URL_SIGNFORMONTH ends with '?'. The sign-out, not-signed-out
     * and not-signed-in paths end bare, so a query string for them needs its own '?'. All four are
     * non-final.
     */
    public static String URL_SIGNFORMONTH = "/leader/leaderSigCordAction!monthSignin?";//本月签到

    public static String URL_SIGNOUTFORMONTH = "/leader/leaderSigCordAction!monthSignout";//本月签退

    public static String URL_NOSINGOUTFORMONTH = "/leader/leaderSigCordAction!monthNotSignout";//本月未签退

    public static String URL_NOSIGNINFORMONTH = "/leader/leaderSigCordAction!monthNotSignin";//本月未签到

    public static final String URL_GET_STAFF_INFOS = "/LeaderSigCordController/getNoSignin";//获取未签人员和签到人数

    public static final String URL_GET_CYCLE_TASKS = "/LeaderWorkController/gettaskDataList";//获取周期性任务列表

    public static final String URL_GET_TASK_COUNT = "/LeaderWorkController/getWorkCount";//获取待办任务数量

    /**
     * Same path as URL_GET_ASK_INFOS declared further down; the two fields are independent copies
     * of one string, so editing one does not move the other.
     */
    public static final String URL_GET_TASK_INFO = "/LeaderWorkController/advancedSearch";//获取待办任务信息

    /**
     * URL_UPLOAD_ASK_INFO and URL_UPLOAD_TASK_INFO hold the identical path, so both name one
     * endpoint until one of them is changed.
     */
    public static final String URL_UPLOAD_ASK_INFO = "/LeaderWorkController/updateData";//上传工作汇报

    public static final String URL_UPLOAD_TASK_INFO = "/LeaderWorkController/updateData";//上传任务信息

    public static final String URL_UPLOAD_CYCLE_tASK = "/LeaderWorkController/insertPtaskplan";//上传周期性任务

    /**
     * Non-final and, unlike its neighbours, without a leading '/'.
     */
    public static String URL_NOTICE_QUERY = "LeaderWorkController/selectAnnoManagement";//公告查询

    public static final String URL_GET_RECTIFICATIONS = "";//获取待整改问题信息

    public static final String URL_UPLOAD_RECTIFICATION_INFO = "";//上传整改信息/修改上传问题

    public static final String URL_UPLOAD_RECEIVE_COUNT = "";//上传签收效率信息

    //网页扫码登录接口
    public static final String URL_WEB_SCANNER_LOGIN = "/qrcode/qrcodeLogin?";//扫码接口

    public static final String URL_GET_MATERIAL_PICKING = ""; //获取领取信息

    public static final String URL_GET_MATERIAL_HAS_DO = ""; //获取已领取信息

    public static final String URL_PHOTO = "/PedometerController/uploadAvatar";//用户上传头像
    public static final String URL_PHOTO_PATH = "/PedometerController/queryPicture";//图片路径

    /**
     * URL_FEATURES_MONITOR and URL_LOGIN_MONITOR end in the same method name under different
     * controllers, so only the controller segment tells the two endpoints apart.
     */
    public static final String URL_FEATURES_MONITOR = "/FunctionEmployRecordAction/allMobilResultToMonitor";//获取部署的模块图标
    public static final String URL_LOGIN_MONITOR = "/LoggerBeanAction/allMobilResultToMonitor";
    public static final String URL_MODULE_QUERY = "/FunctionEmployRecordAction/getOrganizationName";//获取安卓机型
    public static final String URL_LOGIN_UN = "/sframe/frame/clientLogin!getSeesionIdTwo";//获取单点登录
    public static final String URL_INCOME_QUERY = "/costIncAnaReportInterface/costIncAnaReportInterfaceAction!selectCostIncomeAnaInt";//收入分析
    public static final String URL_INCOME_CHILD_QUERY = "/costIncAnaReportInterface/costIncAnaReportInterfaceAction!getDatails";//收入分析三级联动子节点
    public static final String URL_YEAR_PER_CAPITA_INCOM_QUERY = "/annualPerStatistics/annualPerincomeStatisticsAction!loadAndSearch";//年度人均收入统计
    public static final String URL_PER_CAPITA_INCOM_QUERY = "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchIncome";//人均收入统计
    public static final String URL_YEAR_PER_CAPITA_COST_QUERY = "/annualPer/AnnualPerCapitaIncomeAction!loadAndSearch";//年度人均费用统计
    public static final String URL_DEPT_QUERY = "/costIncAnaReportInterface/costIncAnaReportInterfaceAction!loadForSelect?";//收入分析一级查询
    public static final String URL_PER_CAPITA_COST_QUERY = "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchCost";//人均费用统计
    public static final String URL_STATISTICS_QUERY = "/UseStatisticsAction/loadAndSearchAndroid";//MES日历,获取已完成工单状态，供人力资源查看
    /**
     * The only non-final path in this group of statistics endpoints, so it is the only one here
     * that can be redirected at runtime.
     */
    public static String URL_REFUEL_QUERY = "/carOilRecordMonth/carOilRecordMonthAction!queryRefuelingReport";//MES加油统计,车辆签出登记,本月签到

    /**
     * Ends with '?', so query parameters are appended directly.
     */
    public static final String STAFF_INFOMATION = "/StaffinfoManage/getStaffBaseInfo?";// 获取员工基本信息

    /**
     * GET_DATA_WAGE and UPDATE_VERIFY have no leading '/', while the staff-note and exam paths
     * below do. Concatenated to the same base, the two forms differ by that one slash.
     */
    public static final String GET_DATA_WAGE = "VerifyController/getDataByParam";// 定时获取绩效工资

    public static final String UPDATE_VERIFY = "VerifyController/updateVerify";// 更新已查看接口

    public static final String URL_GET_DATA_BY_PARAM = "/StaffnotereadController/getDataByParam?";//查看人员档案信息

    public static final String URL_INSERT_STAFF_NOTE_READ = "/StaffnotereadController/insertStaffnoteread?";//插入人员档案查看

    public static final String URL_EXAM_THEME = "/EventSettingController/getTests?";//获取考试主题信息

    public static final String URL_EXAM_NUMBER = "/QuestionController/loadExamQuestionDataList?";//获取新题目

    public static final String URL_EXAM_SUMBIT = "/StatisanalysisController/insertStatisanalysis?";//提交考试结果

    public static final String URL_EXAM_TITLEEXAM = "/ExamResultsController/judgeTitleExam?";//判断人员是否可以进行考试

    /**
     * Has no leading '/' and no '?'. Joined by plain concatenation, it needs a base ending in '/'
     * to form a valid address, and any parameters need a '?' added first.
     */
    public static final String URL_LOGIN = "clientSys/login";//登录接口

    //公共接口
    public static final String URL_DOWNLOAD_FILE = "/AndroidClientInterface/downFile?"; //下载附件的公共的接口

    //绩效
    public static final String URLWORKDTOP = "PersonnelStatisticsController/loadPersonnelStatisticsDataList?";

    /**
     * UPWORKS and WORKMAINTENANCE lack a leading '/', while the WorkMgrController paths below have
     * one.
     */
    public static final String UPWORKS = "WorkControllerForAndroid/loadWorkReportDataListApp";

    public static final String WORKMAINTENANCE = "WorkControllerForAndroid/getWorkMaintenance";

    public static final String WORK_DETAILINFO = "/WorkMgrController/detailInfo";

    public static final String WORK_DOWNLOAD = "/WorkMgrController/download";

    public static final String WORK_LIST = "/WorkMgrController/loadWorkSortDataList";

    //定位系统
    public static final String GET_URLVEHICLE = "/AndroidFaceController/getVehicleInfoAfterScanCode";//获取车辆真实运行状态接口

    /**
     * These two target JobManagerController2, a different controller segment from the
     * JobManagerController paths elsewhere; the trailing '2' is part of the path text, not a
     * version marker in this class.
     */
    public static final String URL_DEPT_USER = "/JobManagerController2/getDeptByUserName";//获取当前人员所属部门

    public static final String URL_GET_USER_INFO = "/JobManagerController2/getStaffAll";//获取当前人员的详细信息

    //车辆预约
    public static final String QUERYPLATENUMBER = "/AndroidCarVacateController/queryPlateNumber";// 根据部门查询可用车辆

    //领导处理预约
    public static final String Approved = "/AndriodCashrefuelingController/Approved";// 结果上传接口

    //申请预约
    public static final String CashRefuelingApplication = "/AndriodCashrefuelingController/CashRefuelingApplication";//申请预约接口

    /**
     * URL_SHOW_IMG, URL_SHOW_IMG2, SHWO_IMAGE_INFO and URL_REIMBURSE_IMAGE all name image paths
     * under different controllers, so the field names alone do not say which endpoint serves a
     * given image.
     */
    public static final String URL_SHOW_IMG = "/AndroidFaceController/showImg";//图片通用path传图片

    public static final String URL_GET_FORM_KPI2 = "/AndroidFaceController/vehicleKPITotalFace";//安全指标接口

    public static final String URL_GET_REMINDS2 = "/AndroidFaceController/loadAlarmrecordsForApp";//车厘薇提醒信息

    public static final String URL_SET_HAS_READ2 = "/AndroidFaceController/updateAlarmrecords";//车厘微修改提醒信息为已读状态

    public static final String URL_GET_REMIND_COUNT2 = "/AndroidFaceController/loadAlarmrecordsForAppCount";//车厘微提醒认识数

    /**
     * A '2' suffix does not by itself mean a different path. URL_GET_CARS holds exactly this path,
     * while URL_FUEL_DATA and URL_FUEL_DATA2 differ, so compare the strings before assuming a pair
     * is distinct.
     */
    public static final String URL_GET_CARS2 = "/AndroidFaceController/getvehicleInfoForParamFace";//查询真实部门/不含子部门

    public static final String URL_GET_CONFIGURE2 = "/AndroidFaceController/getDataConfigByParam";//获取车辆配置信息

    public static final String URL_GET_DEPT2 = "/AndroidFaceController/getDeptsVehicleLocationFace";//查询车厘微部门信息树

    public static final String URL_GET_CAR_INFO = "";//查询车辆信息列表

    /**
     * Unlike the AndroidFaceController paths around it, this one has no leading '/', so its joined
     * address differs from its neighbours' by one slash.
     */
    public static final String URL_GET_CAR_TRACK_INFO2 = "AndroidFaceController/androidLoadDataForTime";//根据时间来获取车辆历史轨迹

    public static final String URL_GET_CAR_LOCATION_INFOS = "/AndroidFaceController/getGPSinfoForCarNumsFace";//查询车辆位置信息

    /**
     * Uses a leaveBill action-style path rather than AndroidFaceController, although it sits among
     * the vehicle paths.
     */
    public static final String URL_GET_LEAVES = "/leaveBill/leaveBillAction!selectOverTimeByUserAccountInteface";//根据用户账号条件查询该用户所有代办业务

    public static final String URL_LOAD_DETAILED = "/AndroidFaceController/vehicleOperationDeatilFace";//个人操作详情

    public static final String URL_LOAD_STATISTICS = "/AndroidFaceController/vehicleOperationStatusFace";//个人运营情况接口

    public static final String URL_GET_FORM_DRIVER2 = "/AndroidFaceController/driverDrivingBehaviorFace";//驾驶行为接口

    public static final String URL_GET_FORM_USE2 = "/AndroidFaceController/DepartmentcarAnalysisFace";//部门用车分析

    public static final String URL_DEMAND_LIST = "/InformationPushController/getDemandjdByStage";//指定阶段的需求信息

    /**
     * The three flow paths here are non-final and can be redirected at runtime, while the demand
     * paths around them are final.
     */
    public static String URL_LOADMYFLOWLIST = "/ClientInterfaceController/LoadMyFlowList";//我的流程

    public static String URL_LOADALLMYFLOWLIST = "/ClientInterfaceController/loadAllMyFlowList";//所有待办流程

    public static String URL_LOAD_FLOW_DTAILS_BYIDII = "/ClientInterfaceController/loadFlowDtailsByIdII";//流程详情

    public static final String URL_DEMAND_DOWNLOAD = "/InformationPushController/fileDownload";//下载文件

    public static final String URL_DEMAND_CONFIMELIST = "/InformationPushController/queryEstablishedDemand";//已立项需求信息

    public static final String URL_DEMAND_CONFIME = "/InformationPushController/demandEstablished";//需求确认立项

    public static final String URL_DEMAND_END_LIST = "/InformationPushController/queryStartEndClose";//指定阶段的需求信息(已完成和已关闭)

    public static final String URL_DEMAND_SEARCH = "/InformationPushController/queryDemandName";//查询需求名称

    public static final String URL_DEMAND_SCHENULE = "/InformationPushController/queryAllDemand";//查询所有需求信息

    public static final String URL_DEMAND_FLOW = "/InformationPushController/demandFlow";//需求流转

    public static final String URL_DEMAND_Add = "/InformationPushController/addDemand";//添加新需求

    /**
     * Editing and deleting a demand use an action-style path, while adding and querying use
     * InformationPushController, so moving the demand endpoints means updating both styles.
     */
    public static final String URL_DEMAND_UPDATE = "/inforPropul/inforPropulAction!editDemand";//修改需求

    public static final String URL_DEMAND_DELETE = "/inforPropul/inforPropulAction!deleteDemand";//删除需求

    /**
     * URL_STARTFORMNODE and URL_STARTFORM share the FlowBusinessController segment and differ only
     * in the final method name.
     */
    public static final String URL_STARTFORMNODE = "/FlowBusinessController/startFormNode";//流程轨迹

    public static final String URL_LOADNODEFORMDATA = "/ClientInterfaceController/loadNodeFormData";//获取流程节点表单数据

    /**
     * Non-final, unlike the final URL_LOADNODEFORMDATA above it; loadStartFormData further down
     * ends with a similar method name under another controller.
     */
    public static String URL_LOADSTARTFORMDTA = "/ClientInterfaceController/loadStartFormData";//获取流程开始表单

    public static final String URL_STARTFORM = "/FlowBusinessController/startForm";//流程发起
    public static final String URL_SUBMIT_FLOW_APPLY = "/FormController/dealOrder";//提交流程申请
    /**
     * Shares its final segment with loadRoleMsgData further down, but under a different
     * controller, so the two are not interchangeable.
     */
    public static final String URL_LOAD_ROLE_MSG_DATA = "/ClientInterfaceController/loadRoleMsgData"; //流程发起获取角色信息

    public static final String URL_LOAD_COPY_DATA_LIST = "/ClientInterfaceController/loadCopyDataList";//待阅页面
    /**
     * The SiteCollectionForAndroid paths in this run lack a leading '/', except SHWO_IMAGE_INFO,
     * which has one. ADD_TUJINDIAN alone ends with '?'; the others need their own '?' before any
     * query.
     */
    public static final String ADD_TUJINDIAN = "SiteCollectionForAndroid/insertLineCollectionList?";//添加途经点
    public static final String GET_LINE_DELECTED = "SiteCollectionForAndroid/deleteLineCollectionList";//删除途经点
    public static final String LOAD_DELEPHOTO = "SiteCollectionForAndroid/delPhoto";//删除图片
    public static final String GET_LINE_COLLECTION = "SiteCollectionForAndroid/getLineCollection";//获取所有线路信息
    public static final String GET_LINE_ICON = "SiteCollectionForAndroid/getSiteIcon";//获取线路图标库信息
    public static final String ADD_ZHANZHI_INFO = "SiteCollectionForAndroid/insertSiteInformation";//添加站址信息
    public static final String SEARCH_ZHANZHI_INFO = "SiteCollectionForAndroid/getSiteInformationOnIframe";//根据条件搜索站址信息
    public static final String GET_ZHANZHI_INFO = "SiteCollectionForAndroid/getSiteInformation";//按照距离排序获取站址信息
    public static final String LOAD_UP_IMAGE = "SiteCollectionForAndroid/uploadPhoto";//上传图片
    public static final String SHWO_IMAGE_INFO = "/SiteCollectionForAndroid/showImg";//显示图片

    /**
     * These site paths have no leading '/' and no '?', so parameters need a '?' of their own and a
     * base ending in '/' if joined by concatenation.
     */
    public static final String LOAD_STATION = "SiteInformationController/loadSiteInformationList";//站点信息页面
    public static final String LOAD_RESTYPE = "SiteRestypeController/loadSiteRestypeDataList";//站址类型
    public static final String INSERT_ZHANZHI_ERROR = "SiteDangerController/insertSiteDanger";//添加站址异常信息
    public static final String LOAD_SITEITEM = "SiteItemController/loadSiteItemNameList";//用工事项
    public static final String LOAD_SITEITEM_DATA = "SiteItemController/loadSiteProcessData";//用工事项列表
    public static final String LOAD_SITEITEM_TODAYDATA = "SiteItemController/loadTodaySiteProcessData";//用工事项登记
    public static final String LOAD_DARGER_LIST = "SiteDangerController/loadSiteDangerDataList";//进行中列表
    public static final String LOAD_DARGER_XIANQING = "SiteDangerController/getDataById";//整改详情
    public static final String LOAD_YINHUAN_UPDATE = "SiteDangerController/updateSiteDanger";//隐患处理
    /**
     * These two return to SiteCollectionForAndroid after the site controller paths above and share
     * its no-leading-slash form.
     */
    public static final String GET_OTHER_SELECTED = "SiteCollectionForAndroid/getAddressOrderbyDistance";
    public static final String GET_ZHANZHI_SELECTED = "SiteCollectionForAndroid/getSiteInformationOrderbyDistance";
    public static final String LOAD_POWER = "SiteInformationController/loadOilStatisticalInfoList";
    public static final String checkYinHuan = "SiteDangerController/checkIsRepectByParame";
    /**
     * Uses QuestionController, the same controller as URL_EXAM_NUMBER, but without that path's
     * leading '/'.
     */
    public static final String CHECK_DEVICE = "QuestionController/isNewDevice";

    /**
     * Of the ImportSalaryController paths, only this one ends with '?'.
     */
    public static final String URL_CHECK_PAWWWORD = "/ImportSalaryController/checkSetPassword?";

    public static final String URL_UPDATEPASSWORD = "/ImportSalaryController/modifyPassword";//修改密码

    public static final String URL_SETPWSSWORD = "/ImportSalaryController/setPassword";//设置密码

    public static final String URL_WAGSDATA = "/ImportSalaryController/getSalaryInfo";//工资明晰

    public static final String URL_REIMBURSE_IMAGE = "CommController/showImg";//报销获取图片详情

    /**
     * A department id kept as the String "1", so it matches other text only by exact equality: "1"
     * equals "1" but not "01" or " 1".
     */
    public static final String DEPT_ID = "1";//站址信息中需要使用到，因此从定义一下

    /**
     * Ends with '?', so the log parameters follow directly.
     */
    public static final String URL_UPLOAD_LOG = "/TerminalLogNController/terinsertData?";//上传异常信息

    public static final String URL_GET_APPROVAL_INFO = "/leaveBill/leaveBillAction!getForDetailsInteface";//报销流程详情数据

    public static final String URL_GET_STAFF_LIST = "/JobManagerController/selectTsManagers";//获取人员列表

    /**
     * The only JobManagerController2 path without a leading '/', and it ends with '?'.
     */
    public static final String URL_GET_AREA = "JobManagerController2/selectdq?";//传过来的是网页，区域的ID

    /**
     * URL_USER_PERSONNEL and URL_UPDATE_CONSTANTS are non-final. The update path ends with '?' and
     * the account lookup does not.
     */
    public static String URL_USER_PERSONNEL = "/JobManagerController2/selectAccount";//根据账号查询人员

    public static String URL_UPDATE_CONSTANTS = "/JobManagerController2/getDeptPeopleUpdateInfo?";//获取部门人员更新信息

    /**
     * These three ClientInterfaceController paths are non-final and end without '?'.
     */
    public static String URL_CONDITIONAL_JUDGMENT = "/ClientInterfaceController/ConditionalJudgment";//条件判断

    public static String URL_GETFLOWSELECTLIST = "/ClientInterfaceController/getFlowSelectList";//查询节点是否多选

    public static String URL_GET_FLOW_HAS_DO = "/ClientInterfaceController/AllMyFlowList";//我的流程已办

    public static final String URL_GET_STAFF_INFO = "/JobManagerController/getJobManagerStaTree";// 选人页面指定部门树

    public static final String URL_GET_DEPT = "/JobManagerController/getJobManagerDeptTree";//根据离职提交人获取其部门选项

    public static final String URL_OUT = "/JobManagerController2/portalLogout";//登出接口

    public static final String URL_GET_POST = "/JobManagerController/getAllPost";//获取岗位

    public static final String URL_GET_LEADER = "/JobManagerController/getAccountandParentName";//获取账号及上级名称

    /**
     * Same method name as URL_GET_DEPT but under JobManagerController2, so the two department-tree
     * paths differ only by the '2' in the controller segment.
     */
    public static final String URL_GET_DEPT_TREE = "/JobManagerController2/getJobManagerDeptTree";//得到GIS定位模块的部门人员树

    /**
     * Ends with '?'; URL_GET_LAST_MANUAL_INFO below, under the same controller, does not.
     */
    public static final String URL_DOWNLOAD_LAST_MANUAL = "/EmployManualController/download?";//下载员新手册的链接

    public static final String URL_GET_LAST_MANUAL_INFO = "/EmployManualController/getMaxVersionData";//查询最新版信息

    public static final String URL_GET_FACE_RECOGNITION = "/PersonQualificationController/getFaceRecognition";//获取人脸识别信息

    public static final String URL_UPDATE_FACE_RECOGNITION = "/PersonQualificationController/upDateStaffFaceRecognition";//更新人脸识别信息

    /**
     * Ends with '?', so the count parameters are appended directly.
     */
    public static final String URL_GET_ALL_COUNT = "/AndroidClientInterface/getCount?";

    /**
     * All four carRecord action paths here end with '?'.
     */
    public static final String URL_GET_OUT_INFOS = "/carRecord/carRecordAction!selectNoEndCarRecord?";//车辆签出登记

    public static final String URL_GET_FINISHED_INFOS = "/carRecord/carRecordAction!selectEndCarRecord?";//签入

    public static final String URL_END_OUT_INFO = "/carRecord/carRecordAction!updateCarRecordInfo?";//车辆签入登记

    public static final String URL_START_OUT_INFO = "/carRecord/carRecordAction!addCarRecordInfo?";//车辆签出

    //算法模型，获取车辆状态和停车次数top10
    public static final String URL_GET_TOPN_OIL2 = "/AndroidFaceController/oilWearTOPNFace";

    public static final String URL_GET_TOPN_USE2 = "/AndroidFaceController/makeCarTOPNFace";

    public static final String URL_GET_TOPN_STOP2 = "/AndroidFaceController/stopNotFlameoutTOPNFace";

    /**
     * Differs from URL_GET_TOPN_STOP2 only by the "drill" prefix on the method name.
     */
    public static final String URL_GET_TOPN_STOP2_1 = "/AndroidFaceController/drillStopNotFlameoutTOPNFace";

    /**
     * Holds the same path as URL_GET_OUT_INFOS2 further down; the two fields are separate copies,
     * so editing one does not move the other.
     */
    public static final String URL_GET_FINISHED_INFOS2 = "/AndroidFaceController/queryVehicleTripDayDate";
    //GPS动态防护获取停车信息
    public static final String URL_GET_CAR_STOP_INFO2 = "/AndroidFaceController/androidLoadStopInfoForTime";
    //GPS动态防护获取指定日期行车轨迹、任务轨迹
    public static final String URL_GET_CAR_TRACK_AND_STOP_INFO2 = "/AndroidFaceController/androidLoadDataForTimeAndCarNum";

    public static final String URL_GET_OUT_AND_FINISH_INFOS2 = "/AndroidFaceController/selectVehicleTrip";

    public static final String URL_GET_OUT_INFOS2 = "/AndroidFaceController/queryVehicleTripDayDate";

    /**
     * URL_START_OUT_INFO2 and URL_END_OUT_INFO2 hold the identical path, so starting and ending a
     * trip name one endpoint, and any distinction has to travel in the request data.
     */
    public static final String URL_START_OUT_INFO2 = "/AndroidFaceController/insertVehicleTripRecordFace";

    public static final String URL_END_OUT_INFO2 = "/AndroidFaceController/insertVehicleTripRecordFace";

    public static final String URL_ADD_OIL_INFO2 = "/AndroidFaceController/insertOilrecordFace";

    public static final String URL_FUEL_DATA2 = "/AndroidFaceController/FuelData2";

    /**
     * Non-final, unlike most of the AndroidFaceController paths around it.
     */
    public static String URL_GET_CAR_WORK_INFO2 = "/AndroidFaceController/getDateWorkSheet";

    /**
     * Ends with '?', unlike the AndroidFaceController paths around it.
     */
    public static final String URL_GET_CC_LIST = "/AndroidClientInterface/loadCarbonCopyInfoVerList?";
    //历史轨迹查询
    public static final String URL_QUERY_TIME_QUANTUM = "/AndroidFaceController/androidQueryTimeQuantum";

    /**
     * Both mileage paths here are non-final; they differ only in the insert and update method
     * names.
     */
    public static String URL_UPLOAD_CAR_WORK_INFO2 = "/AndroidFaceController/insertvehicleWorkSheetFace";//里程上传
    public static String URL_UPDATE_CAR_WORK_INFO2 = "/AndroidFaceController/updatevehicleWorkSheetFace";
    //加油查询
    public static String URL_OILL_QUERY2 = "/AndroidFaceController/queryOilrecordFace";

    /**
     * Differs from URL_FUEL_DATA2 despite the similar names: the method names differ by the
     * trailing '2'.
     */
    public static final String URL_FUEL_DATA = "/AndroidFaceController/FuelData";
    /**
     * Uses the carRecord action path ending in '?', while URL_ADD_OIL_INFO2 uses
     * AndroidFaceController with no '?'.
     */
    public static final String URL_ADD_OIL_INFO = "/carRecord/carRecordAction!addCarOilRecordInfo?";
    /**
     * Exactly the same path as URL_GET_CARS2.
     */
    public static final String URL_GET_CARS = "/AndroidFaceController/getvehicleInfoForParamFace";

    public static final String URL_SHOW_IMG2 = "/SafetyController/viewImg";//安全生产获取图片通用方法
    /**
     * Same path as URL_GET_TASK_INFO.
     */
    public static final String URL_GET_ASK_INFOS = "/LeaderWorkController/advancedSearch";//代办任务接口
    //报销
    public static final String URL_PEIMBURSE_LOAN = "/AndroidClientInterface/dealApprove?";
    /**
     * Every AndroidClientInterface path from here through URL_ADMIN_INFO starts with '/' and ends
     * with '?', so a query string follows directly.
     */
    public static final String URL_GET_PROCEEDS_NUMBER = "/AndroidClientInterface/getApplicationformnumberlist?";
    public static final String URL_PROCEEDS_SUMBIT = "/AndroidClientInterface/sumbitProceeds?";
    public static final String URL_PROCEEDS_UP_NUMBER = "/AndroidClientInterface/getPassApplicationformnumberlist?";
    public static final String URL_PROCEEDS_PROCEEDS_DETAILS = "/AndroidClientInterface/ProceedsDetails?";
    //行政管理
    public static final String URL_GET_REIMBURSE = "/AndroidClientInterface/loadApproveList?";
    public static final String URL_GET_REIMBURSE_DETAILS = "/AndroidClientInterface/getApproveData?";
    public static final String URL_GET_LOAN = "/AndroidClientInterface/loadLoaninfoList?";
    public static final String URL_GET_LOAN_DETAILS = "/AndroidClientInterface/getLoanInfoData?";
    public static final String URL_GET_OILCARD = "/AndroidClientInterface/loadOilappflyinfoList?";
    public static final String URL_GET_OILCARD_DETAILS = "/AndroidClientInterface/getOilappflyinfoData?";
    public static final String URL_GET_BUDGET = "/AndroidClientInterface/getBudgetDealDataList?";
    public static final String URL_GET_BUDGET_DETAILS = "/AndroidClientInterface/getBudgetDealDataInfo?";
    public static final String URL_GETBUDGET_DISPOSE = "/AndroidClientInterface/dealOrderBudapply?";
    public static final String URL_HETONG_COUNT = "/AndroidClientInterface/getContractInfoListAndroid?";
    public static final String URL_HETONG_INFO = "/AndroidClientInterface/getContractInfoInfo?";
    public static final String URL_HETONG_SUMBIT = "/AndroidClientInterface/dealOrderContractInfo?";
    public static final String URL_OUT_AVAIL = "/AndroidClientInterface/loadBackOrg?";
    public static final String URL_OUT_DISPOSE = "/AndroidClientInterface/dealOrderSett?";
    public static final String URL_GET_OUT_DETAILS = "/AndroidClientInterface/getSettlementApplicationInfo?";
    public static final String URL_GET_OUT = "/AndroidClientInterface/getSettlementApplicationList?";
    public static final String URL_WAGE_DISPOSE = "/AndroidClientInterface/dealOrderSalaryPay?";
    public static final String URL_GET_WAGE = "/AndroidClientInterface/getSalaryPayCheckList?";
    public static final String URL_GET_WAGE_DETAILS = "/AndroidClientInterface/getSalaryPayInfo?";
    public static final String URL_SHEBAO_COUNT = "/AndroidClientInterface/getSocialSecurityList?";
    public static final String URL_SHEBAO_SUMBIT = "/AndroidClientInterface/dealOrderSocialSecurity?";
    public static final String URL_SHEBAO_INFO = "/AndroidClientInterface/getSocialSecurityInfo?";
    public static final String URL_MONEY_COUNT = "/AndroidClientInterface/getImprestUpApplyList?";
    public static final String URL_MONEY_SUMBIT = "/AndroidClientInterface/dealOrderImprestUpApply?";
    public static final String URL_MONEY_INFO = "/AndroidClientInterface/getImprestUpApplyInfo?";
    public static final String URL_SETTLEMENT_COUNT = "/AndroidClientInterface/getSupplementList?";
    public static final String URL_SETTLEMENT_SUMBIT = "/AndroidClientInterface/dealOrderSupplement?";
    public static final String URL_SETTLEMENT_INFO = "/AndroidClientInterface/getSupplementInfo?";
    public static final String URL_UPDATE_MONEY_DISPOSE = "/AndroidClientInterface/updateBudget?";
    public static final String URL_MONEY_HB_COUNT = "/AndroidClientInterface/getImprestAllocateList?";
    public static final String URL_MONEY_HB_SUMBIT = "/AndroidClientInterface/dealOrderImprestAllocate?";
    public static final String URL_MONEY_HB_INFO = "/AndroidClientInterface/getImprestAllocateInfo?";
    public static final String URL_OILCARD_DISPOSE = "/AndroidClientInterface/dealOilappfly?";
    /**
     * The one path in this run under a different controller.
     */
    public static final String OILCARD_LOAD_URL = "/OilappflyinfoController/downFile?";
    public static final String URL_PROCESS_CC = "/AndroidClientInterface/dealCopy?";//抄送处理
    public static final String URL_GET_CC_DETAILS = "/AndroidClientInterface/getCarbonCopyInfoData?";
    public static final String URL_ADMIN_COUNT = "/AndroidClientInterface/getAdminAppflyList?";
    public static final String URL_ADMIN_SUMBIT = "/AndroidClientInterface/dealOrderAdminAppfly?";
    public static final String URL_ADMIN_INFO = "/AndroidClientInterface/getAdminAppflyInfo?";
    /**
     * Non-final among final neighbours, so it alone here can be reassigned at runtime.
     */
    public static String URL_STAFF = "/JobManagerController2/loadAndSearch2";
    public static final String URL_PROCESS_LOAN = "/AndroidClientInterface/dealLoanInfoOrder?";
    public static final String URL_PROJECT_DETAILS = "/workload/getWorkloadAuditDetail?";
    public static final String URL_PROJECT_SUMBIT = "/workload/audit?";
    public static final String URL_PROJECT_UPDATA = "/TodoTerminalInterface/changeWorkloadPlan?";
    public static final String URL_PROJECT_CHANGE = "/workload/changeWorkloadPlannedById?";
    public static final String URL_PROJECT_MAPNODES = "/TodoTerminalInterface/mapNodes?";
    public static final String URL_PROJECT_CHECK = "/workload/getWorkloadAuditListM?";
    public static final String URL_PROJECT_UPDATE = "/workload/updateAuditContent?";
    public static final String URL_PROJECT_GETCONUNT = "/TodoTerminalInterface/getTodoCount?";


    /**
     * 整改通分摸块的接口
     */
    public static final String URL_GET_PROJECT_RECTIFICATION_DETAILS_BY_ID = "/GCZX/WorkoderController/getIndividapprovalApp";
    /**
     * Final, while URL_UPLOAD_WORK_INFO and the other DailyAndroidController paths further down
     * are non-final.
     */
    public static final String URL_SUBMIT_WORKLOAD = "/DailyAndroidController/insertData";
    public static final String URL_UPDATE_WORKLOAD = "/DailyAndroidController/updateData";
    public static final String URL_GET_WORKLOAD = "/DailyAndroidController/getPollingByFault";


    /**
     * 审批모块的接口
     */

    public static final String WORK_PERMISSION = "WorkControllerForAndroid/getDistribution";
    /**
     * XIANLU and WORKS hold text equal to their own field names, so a comparison against them
     * matches only that exact uppercase text.
     */
    public static final String XIANLU = "XIANLU"; //应该展示的字段
    public static final String WORKS = "WORKS"; //应该展示的字段


    //提交工作流程方法
    public static final String URL_SUBMIT_APPROVAL = "/leaveBill/leaveBillAction!dealOverTimeRequestInteface";
    public static final String URL_GET_ORDER_HISTORY = "";//顶部数据
    /**
     * These GCZX paths carry an extra leading segment before the controller, unlike most paths in
     * this class.
     */
    public static final String URL_GET_ORDER_STATUS = "/GCZX/WorkreportController/workandindiviaooroval";//标签木块的数据
    public static final String URL_GET_ORDER_UN_DO = "/GCZX/WorkoderController/NotCompletedOder";//为完成的工单
    public static final String URL_GET_ORDER_HAS_DO = "";//已完成的工单
    /**
     * URL_UPLOAD_JB_INFOS and URL_UPLOAD_QJ_INFOS hold the identical path and are both non-final,
     * so reassigning one at runtime leaves the other pointing at the old path.
     */
    public static String URL_UPLOAD_JB_INFOS = "/overTime/leaveOverTimeAction!insertData";//上传加班的视图类


    public static String URL_UPLOAD_QJ_INFOS = "/overTime/leaveOverTimeAction!insertData";//上传请假的视图类
    /**
     * Non-final and ending with '?', so parameters are appended directly.
     */
    public static String URL_GET_CAR_WORK_INFO = "/carWorkRecord/carWorkRecordAction!selectCarWorkRecord?";//里程查询

    /**
     * The DailyAndroidController paths from here to URL_QUERY_ID2 are non-final and end without
     * '?'.
     */
    public static String URL_GET_WORK_INFOS = "/DailyAndroidController/advancedSearch";//日常巡查列表

    public static String URL_UPLOAD_WORK_INFO = "/DailyAndroidController/submitData";//上传部位

    public static String URL_QUERY_ID = "/DailyAndroidController/selectFaultList"; //查询故障信

    public static String URL_QUERY_ID2 = "/DailyAndroidController/selectPollinList"; //查询日常巡查接口

    /**
     * Uses a dailyManage action path rather than DailyAndroidController like the paths just above
     * it.
     */
    public static String URL_UPDATE_WORK_INFO = "/dailyManage/dailyAction!updateData";//提交

    /**
     * URL_UPLOAD_CAR_WORK_INFO and URL_OILL_QUERY are non-final and end with '?'.
     */
    public static String URL_UPLOAD_CAR_WORK_INFO = "/carWorkRecord/carWorkRecordAction!insertData?";
    public static String URL_OILL_QUERY = "/carOilRecord/carOilRecordAction!selectNewRecord?";

    /**
     * All eight returnMoneyInfo paths here are non-final and end with '?', so each can be
     * redirected at runtime and takes a query string directly.
     */
    public static String URL_UPLOAD_PAYMENT_INFO = "/returnMoneyInfo/returnMoneyInfoAction!insertReturnMoneyInfo?";
    public static String URL_GET_PAYMENT_INFO = "/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo?";
    public static String URL_UPLOAD_SETBACKS_INFO = "/returnMoneyInfo/returnMoneyInfoAction!insertReturnMoneyProcessInfo?";
    public static String URL_GET_SETBACKS_INFO = "/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo?";
    public static String URL_GET_PAYMENT_INFO_BY_DEPTID = "/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyBydept?";
    public static String URL_CLOSE_PAYMENT_INFO = "/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState?";
    public static String URL_GET_CAPITAL_DEPT_ID = "/returnMoneyInfo/returnMoneyInfoAction!selectCapitalDeptId?";//根据部门ID差详细账户表
    public static String URL_GET_SUMMARY_INFOS = "/returnMoneyInfo/returnMoneyInfoAction!selectCollectReturnMoneyInfo?";
    /**
     * Non-final, while ADD_WORKD_RECORD and QUERY_WORKD_RECORD under the same controller are
     * final.
     */
    public static String URL_WORK_LIST = "/JobrecordController/selectJobrecord";
    public static final String ADD_WORKD_RECORD = "/JobrecordController/insertData";
    public static final String QUERY_WORKD_RECORD = "/JobrecordController/loadAndSearch";

    public static final String URL_GET_NEW_APP_DOWNLOAD_URL = "/DataConfigController/getNewAppDownloadUrl";

    public static final String URL_GET_NEWEST_VERSION_INFO = "/JobManagerController/getVersionByOldVerson";

    /**
     * The three ReportController paths are non-final and end with '?'.
     */
    public static String URL_INSTRUMENT = "/ReportController/loadAndSearchInstrument?";
    public static String URL_VEHICLE = "/ReportController/loadAndSearchCar?";
    //加油
    public static String URL_ENGINE = "/ReportController/loadAndSearchOil?";

    /**
     * An int code, not a path. Whatever handles a returned result recognizes this request only by
     * the value 250, so the value must differ from any other request code that the same handler
     * checks.
     */
    public static final int SELECT_PEOPLE_REQUEST_CODE = 250;

    //通讯录 user_or_group 列：1 部门，0 人员（UpdatedataActivity 按此写入）
    public static final int IS_GROUP = 1;
    /**
     * As final int literals, IS_USER and IS_GROUP are compile-time constants and can serve as case
     * labels in a switch over that column's value.
     */
    public static final int IS_USER = 0;

    /**
     * The value "lineId" differs from the field name linid; only the value is what any lookup
     * sees.
     */
    public static final String linid = "lineId";

    /**
     * NEED_SUMBIT_YOU differs from this path only by a trailing '1' on the method name.
     */
    public static final String NEED_SUMBIT = "/RequirementApplyController/saveRequirementApplyForAndroid";

    public static String URL_INVOICES ="/returnMoneyInfo/returnMoneyInfoAction!invoiceSearch";//发票查询

    /**
     * Final, while URL_INVOICES above it is non-final.
     */
    public static final String URLINVOICE = "/AndroidClientInterface/getInvoiceKeyWord";//发票关键字

    public static final String NEED_SUMBIT_YOU = "/RequirementApplyController/saveRequirementApplyForAndroid1";//一用户，多电话

    public static final String URL_ISLAUD = "/PedometerController/rankingLike"; //我否点赞

    public static final String URL_SIGN_IN = "/LeaderSigCordController/insertData";//考勤打卡签到/上班

    /**
     * Differs from URL_SIGN_IN only by the trailing '2' on the method name.
     */
    public static final String URL_SIGN_IN2 = "/LeaderSigCordController/insertData2";//考勤打卡签到/上班

    /**
     * The three cookie key values differ from their field names; only the values are written or
     * matched.
     */
    public static final String USERNAMECOOKIE = "cookieName";

    public static final String USERPASSWORDCOOKIE = "cookiePassword";

    public static final String USERPASSWORDREMEMBERCOOKIE = "cookieRemember";


    /**
     * Of the RequirementApplyController paths here, only NEED_DOWNLOAD ends with '?'.
     */
    public static final String NEED_LIST = "/RequirementApplyController/loadrequirementApplyForAndroid";

    public static final String NEED_COUNT = "/RequirementApplyController/getCount";

    public static final String NEED_DATA  = "/RequirementApplyController/getDataByids";

    public static final String NEED_DOWNLOAD  ="/RequirementApplyController/download?";


    //图片文件的路径
    public static String jobContent_image_Url;
    //语音文件的路径
    public static String jobContent_audio_Url="";

    /**
     * The TrainingPlanController2 paths have no leading '/' and all end with '?'.
     */
    public static final String URL_TRAIN_MY = "TrainingPlanController2/loadMyLearningPathDataList?";//我的学习路径

    public static final String URL_TRAIN_STAFF = "TrainingPlanController2/loadStaffLearningPathDataList?";//下属学习路径

    public static final String URL_TRAIN_UPDATA = "TrainingPlanController2/insertLearningPath?";//上传学习路径

    public static final String URL_TRAIN_IMAGE = "TrainingPlanController2/getCoursePreviewSource?";//查看训练营图片

    public static final String URL_TRAIN_PDF = "TrainingPlanController2/getCourseSource?";//查看训练营课程

    public static final String URL_TRAIN_SERAH = "TrainingPlanController2/getCourseByParam?";//训练营获取课程地址

    public static final String URL_YETTRAIN = "TrainingPlanController2/loadLearnedTrainingPlan?";//已学习路径列表

    public static final String URL_NOTTRAIN = "TrainingPlanController2/loadToBeLearnTrainingPlan?";//未学习路径列表

    public static final String URL_OUTTRAIN = "TrainingPlanController2/loadOutOfDateTrainingPlan?";//过期培训

    /**
     * Final and without '?', unlike the non-final pedometer paths that follow.
     */
    public static final String URL_GET_FLOW_STEPS = "/ClientInterfaceController/FlowData";//获取流程类型

    /**
     * The PedometerController paths here are non-final, apart from the final avatar and picture
     * paths declared earlier under the same controller.
     */
    public static String URL_STEP_QUERY = "/PedometerController/stepsCount";//步数查询

    public static String URL_ADD_STEP = "/PedometerController/insertData";//提交步数

    public static String URL_RANKING_STEP = "/PedometerController/personalRankingQuery";//排行

    public static String URL_HISTORY ="/PedometerController/historyQuery";//本月记录

    /**
     * URL_TARGET and URL_SETTING_TARGET call different methods, setDailyGoal and insertDateGoal.
     */
    public static String URL_TARGET = "/PedometerController/setDailyGoal";//修改目标

    public static String URL_SETTING_TARGET = "/PedometerController/insertDateGoal";//设置目标

    public static String URL_QUERY_TARGET = "/PedometerController/queryDailyGoal";//查询目标

    /**
     * URL_ADD_STAFF and URL_DELETE_STAFF are final and sit between non-final pedometer paths.
     */
    public static final String URL_ADD_STAFF = "/JobManagerController/addTsManager";//添加人员

    public static final String URL_DELETE_STAFF = "/JobManagerController/deleteTsManagerData";//删除人员

    public static String URL_STRECTH = "/PedometerController/queryActivity";//月度活动查询

    public static String URL_ADD_STRECTH = "/PedometerController/insertDataActivity";//新月度活动

    //安全、电子签名、审批、请假、离职、招聘等接口
    public static final String addSecurityProblem = "/TaskExeTerminalInterface/addSecurityProblem";
    /**
     * The only SafetyCil path without a leading '/'; the other SafetyCil paths below start with
     * '/'.
     */
    public static final String approve = "SafetyCil/approve";
    public static final String approvePayments = "/AndroidClientInterface/approvePayments";
    /**
     * Every WorkControllerForAndroid path in this block ends with '?', except insertWork2, which
     * already carries a parameter.
     */
    public static final String approveTaskId = "/WorkControllerForAndroid/getCheckTaskList?";
    public static final String approveWork = "/WorkControllerForAndroid/approveWork?";
    public static final String approveWorkPerformance = "/WorkControllerForAndroid/approveWorkPerformance?";
    /**
     * The only non-final field in this block, so it alone can be redirected at runtime.
     */
    public static String checkResult = "/CustomattAccountController/checkResult";
    public static final String checkUserHasSignFile = "/EleSignController/checkUserHasSignFile";
    /**
     * Unlike the earlier LeaderSigCordController paths, this one has no leading '/'.
     */
    public static final String check_Signplan = "LeaderSigCordController/checkSignplan";
    public static final String countPaymentList = "/AndroidClientInterface/countPaymentList";
    public static final String cwConApprove = "/AndroidClientInterface/cwConApprove?";
    public static final String dealApproved = "/AndriodCashrefuelingController/dealApproved";
    public static final String dealAskLeaveApply = "/TerminalAskLeaveApplyController/dealAskLeaveApply";
    public static final String dealAudit = "/TodoTerminalInterface/dealAudit?";
    public static final String dealDepartureApply = "/TerminalDepartureApplyController/dealDepartureApply";
    public static final String dealDepartureApplyFile = "/TerminalDepartureApplyController/dealDepartureApplyFile";
    public static final String dealOrderOutLayBalance = "/AndroidClientInterface/dealOrderOutLayBalance";
    public static final String dealOrderOutLayCost = "/AndroidClientInterface/dealOrderOutLayCost";
    public static final String dealOrgrecuritApply = "/AndroidOrgrecuritApplyController/dealOrgrecuritApply";
    public static final String deleteSecConfigure = "/TaskExeTerminalInterface/deleteSecConfigure";
    public static final String downFile = "/CustomattAccountController/downFile";
    public static final String downloadAttachmentForAndroid = "/ApproveClientController/downloadAttachmentForAndroid";
    public static final String downloadFile = "/TodoTerminalInterface/downloadFile?";
    /**
     * The Attachment0Controller paths here (downloadFilezhcp, imagePathId, previewFile) have no
     * leading '/'.
     */
    public static final String downloadFilezhcp = "Attachment0Controller/downloadFile";
    public static final String downloadPDFForAndroid = "/ApproveClientController/downloadPDFForAndroid";
    public static final String downloadSignFile = "/EleSignController/downloadSignFile";
    /**
     * Has no leading '/' and ends with '?', while the other TerminalAskLeaveApplyController paths
     * start with '/' and end bare.
     */
    public static final String download_file = "TerminalAskLeaveApplyController/downloadFile?";
    public static final String findCarNumberByCarAlias = "/VehicleinfoController/findCarNumberByCarAlias";
    public static final String findProjectTypeByCarAlias = "/VehicleinfoController/findProjectTypeByCarAlias";
    public static final String getAdmsysCon = "/AndroidClientInterface/getAdmsysCon?";
    public static final String getAllOrginFomanage = "/WorkControllerForAndroid/getAllOrginFomanage?";
    public static final String getAllPendingCount = "/ClientInterfaceController/getAllPendingCount";
    public static final String getAllWorkMaintenance = "/WorkControllerForAndroid/getAllWorkMaintenance?";
    public static final String getApproveCount = "/AndroidClientInterface/getApproveCount";
    public static final String getApproveDetailForAndroid = "/ApproveClientController/getApproveDetailForAndroid";
    public static final String getApproveMan = "/SafetyCil/getApproveMan";
    public static final String getApprovedDetails = "/GalleryControllerInterface/getApprovedDetails";
    public static final String getAskLeaveApplyAudinfo = "/TerminalAskLeaveApplyController/getAskLeaveApplyAudinfo";
    public static final String getAskLeaveApplyDetail = "/TerminalAskLeaveApplyController/getAskLeaveApplyDetail";
    public static final String getAssetsConcract = "/AndroidClientInterface/getAssetsConcract?";
    public static final String getAuditInfo = "/TerminalDepartureApplyController/getAuditInfo";
    public static final String getAuditedDetails = "/GalleryControllerInterface/getAuditedDetails";
    public static final String getBottomObject = "/SafetechnologyControllerInterface/getBottomObject";
    public static final String getConfigures = "/TaskExeTerminalInterface/getConfigures";
    public static final String getConstructionTypes = "/TaskExeTerminalInterface/getConstructionTypes";
    public static final String getContractInfoCount = "/AndroidClientInterface/getContractInfoCount?";
    /**
     * The IndividualIncomeTaxInterface paths here (getDataByCondi, saveAllData, saveMonthData)
     * have no leading '/'.
     */
    public static final String getDataByCondi = "IndividualIncomeTaxInterface/getDataByCondi";
    public static final String getDepartureApplyAudinfo = "/TerminalDepartureApplyController/getDepartureApplyAudinfo";
    public static final String getDepartureApplyDetail = "/TerminalDepartureApplyController/getDepartureApplyDetail";
    public static final String getDeptAndStaffByRoleid = "/AndriodCashrefuelingController/getDeptAndStaffByRoleid";
    public static final String getDeptsHasCars = "/AndroidFaceController/getDeptsHasCars";
    public static final String getDetails = "/SafetyCil/getDetails";
    public static final String getDetailsofapproval = "/AndriodCashrefuelingController/getDetailsofapproval";
    public static final String getFlowInfo = "/AndroidOrgrecuritApplyController/getFlowInfo";
    public static final String getGroupForAndroid = "/ApproveClientController/getGroupForAndroid";
    /**
     * No leading '/' but a trailing '?', unlike most AndroidClientInterface paths in this block.
     */
    public static final String getNameByAccount = "AndroidClientInterface/getNameByAccount?";
    public static final String getOBDLatLngByTime = "/AndroidFaceController/getOBDLatLngByTime";
    public static final String getOrginFomanageByAccount = "/WorkControllerForAndroid/getOrginFomanageByAccount?";
    public static final String getOrgrecuritApplyAudinfo = "/AndroidOrgrecuritApplyController/getOrgrecuritApplyAudinfo";
    public static final String getOrgrecuritApplyDetail = "/AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail";
    public static final String getOutLayBalanceInfo = "/AndroidClientInterface/getOutLayBalanceInfo";
    public static final String getOutLayCostInfo = "/AndroidClientInterface/getOutLayCostInfo";
    public static final String getPaymentDetailsByIdAndFlowkey = "/AndroidClientInterface/getPaymentDetailsByIdAndFlowkey";
    public static final String getPaymentList = "/AndroidClientInterface/getPaymentList";
    public static final String getPendingApproval = "/AndriodCashrefuelingController/getPendingApproval";
    public static final String getPendingApprovalgc = "/GalleryControllerInterface/getPendingApproval";
    public static final String getRectifyHistory = "/GalleryControllerInterface/getRectifyHistory";
    public static final String getRetCon = "/AndroidClientInterface/getRetCon?";
    public static final String getSecurityConf = "/TaskExeTerminalInterface/getSecurityConf";
    /**
     * The field name does not match the path's final segment, getPrivate, so search by the path
     * text to find the matching server method.
     */
    public static final String getSignFileKey = "/EleSignController/getPrivate";
    public static final String getSupOrg = "/AndroidFaceController/getSupOrg";
    public static final String getSurdeptnameAnddeptname = "/AndriodCashrefuelingController/getSurdeptnameAnddeptname";
    public static final String getUserInfo = "/WorkControllerForAndroid/getUserInfo?";
    public static final String getVehicleByDeptName = "/AndroidFaceController/getVehicleByDeptName";
    public static final String getWaitToDealTotal = "/AndroidOrgrecuritApplyController/getWaitToDealTotal";
    public static final String getWorkPerformanceApproveDetail = "/WorkControllerForAndroid/getWorkPerformanceApproveDetail?";
    public static final String getallCon = "/AndroidClientInterface/getallCon?";
    public static final String getobdnumbyLicenseplate = "/ObdUploadController/getobdnumbyLicenseplate";
    /**
     * No leading '/', unlike the paths next to it.
     */
    public static final String imagePath = "JobPhotographController/getPhotoPath";
    /**
     * Holds exactly the same path as previewFile further down.
     */
    public static final String imagePathId = "Attachment0Controller/previewFile";
    public static final String insertApproveOpinionForAndroid = "/ApproveClientController/insertApproveOpinionForAndroid";
    public static final String insertApproveStepForAndroid = "/ApproveClientController/insertApproveStepForAndroid";
    public static final String insertAskLeaveApply = "/TerminalAskLeaveApplyController/insertAskLeaveApply";
    public static final String insertDepartureApply = "/TerminalDepartureApplyController/insertDepartureApply";
    public static final String insertDownBottomAPP = "/SafetechnologyControllerInterface/insertDownBottom";
    public static final String insertGalleryreform = "/GalleryControllerInterface/insertGalleryreform";
    public static final String insertGroupForAndroid = "/ApproveClientController/insertGroupForAndroid";
    public static final String insertOrgrecuritApply = "/AndroidOrgrecuritApplyController/insertOrgrecuritApply";
    public static final String insertSafety = "/SafetyCil/insertSafety";
    public static final String insertWork = "/WorkControllerForAndroid/insertWork?";
    /**
     * Already carries a query parameter, so further parameters are joined with '&', not '?'. For
     * example, adding a=b gives "...insertWork?1=1&a=b", while insertWork just above, ending in a
     * bare '?', gives "...insertWork?a=b".
     */
    public static final String insertWork2 = "/WorkControllerForAndroid/insertWork?1=1";
    /**
     * The only ApproveClientController path here without a leading '/'.
     */
    public static final String loadApproveCountForAndroid = "ApproveClientController/loadApproveCountForAndroid";
    public static final String loadApproveHistoryListForAndroid = "/ApproveClientController/loadApproveHistoryListForAndroid";
    public static final String loadApproveListForAndroid = "/ApproveClientController/loadApproveListForAndroid";
    public static final String loadApprovePeopleListForAndroid = "/ApproveClientController/loadApprovePeopleListForAndroid";
    public static final String loadAskLeaveApplyInfo = "/TerminalAskLeaveApplyController/loadAskLeaveApplyInfo";
    public static final String loadAskLeaveApplyList = "/TerminalAskLeaveApplyController/loadAskLeaveApplyList";
    public static final String loadCarDataListForCombo = "/WorkControllerForAndroid/loadCarDataListForCombo?";
    public static final String loadDepartureApplyInfo = "/TerminalDepartureApplyController/loadDepartureApplyInfo";
    public static final String loadDepartureApplyList = "/TerminalDepartureApplyController/loadDepartureApplyList";
    public static final String loadOrgDataListForCombo = "/WorkControllerForAndroid/loadOrgDataListForCombo?";
    public static final String loadOrgrecuritApplyList = "/AndroidOrgrecuritApplyController/loadOrgrecuritApplyList";
    public static final String loadOutLayBalanceDataList = "/AndroidClientInterface/loadOutLayBalanceDataList";
    public static final String loadOutLayCostDataList = "/AndroidClientInterface/loadOutLayCostDataList";
    public static final String loadProductListForAndroid = "/ProductCenterControllerForAPI/loadProductListForAndroid";
    public static final String loadReceiveSafetechnologyDataList = "/SafetechnologyControllerInterface/loadReceiveSafetechnologyDataList";
    public static final String loadReceivedBottomDataList = "/SafetechnologyControllerInterface/loadReceivedBottomDataList";
    public static final String loadRoleMsgData = "/TerminalAskLeaveApplyController/loadRoleMsgData";
    public static final String loadSafetyDataList = "/SafetyCil/loadSafetyDataList";
    public static final String loadStaffDataListForCombo = "/WorkControllerForAndroid/loadStaffDataListForCombo?";
    /**
     * Same method name as URL_LOADSTARTFORMDTA but under AndriodCashrefuelingController, so the
     * two paths are not interchangeable.
     */
    public static final String loadStartFormData = "/AndriodCashrefuelingController/loadStartFormData";
    public static final String loadWorkMaintenanceForCombo = "/WorkControllerForAndroid/loadWorkMaintenanceForCombo?";
    public static final String loadWorkPerformanceApproveDataList = "/WorkControllerForAndroid/loadWorkPerformanceApproveDataList?";
    public static final String loadWorkStatisticsDataList = "/WorkControllerForAndroid/loadWorkStatisticsDataList?";
    public static final String loadWorkStatisticsType = "/WorkControllerForAndroid/findWorkDataList?";
    public static final String markMessageRead = "/SpeedrptController/markMessageRead";
    public static final String obdNotOnline = "/ObdUploadController/obdNotOnline";
    public static final String previewFile = "Attachment0Controller/previewFile";
    /**
     * The trailing '1' is only in the field name; the path ends in reminderFunction.
     */
    public static final String reminderFunction1 = "/SpeedrptController/reminderFunction";
    public static final String saveAllData = "IndividualIncomeTaxInterface/saveAllData";
    public static final String saveMonthData = "IndividualIncomeTaxInterface/saveMonthData";
    public static final String saveReceivingBottom = "/SafetechnologyControllerInterface/saveReceivingBottom";
    public static final String securityConfSummary = "/TaskExeTerminalInterface/securityConfSummary";
    public static final String todoDetail = "/TodoTerminalInterface/getTodoDetail?";
    public static final String todolist = "/TodoTerminalInterface/getTodoList?";
    public static final String triggerError = "/TriggerErrorController/triggerError";
    public static final String updateReviewpass = "/GalleryControllerInterface/updateReviewpass";
    public static final String updateSaEx = "/SafetyCil/updateSaEx";
    public static final String updateWork = "/WorkControllerForAndroid/updateWork?";
    public static final String uploadEleSignFile = "/EleSignController/uploadEleSignFile";
    public static final String xzConApprove = "/AndroidClientInterface/xzConApprove?";
    public static final String zcConApprove = "/AndroidClientInterface/zcConApprove?";
    public static final String zlConapprove = "/AndroidClientInterface/zlConapprove?";
}
