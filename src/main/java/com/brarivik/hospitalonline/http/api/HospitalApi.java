/*
 * Declares the Retrofit endpoints for hospital structure data: top-level and second-level
 * department lists, department children filtered by diagnose type, departments linked to a
 * second-level department, booking rules, a patient's inpatient records and prescribing
 * departments. Each call yields an Observable of BaseCallModel around a list.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.bean.DeptChildrenInfo;
import com.brarivik.hospitalonline.bean.InhospitalInfo;
import com.brarivik.hospitalonline.bean.PrescribingDeptInfo;
import com.brarivik.hospitalonline.bean.RuleInfo;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HospitalApi {
    @POST("hospital/dept/list")
    Observable<BaseCallModel<List<Dept>>> getDeptList();

    @FormUrlEncoded
    @POST("arrangeinfo/second/dept/list")
    Observable<BaseCallModel<List<Dept>>> getSecondDeptList(@Field("diagnose_type") String diagnoseType);

    /**
     * dept_id is a primitive int and always sent, while diagnose_type is left out of the form when
     * null.
     */
    @FormUrlEncoded
    @POST("arrangeinfo/dept/list")
    Observable<BaseCallModel<List<DeptChildrenInfo>>> getDeptChildrenList(@Field("dept_id") int deptId,
                                                                          @Field("diagnose_type") String diagnoseType);

    @FormUrlEncoded
    @POST("doctor/query/dept_link")
    Observable<BaseCallModel<List<DeptChildrenInfo>>> getDetpLinkChildrenList(@Field("second_dept_id") int deptId);

    @FormUrlEncoded
    @POST("appointment/booking/rules")
    Observable<BaseCallModel<List<RuleInfo>>> getRules(@Field("rules_type") String rules_type);

    @FormUrlEncoded
    @POST("user/inhospital_info_list")
    Observable<BaseCallModel<List<InhospitalInfo>>> getInhospitalList(@Field("regular_id") int regularId);


    /**
     * parent_id is boxed, so passing null omits the field entirely instead of sending an empty
     * value.
     */
    @FormUrlEncoded
    @POST("hospital/prescribe_dept")
    Observable<BaseCallModel<List<PrescribingDeptInfo>>> getPrescribeDept(@Field("parent_id") Integer parent_id);
}
