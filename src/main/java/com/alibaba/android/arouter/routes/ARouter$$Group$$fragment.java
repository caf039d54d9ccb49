/*
 * Fills the router's lookup table for the "fragment" group with twenty-six routes, each tying a
 * path string to a Fragment-typed destination class and to the names and type codes of the extras
 * it accepts. The router calls loadInto with a shared map. Every entry is keyed by the same string
 * that is passed as its path, with "fragment" as the group matching the first path segment. Routes
 * without extras pass null instead of a map, and every route uses the same two trailing integer
 * arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarivik.hospitalonline.ui.dialog.LentivirusDialog;
import com.brarivik.hospitalonline.ui.fragment.AppointmentDeptListFragment;
import com.brarivik.hospitalonline.ui.fragment.AppointmentDoctorListFragment;
import com.brarivik.hospitalonline.ui.fragment.AppointmentListFragment;
import com.brarivik.hospitalonline.ui.fragment.AppointmentOfflineListFragment;
import com.brarivik.hospitalonline.ui.fragment.DeptDetailListFragment;
import com.brarivik.hospitalonline.ui.fragment.EvaluationAllFragment;
import com.brarivik.hospitalonline.ui.fragment.EvaluationCommonFragment;
import com.brarivik.hospitalonline.ui.fragment.EvaluationPreFragment;
import com.brarivik.hospitalonline.ui.fragment.FeedbackListFragment;
import com.brarivik.hospitalonline.ui.fragment.FocusOnDoctorListFragment;
import com.brarivik.hospitalonline.ui.fragment.HelpFragment;
import com.brarivik.hospitalonline.ui.fragment.HisDiagnosisFragment;
import com.brarivik.hospitalonline.ui.fragment.HisDiagnosisListFragment;
import com.brarivik.hospitalonline.ui.fragment.HisInspectionFragment;
import com.brarivik.hospitalonline.ui.fragment.HisPrescriptionFragment;
import com.brarivik.hospitalonline.ui.fragment.HisPrescriptionListFragment;
import com.brarivik.hospitalonline.ui.fragment.HomeFragment;
import com.brarivik.hospitalonline.ui.fragment.MsgListFragment;
import com.brarivik.hospitalonline.ui.fragment.MyFocusFragment;
import com.brarivik.hospitalonline.ui.fragment.OrderListFragment;
import com.brarivik.hospitalonline.ui.fragment.OutPatientListFragment;
import com.brarivik.hospitalonline.ui.fragment.PersonFragment;
import com.brarivik.hospitalonline.ui.fragment.QuestionnaireFragment;
import com.brarivik.hospitalonline.ui.fragment.RegularFragment;
import com.brarivik.hospitalonline.ui.fragment.WaitingRoomFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Only loadInto is defined; the class holds no state of its own and writes straight into the map
 * the caller supplies.
 */
