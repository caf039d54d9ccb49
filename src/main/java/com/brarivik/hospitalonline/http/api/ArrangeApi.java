/*
 * Describes the scheduling, doctor-team and team-follow endpoints for Retrofit, each turned into a
 * POST whose Observable sends the request on subscription. Schedule queries for a department, a
 * doctor, a team or an expert feed booking screens and come back as Arrange lists, DoctorArrange,
 * DoctorArrangeInfo or ArrangeExpertInfo. The name getDoctorArrange is overloaded across two
 * paths, so the argument list decides whether a doctor or a team schedule is fetched.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Arrange;
import com.brarivik.hospitalonline.bean.ArrangeExpertInfo;
import com.brarivik.hospitalonline.bean.DoctorArrange;
import com.brarivik.hospitalonline.bean.DoctorArrangeInfo;
import com.brarivik.hospitalonline.bean.TeamDetailBean;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArrangeApi {

    /**
     * Boxed Integer parameters allow null, and Retrofit leaves a null form field out of the
     * request, so department_id or period can be left unset.
     */
    @FormUrlEncoded
    @POST("arrangeinfo/getArrangeInfo")
    Observable<BaseCallModel<List<Arrange>>> getArrange(@Field("department_id") Integer deptId,
                                                        @Field("begin_arrange_day") String startDate, @Field("end_arrange_day") String endDate,
                                                        @Field("period") Integer period);

    /**
     * The three-argument overload queries a doctor's schedule for one day and category.
     */
    @FormUrlEncoded
    @POST("arrangeinfo/doctor/arrangeInfo")
    Observable<BaseCallModel<DoctorArrange>> getDoctorArrange(@Field("doctor_id")
                                                                      int doctorId, @Field("arrange_day") String arrangeDate,
                                                              @Field("category") String category);

    @FormUrlEncoded
    @POST("doctor/special/team/info")//预约门诊 获取医生所在科室接口
    Observable<BaseCallModel<DoctorArrangeInfo>> getDoctorTeam(@Field("doctor_id") int doctorId);

    /**
     * The two-argument overload takes a team id and hits the team scheduling path, though it
     * returns the same DoctorArrange type as the doctor variant.
     */
    @FormUrlEncoded
    @POST("arrangeinfo/get/team/scheduling")
    Observable<BaseCallModel<DoctorArrange>> getDoctorArrange
            (@Field("team_id") int teamId, @Field("arrange_day") String arrangeDate);

    /**
     * Pairs with unFollowTeam below: both send the same team_id and user_id fields to sibling
     * paths.
     */
    @FormUrlEncoded
    @POST("user/mb_team/attention")
    Observable<BaseCallModel<String>> attentionTeam(@Field("team_id") int teamId, @Field("user_id") String userId);


    //    后一周明日起 专家的预约
    @FormUrlEncoded
    @POST("arrangeinfo/special/doctor/later")
    Observable<BaseCallModel<DoctorArrange>> getDoctorArrangeLater(@Field("doctor_id") String doctorId);

    @FormUrlEncoded
    @POST("user/mb_team/unfollow")
    Observable<BaseCallModel<String>> unFollowTeam(@Field("team_id") int teamId, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("user/mb_team/detail")
    Observable<BaseCallModel<TeamDetailBean>> getTeamDetail(@Field("team_id") int teamId);

    // 获取专家近期工作日排班
    @FormUrlEncoded
    @POST("arrangeinfo/expert/arrange/week")
    Observable<BaseCallModel<ArrangeExpertInfo>> getDoctorArrangeExpert(@Field("doctor_id") String doctorId);

}
