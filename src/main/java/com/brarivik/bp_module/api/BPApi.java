/*
 * Retrofit declaration of the module's POST endpoints, each returning an RxJava Observable that
 * sends its request when subscribed. The two upload methods send a JSON body, and every other
 * method is form-encoded, sending its parameters as named fields. Replies come wrapped in either
 * BaseResultModel or BaseDataModel, depending on the endpoint. In validateDevice the deviceSn
 * argument travels under the field name mac.
 */
package com.brarivik.bp_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.bp_module.bean.BPChartData;
import com.brarivik.bp_module.bean.BPFocusTeamInfo;
import com.brarivik.bp_module.bean.BPModelUserXyRecord;
import com.brarivik.bp_module.bean.BPRecordCountInfo;
import com.brarivik.bp_module.bean.BPRecordListBase;
import com.brarivik.bp_module.bean.BPReportDetailInfo;
import com.brarivik.bp_module.bean.BPReportItemInfo;
import com.brarivik.bp_module.bean.BPServicePkgInfo;
import com.brarivik.bp_module.bean.BPStatisticsData;
import com.brarivik.bp_module.bean.BPUploadRecordRequest;
import com.brarivik.bp_module.bean.WebModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths begin with a slash, so Retrofit resolves each against the host of the base URL and drops
 * any path the base URL carries. manualRecord and uploadRecord build identical requests: same
 * path, same body type.
 */
public interface BPApi {

    /**
     * 上传手动记录计量数据
     */
    @POST("/cs_server/mobile/user/xy/record/uploadMobileUserXyRecord.do")
    Observable<BaseResultModel<BPModelUserXyRecord>> manualRecord(@Body BPUploadRecordRequest data);

    /**
     * 上传血压计数据
     */
    @POST("/cs_server/mobile/user/xy/record/uploadMobileUserXyRecord.do")
    Observable<BaseResultModel<BPModelUserXyRecord>> uploadRecord(@Body BPUploadRecordRequest data);

    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/paid")
    Observable<BaseDataModel<WebModel>> getPay(@Field("id") int id);

    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/query_xy_report_byid")
    Observable<BaseDataModel<BPReportItemInfo>> getReportItem(@Field("id") int id);

    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/report_detail")
    Observable<BaseDataModel<BPReportDetailInfo>> getReportDetail(@Field("id") int id);

    /**
     * This is a paged list: page and rows are sent as given, with no range check on this side.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/report_list")
    Observable<BaseDataModel<List<BPReportItemInfo>>> getReportList(@Field("reportType") int reportType,
            @Field("page") int page,
            @Field("rows") int rows,
            @Field("userId") String userId);

    /**
     * The wire name user_id differs from the userId spelling the other endpoints use; the server
     * matches on these names, not on the Java parameter names.
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/xy/service/history")
    Observable<BaseDataModel<BPServicePkgInfo>> getServicePkg(@Field("user_id") String userId);

    /**
     * 血压测量数据的查询接口
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/queryMobileUserXyRecordByPage.do")
    Observable<BaseResultModel<List<BPRecordListBase>>> getRecordList(
            @Field("userId") String userId,
            @Field("seeUserId") String seeUserId,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("dayType") String dayType,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * Field order here differs from getRecordList, which does not matter because form fields are
     * matched by name.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/queryMobileUserXyRecordCountGraphByTimes.do")
    Observable<BaseResultModel<BPChartData>> graphByTimes(@Field("userId") String userId,
            @Field("dayType") String dayType,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime);

    @FormUrlEncoded
    @POST("/cs_server/mobile/user/follow_teams")
    Observable<BaseDataModel<List<BPFocusTeamInfo>>> queryAttention(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/queryMobileUserXyRecordCount.do")
    Observable<BaseResultModel<BPRecordCountInfo>> queryMobileUser(@Field("userId") String userId);

    /**
     * recordId is a long, unlike the int ids of the report endpoints.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/queryMobileUserXyRecordUploadSuccMVNew.do")
    Observable<BaseResultModel<BPModelUserXyRecord>> queryRecord(@Field("recordId") long recordId);

    /**
     * dayType is passed through untouched as a string, as in getRecordList and graphByTimes.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xy/record/queryMobileUserXyRecordStatistics.do")
    Observable<BaseResultModel<BPStatisticsData>> recordStatisticsr(@Field("userId") String userId,
            @Field("dayType") String dayType);

    /**
     * 校验设备
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/btDevice/validateMobileDevice.do")
    Observable<BaseResultModel<String>> validateDevice(@Field("userId") String userId,
            @Field("name") String deviceName,
            @Field("mac") String deviceSn,
            @Field("type") String deviceType);

}
