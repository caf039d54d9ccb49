/*
 * Registers every screen of the "activity" route group with ARouter by filling a caller-supplied
 * path-to-RouteMeta map. Each entry ties a path string to an Activity class, repeats the path and
 * the group name, and lists the extra keys that screen reads along with a code for each value's
 * type. When ARouter first needs a route in this group, it calls loadInto once on its shared route
 * table. After that, navigation by path resolves from the table without touching this class again.
 * The class holds no state: all data lives in the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarivik.hospitalonline.playerkit.LivePlayActivity;
import com.brarivik.hospitalonline.ui.activity.AllFuncActivity;
import com.brarivik.hospitalonline.ui.activity.AnnoucementActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentDetailActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentManageActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentMessageListActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentOutPatientListActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentSuccessActivity;
import com.brarivik.hospitalonline.ui.activity.AppointmentTypeChooseActivity;
import com.brarivik.hospitalonline.ui.activity.AptExpenseListActivity;
import com.brarivik.hospitalonline.ui.activity.CheckExpenseListActivity;
import com.brarivik.hospitalonline.ui.activity.CheckPicListActivity;
import com.brarivik.hospitalonline.ui.activity.ConfirmAppointmentActivity;
import com.brarivik.hospitalonline.ui.activity.DoctorArrangeActivity;
import com.brarivik.hospitalonline.ui.activity.DrugAdviceActivity;
import com.brarivik.hospitalonline.ui.activity.DrugAdviceSetActivity;
import com.brarivik.hospitalonline.ui.activity.DrugMangeActivity;
import com.brarivik.hospitalonline.ui.activity.DrugRecordActivity;
import com.brarivik.hospitalonline.ui.activity.DrugRecordDetailActivity;
import com.brarivik.hospitalonline.ui.activity.DrugRecordDetailDateActivity;
import com.brarivik.hospitalonline.ui.activity.DrugReplenishActivity;
import com.brarivik.hospitalonline.ui.activity.EMRInfoActivity;
import com.brarivik.hospitalonline.ui.activity.EvaluationManageActivity;
import com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivity;
import com.brarivik.hospitalonline.ui.activity.ExclusiveEvaluationActivity;
import com.brarivik.hospitalonline.ui.activity.ExpenseRecordActivity;
import com.brarivik.hospitalonline.ui.activity.FeaturesDeptActivity;
import com.brarivik.hospitalonline.ui.activity.FeaturesEducationActivity;
import com.brarivik.hospitalonline.ui.activity.FeaturesExpertIntroductionActivity;
import com.brarivik.hospitalonline.ui.activity.FeaturesFuncActivity;
import com.brarivik.hospitalonline.ui.activity.FeedActivity;
import com.brarivik.hospitalonline.ui.activity.FeedbackDetailActivity;
import com.brarivik.hospitalonline.ui.activity.ForgetPwdActivity;
import com.brarivik.hospitalonline.ui.activity.ForgetPwdSuccessActivity;
import com.brarivik.hospitalonline.ui.activity.HealthAddRecordActivity;
import com.brarivik.hospitalonline.ui.activity.HealthArchivesActivity;
import com.brarivik.hospitalonline.ui.activity.HealthBaseInfoActivity;
import com.brarivik.hospitalonline.ui.activity.HealthDeptListActivity;
import com.brarivik.hospitalonline.ui.activity.HealthEducationActivity;
import com.brarivik.hospitalonline.ui.activity.HealthLiveListActivity;
import com.brarivik.hospitalonline.ui.activity.HealthRecordActivity;
import com.brarivik.hospitalonline.ui.activity.HealthTrendActivity;
import com.brarivik.hospitalonline.ui.activity.HelpAndFeedbackActivity;
import com.brarivik.hospitalonline.ui.activity.HisAddressInfoActivity;
import com.brarivik.hospitalonline.ui.activity.HisAddressListActivity;
import com.brarivik.hospitalonline.ui.activity.HisDiagnosisDetailActivity;
import com.brarivik.hospitalonline.ui.activity.HisDiagnosisListActivity;
import com.brarivik.hospitalonline.ui.activity.HisInspectionActivity;
import com.brarivik.hospitalonline.ui.activity.HisInspectionDetailActivity;
import com.brarivik.hospitalonline.ui.activity.HisPrescriptionAddressActivity;
import com.brarivik.hospitalonline.ui.activity.HisPrescriptionDetailActivity;
import com.brarivik.hospitalonline.ui.activity.HisSuccessActivity;
import com.brarivik.hospitalonline.ui.activity.HistoryAppointmentListActivity;
import com.brarivik.hospitalonline.ui.activity.HistoryLiveListActivity;
import com.brarivik.hospitalonline.ui.activity.HistoryServiceActivity;
import com.brarivik.hospitalonline.ui.activity.HospitalRecordActivity;
import com.brarivik.hospitalonline.ui.activity.InHospitalInfoActivity;
import com.brarivik.hospitalonline.ui.activity.InvoiceActivity;
import com.brarivik.hospitalonline.ui.activity.LentivirusDoctorActivity;
import com.brarivik.hospitalonline.ui.activity.LoginActivity;
import com.brarivik.hospitalonline.ui.activity.MainActivity;
import com.brarivik.hospitalonline.ui.activity.MedicineExpenseListActivity;
import com.brarivik.hospitalonline.ui.activity.MessageActivity;
import com.brarivik.hospitalonline.ui.activity.MessageListActivity;
import com.brarivik.hospitalonline.ui.activity.ModifyInfoActivity;
import com.brarivik.hospitalonline.ui.activity.ModifyPwdActivity;
import com.brarivik.hospitalonline.ui.activity.NewHealthActivity;
import com.brarivik.hospitalonline.ui.activity.NewUserLoginActivity;
import com.brarivik.hospitalonline.ui.activity.OrderManageActivity;
import com.brarivik.hospitalonline.ui.activity.PayActivity;
import com.brarivik.hospitalonline.ui.activity.PayQueryActivity;
import com.brarivik.hospitalonline.ui.activity.PersonEvaluationActivity;
import com.brarivik.hospitalonline.ui.activity.PersonInfoActivity;
import com.brarivik.hospitalonline.ui.activity.PrescribingActivity;
import com.brarivik.hospitalonline.ui.activity.PrescribingOutPatientActivity;
import com.brarivik.hospitalonline.ui.activity.PrescriptionDetailActivity;
import com.brarivik.hospitalonline.ui.activity.PrescriptionListActivity;
import com.brarivik.hospitalonline.ui.activity.PrescriptionPaySuccessActivity;
import com.brarivik.hospitalonline.ui.activity.ProfessorDetailActivity;
import com.brarivik.hospitalonline.ui.activity.ProfessorInquiryActivity;
import com.brarivik.hospitalonline.ui.activity.ProfessorListActivity;
import com.brarivik.hospitalonline.ui.activity.QrCodeActivity;
import com.brarivik.hospitalonline.ui.activity.QuestionListActivity;
import com.brarivik.hospitalonline.ui.activity.QuestionnaireActivity;
import com.brarivik.hospitalonline.ui.activity.QuestionnaireManageActivity;
import com.brarivik.hospitalonline.ui.activity.QuestionnaireResultActivity;
import com.brarivik.hospitalonline.ui.activity.QuestionnaireStudentActivity;
import com.brarivik.hospitalonline.ui.activity.RealNameActivity;
import com.brarivik.hospitalonline.ui.activity.RealNameHealthActivity;
import com.brarivik.hospitalonline.ui.activity.RealNameSelectActivity;
import com.brarivik.hospitalonline.ui.activity.RecoveryListActivity;
import com.brarivik.hospitalonline.ui.activity.RecoverySideActivity;
import com.brarivik.hospitalonline.ui.activity.RegisterActivity;
import com.brarivik.hospitalonline.ui.activity.RegisterSuccessActivity;
import com.brarivik.hospitalonline.ui.activity.RegularChooseActivity;
import com.brarivik.hospitalonline.ui.activity.RegularInfoActivity;
import com.brarivik.hospitalonline.ui.activity.RegularListActivity;
import com.brarivik.hospitalonline.ui.activity.RiskFactorsActivity;
import com.brarivik.hospitalonline.ui.activity.ScanActivity;
import com.brarivik.hospitalonline.ui.activity.ServiceActivity;
import com.brarivik.hospitalonline.ui.activity.ShareActivity;
import com.brarivik.hospitalonline.ui.activity.SplashActivity;
import com.brarivik.hospitalonline.ui.activity.TbsPdfReaderActivity;
import com.brarivik.hospitalonline.ui.activity.UpgradeActivity;
import com.brarivik.hospitalonline.ui.activity.WaitRoomActivity;
import com.brarivik.hospitalonline.ui.activity.X5WebActivity;
import com.brarivik.hospitalonline.uikit.ui.ChatMessageActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Fills atlas with one entry per route and returns nothing; the caller owns the map and keeps it
   * after the call. Each put replaces any earlier value for the same key, so two entries with one
   * path would leave only the later one. Every key here is distinct. The integers in each
   * parameter map are ARouter TypeKind ordinals: 0 boolean, 3 int, 8 String, 9 Serializable, 10
   * Parcelable. Parameter maps use double-brace initialization, so each one is an anonymous
   * HashMap subclass filled in its instance initializer.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta.build arguments are the route type, destination class, path, group,
    // parameter-type map, priority and extras. The map key and the path argument are the same
    // string, so a lookup by this key returns meta whose getPath() matches. address_info carries a
    // Parcelable (code 10).
    atlas.put("/activity/address/info", RouteMeta.build(RouteType.ACTIVITY, HisAddressInfoActivity.class, "/activity/address/info", "activity", new HashMap<String, Integer>() {{put("address_info", 10); }}, -1, -2147483648));
    // HisAddressListActivity is reachable here with only a boolean touch_enable. Its second path,
    // "/activity/his/address/list", declares different keys, so what gets injected depends on
    // which path the caller used.
    atlas.put("/activity/address/list", RouteMeta.build(RouteType.ACTIVITY, HisAddressListActivity.class, "/activity/address/list", "activity", new HashMap<String, Integer>() {{put("touch_enable", 0); }}, -1, -2147483648));
    // The only declared extra is title, a String (code 8).
    atlas.put("/activity/all/func", RouteMeta.build(RouteType.ACTIVITY, AllFuncActivity.class, "/activity/all/func", "activity", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // msg_detail is declared Parcelable (10), so the sender must put a Parcelable under that key
    // for injection to match.
    atlas.put("/activity/announcement", RouteMeta.build(RouteType.ACTIVITY, AnnoucementActivity.class, "/activity/announcement", "activity", new HashMap<String, Integer>() {{put("msg_detail", 10); }}, -1, -2147483648));
    // This route declares eight extras, the most of any route in the group except "/activity/web".
    // arrange_info_id and dept_id are ints (3); the rest, including type, are Strings (8), apart
    // from the Parcelable doctor_info. Note that "type" is an int on other routes, such as
    // "/activity/professor/list".
    atlas.put("/activity/appointment/confirm", RouteMeta.build(RouteType.ACTIVITY, ConfirmAppointmentActivity.class, "/activity/appointment/confirm", "activity", new HashMap<String, Integer>() {{put("inquiry_type", 8); put("confirm_from", 8); put("dept_limit", 8); put("xinguan_type", 8); put("doctor_info", 10); put("arrange_info_id", 3); put("dept_id", 3); put("type", 8); }}, -1, -2147483648));
    // doctor_id is an int here, while appointment_id and confirm_from are Strings.
    atlas.put("/activity/appointment/detail", RouteMeta.build(RouteType.ACTIVITY, AppointmentDetailActivity.class, "/activity/appointment/detail", "activity", new HashMap<String, Integer>() {{put("doctor_id", 3); put("confirm_from", 8); put("appointment_id", 8); }}, -1, -2147483648));
    // index is an int (3) and apt_type is a String (8).
    atlas.put("/activity/appointment/manage", RouteMeta.build(RouteType.ACTIVITY, AppointmentManageActivity.class, "/activity/appointment/manage", "activity", new HashMap<String, Integer>() {{put("index", 3); put("apt_type", 8); }}, -1, -2147483648));
    // dept_limit, title and type are Strings; dept_id is an int, as it is on every route below
    // that declares dept_id.
    atlas.put("/activity/appointment/outpatient/list", RouteMeta.build(RouteType.ACTIVITY, AppointmentOutPatientListActivity.class, "/activity/appointment/outpatient/list", "activity", new HashMap<String, Integer>() {{put("dept_limit", 8); put("title", 8); put("dept_id", 3); put("type", 8); }}, -1, -2147483648));
    // appointment_id and order_id are both Strings on this route. "/activity/pay" below declares
    // them with the same types.
    atlas.put("/activity/appointment/success", RouteMeta.build(RouteType.ACTIVITY, AppointmentSuccessActivity.class, "/activity/appointment/success", "activity", new HashMap<String, Integer>() {{put("appointment_id", 8); put("order_id", 8); }}, -1, -2147483648));
    // appointment_id is a String while index and dept_id are ints, so each key needs its matching
    // putExtra overload.
    atlas.put("/activity/appointment/type/choose", RouteMeta.build(RouteType.ACTIVITY, AppointmentTypeChooseActivity.class, "/activity/appointment/type/choose", "activity", new HashMap<String, Integer>() {{put("dept_limit", 8); put("index", 3); put("appointment_id", 8); put("dept_id", 3); }}, -1, -2147483648));
    // The path mixes an underscore with slashes; callers must use
    // "/activity/appointment_message_list" exactly. CATEGORY is upper-case, and key matching is
    // case-sensitive.
    atlas.put("/activity/appointment_message_list", RouteMeta.build(RouteType.ACTIVITY, AppointmentMessageListActivity.class, "/activity/appointment_message_list", "activity", new HashMap<String, Integer>() {{put("CATEGORY", 8); put("appointment_id", 8); }}, -1, -2147483648));
    // ChatMessageActivity comes from the uikit package, not ui.activity, yet it shares this group.
    // accountId is a String, session_customization and anchor are Serializable (9), and remote is
    // a boolean (0).
    atlas.put("/activity/chat/message", RouteMeta.build(RouteType.ACTIVITY, ChatMessageActivity.class, "/activity/chat/message", "activity", new HashMap<String, Integer>() {{put("accountId", 8); put("session_customization", 9); put("anchor", 9); put("remote", 0); }}, -1, -2147483648));
    // A null parameter map records that no typed extras are declared for this screen. Every other
    // route that passes null works the same way.
    atlas.put("/activity/check/pic", RouteMeta.build(RouteType.ACTIVITY, CheckPicListActivity.class, "/activity/check/pic", "activity", null, -1, -2147483648));
    // arrange_day is a String (8), not a numeric date; doctor_id is an int.
    atlas.put("/activity/doctor/arrange", RouteMeta.build(RouteType.ACTIVITY, DoctorArrangeActivity.class, "/activity/doctor/arrange", "activity", new HashMap<String, Integer>() {{put("doctor_id", 3); put("appointment_id", 8); put("arrange_day", 8); }}, -1, -2147483648));
    atlas.put("/activity/drug/advice", RouteMeta.build(RouteType.ACTIVITY, DrugAdviceActivity.class, "/activity/drug/advice", "activity", null, -1, -2147483648));
    // The class name DrugMangeActivity differs from the path segment "manage"; routing uses only
    // the path string and the class literal.
    atlas.put("/activity/drug/manage", RouteMeta.build(RouteType.ACTIVITY, DrugMangeActivity.class, "/activity/drug/manage", "activity", null, -1, -2147483648));
    atlas.put("/activity/drug/record", RouteMeta.build(RouteType.ACTIVITY, DrugRecordActivity.class, "/activity/drug/record", "activity", null, -1, -2147483648));
    // month is declared as a String. The same key and type appear on the two expense list routes
    // below.
    atlas.put("/activity/drug/record/detail", RouteMeta.build(RouteType.ACTIVITY, DrugRecordDetailActivity.class, "/activity/drug/record/detail", "activity", new HashMap<String, Integer>() {{put("month", 8); }}, -1, -2147483648));
    atlas.put("/activity/drug/record/detail/date", RouteMeta.build(RouteType.ACTIVITY, DrugRecordDetailDateActivity.class, "/activity/drug/record/detail/date", "activity", new HashMap<String, Integer>() {{put("date", 8); }}, -1, -2147483648));
    // drug_item_key is Serializable (9), not Parcelable; a Parcelable sent under this key would
    // not match the declared type.
    atlas.put("/activity/drug/replenish", RouteMeta.build(RouteType.ACTIVITY, DrugReplenishActivity.class, "/activity/drug/replenish", "activity", new HashMap<String, Integer>() {{put("drug_item_key", 9); }}, -1, -2147483648));
    // The path "/activity/drug/set" leads to DrugAdviceSetActivity, so the path segment and the
    // class name do not line up. drug_advice_item is Parcelable.
    atlas.put("/activity/drug/set", RouteMeta.build(RouteType.ACTIVITY, DrugAdviceSetActivity.class, "/activity/drug/set", "activity", new HashMap<String, Integer>() {{put("drug_advice_item", 10); }}, -1, -2147483648));
    // regular_info is Parcelable (10). The same key with the same type recurs on the real-name,
    // modify and regular info routes.
    atlas.put("/activity/emr/info", RouteMeta.build(RouteType.ACTIVITY, EMRInfoActivity.class, "/activity/emr/info", "activity", new HashMap<String, Integer>() {{put("dept_limit", 8); put("regular_info", 10); }}, -1, -2147483648));
    // Here type is an int (3) and type_id is a String. "/activity/health/education" declares
    // type_id as an int, so the type of a key is per route.
    atlas.put("/activity/evaluation/manage", RouteMeta.build(RouteType.ACTIVITY, EvaluationManageActivity.class, "/activity/evaluation/manage", "activity", new HashMap<String, Integer>() {{put("type_id", 8); put("type", 3); put("title", 8); }}, -1, -2147483648));
    // push_id is an int, while type_id and content are Strings.
    atlas.put("/activity/evaluation/survey", RouteMeta.build(RouteType.ACTIVITY, EvaluationSurveyActivity.class, "/activity/evaluation/survey", "activity", new HashMap<String, Integer>() {{put("push_id", 3); put("type_id", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/activity/exclusive/evaluation", RouteMeta.build(RouteType.ACTIVITY, ExclusiveEvaluationActivity.class, "/activity/exclusive/evaluation", "activity", null, -1, -2147483648));
    // This is the appointment expense list; month is a String, as on the medicine list two lines
    // below.
    atlas.put("/activity/expense/appointment/list", RouteMeta.build(RouteType.ACTIVITY, AptExpenseListActivity.class, "/activity/expense/appointment/list", "activity", new HashMap<String, Integer>() {{put("month", 8); }}, -1, -2147483648));
    atlas.put("/activity/expense/check/list", RouteMeta.build(RouteType.ACTIVITY, CheckExpenseListActivity.class, "/activity/expense/check/list", "activity", null, -1, -2147483648));
    atlas.put("/activity/expense/medicine/list", RouteMeta.build(RouteType.ACTIVITY, MedicineExpenseListActivity.class, "/activity/expense/medicine/list", "activity", new HashMap<String, Integer>() {{put("month", 8); }}, -1, -2147483648));
    atlas.put("/activity/expense/record", RouteMeta.build(RouteType.ACTIVITY, ExpenseRecordActivity.class, "/activity/expense/record", "activity", null, -1, -2147483648));
    atlas.put("/activity/features/dept", RouteMeta.build(RouteType.ACTIVITY, FeaturesDeptActivity.class, "/activity/features/dept", "activity", null, -1, -2147483648));
    // The three features routes that take parameters share the same pair: subject_id as an int and
    // title as a String.
    atlas.put("/activity/features/education", RouteMeta.build(RouteType.ACTIVITY, FeaturesEducationActivity.class, "/activity/features/education", "activity", new HashMap<String, Integer>() {{put("subject_id", 3); put("title", 8); }}, -1, -2147483648));
    // The path segment is "export", and it maps to FeaturesExpertIntroductionActivity. Callers
    // must build the path with "export", since only the key string is matched.
    atlas.put("/activity/features/export/introduction", RouteMeta.build(RouteType.ACTIVITY, FeaturesExpertIntroductionActivity.class, "/activity/features/export/introduction", "activity", new HashMap<String, Integer>() {{put("subject_id", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/activity/features/func", RouteMeta.build(RouteType.ACTIVITY, FeaturesFuncActivity.class, "/activity/features/func", "activity", new HashMap<String, Integer>() {{put("subject_id", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/activity/feed", RouteMeta.build(RouteType.ACTIVITY, FeedActivity.class, "/activity/feed", "activity", null, -1, -2147483648));
    // feed_id is an int (3).
    atlas.put("/activity/feedback/detail", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/activity/feedback/detail", "activity", new HashMap<String, Integer>() {{put("feed_id", 3); }}, -1, -2147483648));
    // The map key keeps the capital P of "forgetPwd", but the stored RouteMeta path is all lower
    // case. Lookup goes by the key, so callers must use "/activity/forgetPwd", while getPath() on
    // the result returns "/activity/forgetpwd".
    atlas.put("/activity/forgetPwd", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/activity/forgetpwd", "activity", null, -1, -2147483648));
    // The key and the stored path differ in case in the same way as the entry above: lookup needs
    // the mixed-case key.
    atlas.put("/activity/forgetPwd/success", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdSuccessActivity.class, "/activity/forgetpwd/success", "activity", null, -1, -2147483648));
    atlas.put("/activity/health/add/record", RouteMeta.build(RouteType.ACTIVITY, HealthAddRecordActivity.class, "/activity/health/add/record", "activity", null, -1, -2147483648));
    atlas.put("/activity/health/archives", RouteMeta.build(RouteType.ACTIVITY, HealthArchivesActivity.class, "/activity/health/archives", "activity", null, -1, -2147483648));
    atlas.put("/activity/health/base/info", RouteMeta.build(RouteType.ACTIVITY, HealthBaseInfoActivity.class, "/activity/health/base/info", "activity", null, -1, -2147483648));
    // video_type is an int; "/activity/health/education" declares it the same way.
    atlas.put("/activity/health/dept", RouteMeta.build(RouteType.ACTIVITY, HealthDeptListActivity.class, "/activity/health/dept", "activity", new HashMap<String, Integer>() {{put("video_type", 3); }}, -1, -2147483648));
    // search_key and dept_name are Strings; type_id and video_type are ints.
    atlas.put("/activity/health/education", RouteMeta.build(RouteType.ACTIVITY, HealthEducationActivity.class, "/activity/health/education", "activity", new HashMap<String, Integer>() {{put("search_key", 8); put("type_id", 3); put("dept_name", 8); put("video_type", 3); }}, -1, -2147483648));
    // The path ends in "lise", and callers must use that exact spelling to reach
    // HealthLiveListActivity.
    atlas.put("/activity/health/live/lise", RouteMeta.build(RouteType.ACTIVITY, HealthLiveListActivity.class, "/activity/health/live/lise", "activity", null, -1, -2147483648));
    atlas.put("/activity/health/record", RouteMeta.build(RouteType.ACTIVITY, HealthRecordActivity.class, "/activity/health/record", "activity", null, -1, -2147483648));
    atlas.put("/activity/health/trend", RouteMeta.build(RouteType.ACTIVITY, HealthTrendActivity.class, "/activity/health/trend", "activity", null, -1, -2147483648));
    atlas.put("/activity/help", RouteMeta.build(RouteType.ACTIVITY, HelpAndFeedbackActivity.class, "/activity/help", "activity", null, -1, -2147483648));
    // HisAddressInfoActivity is also registered at "/activity/address/info" with the same single
    // Parcelable key, so either path opens the same screen with the same injection.
    atlas.put("/activity/his/address/info", RouteMeta.build(RouteType.ACTIVITY, HisAddressInfoActivity.class, "/activity/his/address/info", "activity", new HashMap<String, Integer>() {{put("address_info", 10); }}, -1, -2147483648));
    // This second path to HisAddressListActivity declares type_id as a String and address_manage
    // as a boolean, rather than touch_enable.
    atlas.put("/activity/his/address/list", RouteMeta.build(RouteType.ACTIVITY, HisAddressListActivity.class, "/activity/his/address/list", "activity", new HashMap<String, Integer>() {{put("type_id", 8); put("address_manage", 0); }}, -1, -2147483648));
    // order_no and check_type are Strings; regular_id is an int, as it is on every "/activity/his"
    // route and the other routes that declare it.
    atlas.put("/activity/his/diagnosis/detail", RouteMeta.build(RouteType.ACTIVITY, HisDiagnosisDetailActivity.class, "/activity/his/diagnosis/detail", "activity", new HashMap<String, Integer>() {{put("order_no", 8); put("regular_id", 3); put("check_type", 8); }}, -1, -2147483648));
    atlas.put("/activity/his/diagnosis/list", RouteMeta.build(RouteType.ACTIVITY, HisDiagnosisListActivity.class, "/activity/his/diagnosis/list", "activity", new HashMap<String, Integer>() {{put("regular_id", 3); }}, -1, -2147483648));
    atlas.put("/activity/his/inspection", RouteMeta.build(RouteType.ACTIVITY, HisInspectionActivity.class, "/activity/his/inspection", "activity", new HashMap<String, Integer>() {{put("regular_id", 3); }}, -1, -2147483648));
    // This route declares five extras, two of them ints (regular_id, check_report_id) and three
    // Strings (order_no, item_code, title).
    atlas.put("/activity/his/inspection/detail", RouteMeta.build(RouteType.ACTIVITY, HisInspectionDetailActivity.class, "/activity/his/inspection/detail", "activity", new HashMap<String, Integer>() {{put("order_no", 8); put("item_code", 8); put("regular_id", 3); put("title", 8); put("check_report_id", 3); }}, -1, -2147483648));
    // prescriptionListInfo is camel case, unlike most keys here, and is Parcelable.
    atlas.put("/activity/his/prescription/address", RouteMeta.build(RouteType.ACTIVITY, HisPrescriptionAddressActivity.class, "/activity/his/prescription/address", "activity", new HashMap<String, Integer>() {{put("prescriptionListInfo", 10); }}, -1, -2147483648));
    atlas.put("/activity/his/prescription/detail", RouteMeta.build(RouteType.ACTIVITY, HisPrescriptionDetailActivity.class, "/activity/his/prescription/detail", "activity", new HashMap<String, Integer>() {{put("order_no", 8); }}, -1, -2147483648));
    // order_form and order_id are both Strings. "/activity/web" declares the same two keys with
    // the same types.
    atlas.put("/activity/his/success", RouteMeta.build(RouteType.ACTIVITY, HisSuccessActivity.class, "/activity/his/success", "activity", new HashMap<String, Integer>() {{put("order_form", 8); put("order_id", 8); }}, -1, -2147483648));
    atlas.put("/activity/history/appointment/list", RouteMeta.build(RouteType.ACTIVITY, HistoryAppointmentListActivity.class, "/activity/history/appointment/list", "activity", null, -1, -2147483648));
    // As with the other null-map routes, the path "/activity/history/live_list" is the only
    // contract; no extras are typed.
    atlas.put("/activity/history/live_list", RouteMeta.build(RouteType.ACTIVITY, HistoryLiveListActivity.class, "/activity/history/live_list", "activity", null, -1, -2147483648));
    atlas.put("/activity/history/service", RouteMeta.build(RouteType.ACTIVITY, HistoryServiceActivity.class, "/activity/history/service", "activity", null, -1, -2147483648));
    atlas.put("/activity/hospital_record", RouteMeta.build(RouteType.ACTIVITY, HospitalRecordActivity.class, "/activity/hospital_record", "activity", null, -1, -2147483648));
    atlas.put("/activity/inhospital/info", RouteMeta.build(RouteType.ACTIVITY, InHospitalInfoActivity.class, "/activity/inhospital/info", "activity", new HashMap<String, Integer>() {{put("regular_id", 3); }}, -1, -2147483648));
    atlas.put("/activity/invoice", RouteMeta.build(RouteType.ACTIVITY, InvoiceActivity.class, "/activity/invoice", "activity", null, -1, -2147483648));
    // This route declares eight extras. doctor_id and paxz_doctor_id are ints. NOT_FOCUS,
    // from_scan, hide_arrange and is_team are booleans (0). xinguan_type and arrange_day are
    // Strings.
    atlas.put("/activity/lentivirus/doctor", RouteMeta.build(RouteType.ACTIVITY, LentivirusDoctorActivity.class, "/activity/lentivirus/doctor", "activity", new HashMap<String, Integer>() {{put("doctor_id", 3); put("NOT_FOCUS", 0); put("paxz_doctor_id", 3); put("xinguan_type", 8); put("from_scan", 0); put("arrange_day", 8); put("hide_arrange", 0); put("is_team", 0); }}, -1, -2147483648));
    // LivePlayActivity comes from the playerkit package; live_play_bean must be a Parcelable.
    atlas.put("/activity/live/play", RouteMeta.build(RouteType.ACTIVITY, LivePlayActivity.class, "/activity/live/play", "activity", new HashMap<String, Integer>() {{put("live_play_bean", 10); }}, -1, -2147483648));
    atlas.put("/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/activity/login", "activity", null, -1, -2147483648));
    // The main screen declares no extras, so anything sent to it is not covered by the type map.
    atlas.put("/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/activity/main", "activity", null, -1, -2147483648));
    atlas.put("/activity/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/activity/message", "activity", null, -1, -2147483648));
    // msg_type is a String.
    atlas.put("/activity/message/list", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/activity/message/list", "activity", new HashMap<String, Integer>() {{put("msg_type", 8); }}, -1, -2147483648));
    // This route declares five extras: three Strings (real_type, auth_type, method_type) and two
    // Parcelables (patient_info, regular_info).
    atlas.put("/activity/modify/info", RouteMeta.build(RouteType.ACTIVITY, ModifyInfoActivity.class, "/activity/modify/info", "activity", new HashMap<String, Integer>() {{put("real_type", 8); put("auth_type", 8); put("patient_info", 10); put("method_type", 8); put("regular_info", 10); }}, -1, -2147483648));
    // As with forgetPwd, the key keeps "modifyPwd" in mixed case while the stored path is
    // "/activity/modifypwd". Lookup requires the mixed-case key.
    atlas.put("/activity/modifyPwd", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity.class, "/activity/modifypwd", "activity", null, -1, -2147483648));
    // user_phone and user_pwd are Strings. "/activity/register/success" declares the same pair.
    atlas.put("/activity/new/user", RouteMeta.build(RouteType.ACTIVITY, NewUserLoginActivity.class, "/activity/new/user", "activity", new HashMap<String, Integer>() {{put("user_phone", 8); put("user_pwd", 8); }}, -1, -2147483648));
    atlas.put("/activity/new_health", RouteMeta.build(RouteType.ACTIVITY, NewHealthActivity.class, "/activity/new_health", "activity", null, -1, -2147483648));
    // index is an int.
    atlas.put("/activity/order/manage", RouteMeta.build(RouteType.ACTIVITY, OrderManageActivity.class, "/activity/order/manage", "activity", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
    // prescription_id is an int here and on both other prescription routes. delivery_method,
    // appointment_id, order_id and order_type are Strings.
    atlas.put("/activity/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/activity/pay", "activity", new HashMap<String, Integer>() {{put("delivery_method", 8); put("appointment_id", 8); put("prescription_id", 3); put("order_id", 8); put("order_type", 8); }}, -1, -2147483648));
    atlas.put("/activity/pay/query", RouteMeta.build(RouteType.ACTIVITY, PayQueryActivity.class, "/activity/pay/query", "activity", null, -1, -2147483648));
    atlas.put("/activity/person/evaluation", RouteMeta.build(RouteType.ACTIVITY, PersonEvaluationActivity.class, "/activity/person/evaluation", "activity", null, -1, -2147483648));
    atlas.put("/activity/person/info", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/activity/person/info", "activity", null, -1, -2147483648));
    atlas.put("/activity/prescribing", RouteMeta.build(RouteType.ACTIVITY, PrescribingActivity.class, "/activity/prescribing", "activity", null, -1, -2147483648));
    // dept_id is an int and title is a String.
    atlas.put("/activity/prescribing/outpatient", RouteMeta.build(RouteType.ACTIVITY, PrescribingOutPatientActivity.class, "/activity/prescribing/outpatient", "activity", new HashMap<String, Integer>() {{put("dept_id", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/activity/prescription/detail", RouteMeta.build(RouteType.ACTIVITY, PrescriptionDetailActivity.class, "/activity/prescription/detail", "activity", new HashMap<String, Integer>() {{put("prescription_id", 3); }}, -1, -2147483648));
    atlas.put("/activity/prescription/list", RouteMeta.build(RouteType.ACTIVITY, PrescriptionListActivity.class, "/activity/prescription/list", "activity", null, -1, -2147483648));
    atlas.put("/activity/prescription/pay/success", RouteMeta.build(RouteType.ACTIVITY, PrescriptionPaySuccessActivity.class, "/activity/prescription/pay/success", "activity", new HashMap<String, Integer>() {{put("prescription_id", 3); }}, -1, -2147483648));
    // professor_id and position are both ints.
    atlas.put("/activity/professor/detail", RouteMeta.build(RouteType.ACTIVITY, ProfessorDetailActivity.class, "/activity/professor/detail", "activity", new HashMap<String, Integer>() {{put("professor_id", 3); put("position", 3); }}, -1, -2147483648));
    // doctor_id is a String (8) here but an int (3) on the doctor arrange, appointment detail and
    // lentivirus routes. The sender must match this route's type.
    atlas.put("/activity/professor/inquiry", RouteMeta.build(RouteType.ACTIVITY, ProfessorInquiryActivity.class, "/activity/professor/inquiry", "activity", new HashMap<String, Integer>() {{put("doctor_id", 8); put("dept_limit", 8); put("dept_id", 3); }}, -1, -2147483648));
    // type is an int on this route.
    atlas.put("/activity/professor/list", RouteMeta.build(RouteType.ACTIVITY, ProfessorListActivity.class, "/activity/professor/list", "activity", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    // Same casing split as forgetPwd: the key is "/activity/qrCode" and the stored path is
    // "/activity/qrcode". qr_code_string is a String.
    atlas.put("/activity/qrCode", RouteMeta.build(RouteType.ACTIVITY, QrCodeActivity.class, "/activity/qrcode", "activity", new HashMap<String, Integer>() {{put("qr_code_string", 8); }}, -1, -2147483648));
    // question_type is an int (3). "/activity/questionnaire" declares questions_type, a different
    // key spelling, as a String.
    atlas.put("/activity/question/list", RouteMeta.build(RouteType.ACTIVITY, QuestionListActivity.class, "/activity/question/list", "activity", new HashMap<String, Integer>() {{put("question_type", 3); }}, -1, -2147483648));
    // answers is Parcelable (10), and questions_type is a String.
    atlas.put("/activity/questionnaire", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireActivity.class, "/activity/questionnaire", "activity", new HashMap<String, Integer>() {{put("answers", 10); put("questions_type", 8); }}, -1, -2147483648));
    atlas.put("/activity/questionnaire/manage", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireManageActivity.class, "/activity/questionnaire/manage", "activity", null, -1, -2147483648));
    // questionnaire_result is Parcelable.
    atlas.put("/activity/questionnaire/result", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireResultActivity.class, "/activity/questionnaire/result", "activity", new HashMap<String, Integer>() {{put("questionnaire_result", 10); }}, -1, -2147483648));
    atlas.put("/activity/questionnaire/student", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireStudentActivity.class, "/activity/questionnaire/student", "activity", null, -1, -2147483648));
    // The three real-name routes share real_type (String), patient_info and regular_info
    // (Parcelable). All but the select screen also take method_type as a String.
    atlas.put("/activity/real/name", RouteMeta.build(RouteType.ACTIVITY, RealNameActivity.class, "/activity/real/name", "activity", new HashMap<String, Integer>() {{put("real_type", 8); put("patient_info", 10); put("method_type", 8); put("regular_info", 10); }}, -1, -2147483648));
    atlas.put("/activity/real/name/health", RouteMeta.build(RouteType.ACTIVITY, RealNameHealthActivity.class, "/activity/real/name/health", "activity", new HashMap<String, Integer>() {{put("real_type", 8); put("patient_info", 10); put("method_type", 8); put("regular_info", 10); }}, -1, -2147483648));
    // Unlike the other two real-name routes, this one has no method_type key.
    atlas.put("/activity/real/name/select", RouteMeta.build(RouteType.ACTIVITY, RealNameSelectActivity.class, "/activity/real/name/select", "activity", new HashMap<String, Integer>() {{put("real_type", 8); put("patient_info", 10); put("regular_info", 10); }}, -1, -2147483648));
    atlas.put("/activity/recovery_list", RouteMeta.build(RouteType.ACTIVITY, RecoveryListActivity.class, "/activity/recovery_list", "activity", null, -1, -2147483648));
    atlas.put("/activity/recovery_side", RouteMeta.build(RouteType.ACTIVITY, RecoverySideActivity.class, "/activity/recovery_side", "activity", null, -1, -2147483648));
    atlas.put("/activity/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/activity/register", "activity", null, -1, -2147483648));
    // This route declares the same two String keys as "/activity/new/user".
    atlas.put("/activity/register/success", RouteMeta.build(RouteType.ACTIVITY, RegisterSuccessActivity.class, "/activity/register/success", "activity", new HashMap<String, Integer>() {{put("user_phone", 8); put("user_pwd", 8); }}, -1, -2147483648));
    // regular_id is an int.
    atlas.put("/activity/regular/choose", RouteMeta.build(RouteType.ACTIVITY, RegularChooseActivity.class, "/activity/regular/choose", "activity", new HashMap<String, Integer>() {{put("regular_id", 3); }}, -1, -2147483648));
    // regular_type and method_type are Strings; regular_info is Parcelable.
    atlas.put("/activity/regular/info", RouteMeta.build(RouteType.ACTIVITY, RegularInfoActivity.class, "/activity/regular/info", "activity", new HashMap<String, Integer>() {{put("regular_type", 8); put("method_type", 8); put("regular_info", 10); }}, -1, -2147483648));
    atlas.put("/activity/regular/list", RouteMeta.build(RouteType.ACTIVITY, RegularListActivity.class, "/activity/regular/list", "activity", null, -1, -2147483648));
    atlas.put("/activity/risk/factors", RouteMeta.build(RouteType.ACTIVITY, RiskFactorsActivity.class, "/activity/risk/factors", "activity", null, -1, -2147483648));
    atlas.put("/activity/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/activity/scan", "activity", null, -1, -2147483648));
    atlas.put("/activity/service", RouteMeta.build(RouteType.ACTIVITY, ServiceActivity.class, "/activity/service", "activity", null, -1, -2147483648));
    atlas.put("/activity/share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/activity/share", "activity", null, -1, -2147483648));
    atlas.put("/activity/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/activity/splash", "activity", null, -1, -2147483648));
    // web_url and web_title are Strings, the same pair that "/activity/web" declares.
    atlas.put("/activity/tbs/pdf", RouteMeta.build(RouteType.ACTIVITY, TbsPdfReaderActivity.class, "/activity/tbs/pdf", "activity", new HashMap<String, Integer>() {{put("web_url", 8); put("web_title", 8); }}, -1, -2147483648));
    // upgrade_info must be a Parcelable.
    atlas.put("/activity/upgrade", RouteMeta.build(RouteType.ACTIVITY, UpgradeActivity.class, "/activity/upgrade", "activity", new HashMap<String, Integer>() {{put("upgrade_info", 10); }}, -1, -2147483648));
    // appointment_id is a String, consistent with the other routes in this group that declare it.
    atlas.put("/activity/waitingroom", RouteMeta.build(RouteType.ACTIVITY, WaitRoomActivity.class, "/activity/waitingroom", "activity", new HashMap<String, Integer>() {{put("appointment_id", 8); }}, -1, -2147483648));
    // This route declares nine extras, the most in the group, mixing three type codes:
    // his_health_pay_info and his_info are Parcelable; web_url, web_title, appointment_id,
    // order_form and order_id are Strings; type_id and web_type are ints. Because it is the last
    // put, a duplicate "/activity/web" key placed earlier would be overwritten by this entry.
    atlas.put("/activity/web", RouteMeta.build(RouteType.ACTIVITY, X5WebActivity.class, "/activity/web", "activity", new HashMap<String, Integer>() {{put("his_health_pay_info", 10); put("web_url", 8); put("web_title", 8); put("type_id", 3); put("web_type", 3); put("appointment_id", 8); put("his_info", 10); put("order_form", 8); put("order_id", 8); }}, -1, -2147483648));
  }
}
