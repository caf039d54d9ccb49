/*
 * Collects the string keys that screens use to pass values to each other as intent or route
 * extras, plus a few fixed values stored under those keys. Every member is implicitly public,
 * static and final because it sits in an interface, so any class can read it by name or by
 * implementing the interface. A sender and a receiver only exchange a value when both use the same
 * constant, and the key text is compared case-sensitively, so the text matters more than the
 * constant's name.
 */
package com.brarivik.hospitalonline.constant;

public interface RouteConstant {
    //    Arouter startActivity ForResult Id
    String VIEW_ID = "view_id";
    String POSITION = "position";
    String DEPT_ID = "dept_id";
    String TYPE_ID = "type_id";
    String DOCTOR_ID = "doctor_id";
    String DOCTOR_NAME = "doctor_name";
    String ARRANGE_INFO_ID = "arrange_info_id";
    String HIDE_ARRANGE = "hide_arrange"; //true 隐藏信息,直接跳过
    String DATE = "date";
    String CONTENT = "content";
    String COUNT = "count";
    String TYPE = "type";
    String DELIVERY_METHOD = "delivery_method";//配送方式 1-配送 2-自取 3-取消
    String QUESTION_TYPE = "question_type"; //questionBank
    String TEAM_FROM = "team_from";//是否是团队 0-否,需要conultId ,1-是 需要 teamId
    String IS_TEAM = "is_team"; //是否是团队 1-是 true,0 或者其他 false ,专家 orderDetailActivity 传递字符串 boolean

    //    user
    String USER_ID = "user_id";
    /**
     * Unlike most neighbours this key text is camelCase, so a reader must ask for accountId
     * exactly.
     */
    String ACCOUNT_ID = "accountId";
    String USER_PWD = "user_pwd";
    String PUSH_ID = "push_id";

    //    web
    String WEB_TYPE = "web_type";
    String LIVE_PATH = "live_path";
    String WEB_URL = "web_url";
    String WEB_TITLE = "web_title";
    /**
     * Holds the same text as WEB_URL, so both names address one extra and a value put under either
     * is read back through the other.
     */
    String WEB_VIEW_URL = "web_url";

    //分享类型（1-文章，3-视频） 1-自己跳自己 ,2-自己跳医生的,3-医生跳自己
    String REAL_TYPE = "real_type";

    //    RechargeActivity
    String CATEGORY_TYPE = "CATEGORY";
    String QUESTIONS_BEAN = "questions_bean";
    String ANSWERS = "answers";
    //    AppointmentRecommendActivity 推荐医生after the second menu
    String SUBJECT_ID = "subject_id";
    String REGULAR_INFO = "regular_info";
    //    WebActivity
    String HIS_INFO = "his_info";
    String UPGRADE_INFO = "upgrade_info";
    String NOTICE = "notice";
    String HIS_HEALTH_PAY_INFO = "his_health_pay_info";

    String PROFESSOR_ID = "professor_id";
    String MONTH = "month";
    String ARRANGE_DAY = "arrange_day";
    //    ConfirmAppointActivity  OrderConfirmActivity constant
    String REGULAR_ID = "regular_id";
    String REGULAR_TYPE = "regular_type";
    /**
     * REGULAR_ADULT, REGULAR_CHILDREN and REGULAR_WOMEN are short value strings kept beside
     * REGULAR_TYPE, not key names, so they are compared with or stored as values rather than used
     * to look an extra up.
     */
    String REGULAR_ADULT = "1";
    String REGULAR_CHILDREN = "2";
    String REGULAR_WOMEN = "3";
    String MSG_TYPE = "msg_type";
    String INQUIRY_TYPE = "inquiry_type";
    String TOUCHED_ENABLE = "touch_enable";
    String MSG_DETAIL = "msg_detail";
    /**
     * The only int member: a department id value rather than an extra key, so it cannot be passed
     * where a String key is expected.
     */
    int DEPT_CHILDREN_ID = 9;//小儿科
    String QR_CODE_STRING = "qr_code_string";

    //home  订单管理模块、就诊信息
    String WAITING_ROOM_INFO = "wait_room_info";

    //    audio
    String CHAT_ROOM_ID = "chat_room_id";
    String FROM_SCAN = "from_scan";

    //    HealthPayActivity
    String PAY_STATUS = "pay_status";

    String TITLE = "title";