public class ARouter$$Group$$fragment implements IRouteGroup {
  /**
   * Calling this twice on one map just stores identical entries again, because Map.put replaces
   * the value already stored under an existing path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is an anonymous HashMap subclass filled by an instance initializer. A
    // name's code must agree with how the destination reads that extra, so dept_id keeps the same
    // code here as in the outpatient route.
    atlas.put("/fragment/appointment/dept/list", RouteMeta.build(RouteType.FRAGMENT, AppointmentDeptListFragment.class, "/fragment/appointment/dept/list", "fragment", new HashMap<String, Integer>() {{put("dept_limit", 8); put("dept_id", 3); put("type", 8); }}, -1, -2147483648));
    atlas.put("/fragment/appointment/doctor/list", RouteMeta.build(RouteType.FRAGMENT, AppointmentDoctorListFragment.class, "/fragment/appointment/doctor/list", "fragment", new HashMap<String, Integer>() {{put("appointment_id", 8); put("dept_id", 3); }}, -1, -2147483648));
    atlas.put("/fragment/appointment/list", RouteMeta.build(RouteType.FRAGMENT, AppointmentListFragment.class, "/fragment/appointment/list", "fragment", new HashMap<String, Integer>() {{put("apt_status", 8); put("apt_type", 8); }}, -1, -2147483648));
    // A null parameter map marks a destination with no routed extras, as with the feedback, help,
    // home, focus and person routes.
    atlas.put("/fragment/appointment/offline/list", RouteMeta.build(RouteType.FRAGMENT, AppointmentOfflineListFragment.class, "/fragment/appointment/offline/list", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/dept/detail/list", RouteMeta.build(RouteType.FRAGMENT, DeptDetailListFragment.class, "/fragment/dept/detail/list", "fragment", new HashMap<String, Integer>() {{put("dept_type", 8); }}, -1, -2147483648));
    // is_team carries the same code in the focus-on, lentivirus and outpatient routes, so changing
    // that field's type means updating every route that names it.
    atlas.put("/fragment/doctor/focuson/list", RouteMeta.build(RouteType.FRAGMENT, FocusOnDoctorListFragment.class, "/fragment/doctor/focuson/list", "fragment", new HashMap<String, Integer>() {{put("is_team", 0); }}, -1, -2147483648));
    // evaluationItem has one code here and in the common route but a different one in the pre
    // route below. The same extra name is therefore read as different types depending on which
    // screen is opened.
    atlas.put("/fragment/evaluation/all", RouteMeta.build(RouteType.FRAGMENT, EvaluationAllFragment.class, "/fragment/evaluation/all", "fragment", new HashMap<String, Integer>() {{put("position", 3); put("content", 3); put("evaluationItem", 10); }}, -1, -2147483648));
    atlas.put("/fragment/evaluation/common", RouteMeta.build(RouteType.FRAGMENT, EvaluationCommonFragment.class, "/fragment/evaluation/common", "fragment", new HashMap<String, Integer>() {{put("count", 3); put("position", 3); put("evaluationItem", 10); }}, -1, -2147483648));
    atlas.put("/fragment/evaluation/pre", RouteMeta.build(RouteType.FRAGMENT, EvaluationPreFragment.class, "/fragment/evaluation/pre", "fragment", new HashMap<String, Integer>() {{put("evaluationItem", 8); }}, -1, -2147483648));
    atlas.put("/fragment/feedback/list", RouteMeta.build(RouteType.FRAGMENT, FeedbackListFragment.class, "/fragment/feedback/list", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/help", RouteMeta.build(RouteType.FRAGMENT, HelpFragment.class, "/fragment/help", "fragment", null, -1, -2147483648));
    // The diagnosis, inspection and prescription routes share regular_id and type_id with matching
    // codes, so one set of these extras can be forwarded to any of them.
    atlas.put("/fragment/his/diagnosis", RouteMeta.build(RouteType.FRAGMENT, HisDiagnosisFragment.class, "/fragment/his/diagnosis", "fragment", new HashMap<String, Integer>() {{put("regular_id", 3); put("type_id", 3); put("check_type", 8); }}, -1, -2147483648));
    atlas.put("/fragment/his/diagnosis/list", RouteMeta.build(RouteType.FRAGMENT, HisDiagnosisListFragment.class, "/fragment/his/diagnosis/list", "fragment", new HashMap<String, Integer>() {{put("regular_id", 3); put("check_type", 8); }}, -1, -2147483648));
    atlas.put("/fragment/his/inspection", RouteMeta.build(RouteType.FRAGMENT, HisInspectionFragment.class, "/fragment/his/inspection", "fragment", new HashMap<String, Integer>() {{put("regular_id", 3); put("type_id", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/fragment/his/prescription", RouteMeta.build(RouteType.FRAGMENT, HisPrescriptionFragment.class, "/fragment/his/prescription", "fragment", new HashMap<String, Integer>() {{put("regular_id", 3); put("type_id", 3); }}, -1, -2147483648));
    atlas.put("/fragment/his/prescription/list", RouteMeta.build(RouteType.FRAGMENT, HisPrescriptionListFragment.class, "/fragment/his/prescription/list", "fragment", new HashMap<String, Integer>() {{put("regular_id", 3); }}, -1, -2147483648));
    atlas.put("/fragment/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/fragment/home", "fragment", null, -1, -2147483648));
    // The destination comes from the dialog package yet is registered as RouteType.FRAGMENT under
    // a /fragment path, so callers resolve it like the other fragment routes. Of its six extras,
    // from_scan, hide_arrange and is_team share one code, and doctor_id and paxz_doctor_id share
    // another.
    atlas.put("/fragment/lentivirus/doctor", RouteMeta.build(RouteType.FRAGMENT, LentivirusDialog.class, "/fragment/lentivirus/doctor", "fragment", new HashMap<String, Integer>() {{put("doctor_id", 3); put("paxz_doctor_id", 3); put("from_scan", 0); put("arrange_day", 8); put("hide_arrange", 0); put("is_team", 0); }}, -1, -2147483648));
    atlas.put("/fragment/msg/list", RouteMeta.build(RouteType.FRAGMENT, MsgListFragment.class, "/fragment/msg/list", "fragment", new HashMap<String, Integer>() {{put("msg_type", 8); }}, -1, -2147483648));
    atlas.put("/fragment/my/focus", RouteMeta.build(RouteType.FRAGMENT, MyFocusFragment.class, "/fragment/my/focus", "fragment", null, -1, -2147483648));
    atlas.put("/fragment/order/list", RouteMeta.build(RouteType.FRAGMENT, OrderListFragment.class, "/fragment/order/list", "fragment", new HashMap<String, Integer>() {{put("pay_status", 8); put("order_type", 8); }}, -1, -2147483648));
    // This is the largest map, with seven extras. It overlaps the appointment dept route on
    // dept_limit, dept_id and type with matching codes, so those arguments can be passed through
    // unchanged.
    atlas.put("/fragment/outpatient/list", RouteMeta.build(RouteType.FRAGMENT, OutPatientListFragment.class, "/fragment/outpatient/list", "fragment", new HashMap<String, Integer>() {{put("doctor_id", 3); put("confirm_from", 8); put("dept_limit", 8); put("dept_id", 3); put("type", 8); put("arrange_day", 8); put("is_team", 0); }}, -1, -2147483648));
    atlas.put("/fragment/person", RouteMeta.build(RouteType.FRAGMENT, PersonFragment.class, "/fragment/person", "fragment", null, -1, -2147483648));
    // questions_bean uses the same code as evaluationItem on the all and common routes and as
    // wait_room_info below; position and count also match the codes used on the evaluation routes.
    atlas.put("/fragment/questionnaire", RouteMeta.build(RouteType.FRAGMENT, QuestionnaireFragment.class, "/fragment/questionnaire", "fragment", new HashMap<String, Integer>() {{put("questions_bean", 10); put("questions_type", 8); put("position", 3); put("count", 3); }}, -1, -2147483648));
    atlas.put("/fragment/regular", RouteMeta.build(RouteType.FRAGMENT, RegularFragment.class, "/fragment/regular", "fragment", new HashMap<String, Integer>() {{put("regular_type", 8); }}, -1, -2147483648));
    // The key keeps the spelling waittingroom, so navigation calls must use that exact string for
    // the lookup to find this entry.
    atlas.put("/fragment/waittingroom", RouteMeta.build(RouteType.FRAGMENT, WaitingRoomFragment.class, "/fragment/waittingroom", "fragment", new HashMap<String, Integer>() {{put("wait_room_info", 10); }}, -1, -2147483648));
  }
}