    //    检验(放射检验)报告 CheckReportDetailsActivity
//    1-放射检验报告 2-检验报告 3-放射报告
    String CHECK_TITLE = "title";
    String DOCTOR_IMG = "'doctor_img'";
    String CHECK_REPORT_ID = "check_report_id";
    String CHECK_TYPE = "check_type";
    String CHECK_PIC_TAG = "check_pic_tag";
    //    用户地址
    String ADDRESS_INFO = "address_info";

    String ADDRESS_MANAGE = "address_manage";

    //    意见反馈
    String FEED_ID = "feed_id";
    String PHOTO_LIST = "photo_list";
    //    用户指导常量
    String METHOD_TYPE = "method_type";
    String QUESTIONS_TYPE = "questions_type";

    // 患者id tag
    String PATIENT_INFO = "patient_info";

    //订单id
    String ORDER_ID = "order_id";

    //订单号
    String ORDER_NO = "order_no";

    //    订单类型
    String ORDER_TYPE = "order_type";
    //    訂單金額
    String ORDER_SUM = "order_sum";

    String DOCTOR_INFO = "doctor_info";

    // sessiontype参数tag
    String CHAT_SESSION_CUSTOMIZATION = "session_customization";

    // 数据传递 extra_anchor tag
    String EXTRA_ANCHOR = "anchor";

    String DRUG_ITEM_KEY = "drug_item_key";
    String XINGUAN_TYPE = "xinguan_type"; //1-大模型 2-再就诊 3-居家 4-康复 5-慢病服药 6-安宁疗护
    String DRUG_ADVICE_ITEM = "drug_advice_item";

    String AGREE_LIST = "agree_list";
    String USER_PHONE = "user_phone";

    /**
     * EVALUATIONITEM and PRESCRIPTIONLISTINFO keep camelCase key text, so the receiving side must
     * match evaluationItem and prescriptionListInfo exactly.
     */
    String EVALUATIONITEM = "evaluationItem";
    String INSPECTION_INFO = "inspection_info";
    String PRESCRIPTIONLISTINFO = "prescriptionListInfo";

    //证件认证
    String AUTH_TYPE = "auth_type";
    /**
     * AUTH_TYPE_HEALTH and AUTH_TYPE_IDCARD are value strings grouped under AUTH_TYPE rather than
     * key names.
     */
    String AUTH_TYPE_HEALTH = "health";
    String AUTH_TYPE_IDCARD = "idcard";

    //小视频
    String VIDEO_SEARCH_KEY = "search_key";
    String VIDEO_TYPE = "video_type";

//    预约参数 ConfirmAppointActivity

    //    预约类型：1-普通门诊 2-专家门诊 接口数据重复
    String APT_TYPE = "apt_type";
    //    预约参数 <ConfirmAppointActivity IDCardActivity>
    String CONFIRM_FROM = "confirm_from";
    /**
     * A camelCase key text like evaluationItem above, so senders and readers must spell
     * confirmAppointment identically.
     */
    String CONFIRM_APPOINTMENT = "confirmAppointment";
    String PAXZ_DOCTOR_ID = "paxz_doctor_id";
    //    预约参数 statues <AppointmentStatusActivity PopPayAptResultDialog>
    String APT_STATUS = "apt_status";
    String APPOINTMENT_ID = "appointment_id";


    //   处方药品 RegularInfoEditActivity
    String PRESCRIPTION_ID = "prescription_id";

    //    不关注数据的getIntent 传递不二次赋值
    String NOT_FOCUS = "NOT_FOCUS";

    String LIVE_PLAY_BEAN = "live_play_bean";

    String DEPT_LIMIT = "dept_limit";
    /**
     * DEPT_LIMIT_CHILD and DEPT_LIMIT_WOMEN hold value strings grouped under DEPT_LIMIT, not key
     * names.
     */
    String DEPT_LIMIT_CHILD = "child";
    String DEPT_LIMIT_WOMEN = "women";
    String DEPT_NAME = "dept_name";
    String DEPT_CHILDREN = "dept_children";
    String ORDER_FORM = "order_form";
    String DEPT_TYPE = "dept_type";
    String DEPT_PROFESSOR = "dept_professor";
    //    预约跳转部分  ConfirmAppointActivity 来源
    String ITEM_CODE = "item_code";

    String INDEX = "index";


    String QUESTIONNAIRE_RESULT = "questionnaire_result";
}
