/*
 * Describes the address endpoints for Retrofit, which builds an implementation from these
 * annotations; each call form-encodes its arguments into a POST to a path relative to the
 * configured base URL and returns an Observable that sends the request when subscribed. Replies
 * are wrapped in BaseCallModel, whose type argument decides how the returned data is parsed. Save
 * and update each come in two overloads on one path, told apart only by the extra zip_tag field
 * and by whether the reply is parsed as an Address or a Boolean.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {
    /**
     * Java selects this overload when six arguments are given; the reply is parsed as the saved
     * Address, and the argument named mobile is sent as field phone and address as street.
     */
    @FormUrlEncoded
    @POST("address/save")
        // 带zip_tag参数的地址接口，返回保存后的地址
    Observable<BaseCallModel<Address>> saveAddress(@Field("consignee") String consignee, @Field("phone") String mobile,
                                                   @Field("street") String address, @Field("zone_id") int zoneId, @Field("is_default") int isDefault, @Field("zip_tag") String zipTag);

    /**
     * Same path without zip_tag; callers passing five arguments land here and get only a Boolean
     * back, not the stored Address.
     */
    @FormUrlEncoded
    @POST("address/save")
        // 兼容老demo地址接口
    Observable<BaseCallModel<Boolean>> saveAddress(@Field("consignee") String consignee, @Field("phone") String mobile,
                                                   @Field("street") String address, @Field("zone_id") int zoneId, @Field("is_default") int isDefault);


    /**
     * Sends the id alone; the Boolean reply carries the server's outcome for the delete.
     */
    @FormUrlEncoded
    @POST("address/delete")
    Observable<BaseCallModel<Boolean>> deleteAddress(@Field("id") int addressId);

    /**
     * Like the six-argument save, but the id field selects the record to change and the reply is
     * the updated Address.
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<BaseCallModel<Address>> updateAddress(@Field("id") int addressId,
                                                     @Field("consignee") String consignee, @Field("phone") String mobile,
                                                     @Field("street") String address, @Field("zone_id") int zoneId, @Field("is_default") int isDefault,
                                                     @Field("zip_tag") String zipTag);

    /**
     * Five-field update without zip_tag whose reply is parsed as a Boolean.
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<BaseCallModel<Boolean>> updateAddress(@Field("id") int addressId,
                                                     @Field("consignee") String consignee, @Field("phone") String mobile,
                                                     @Field("street") String address, @Field("zone_id") int zoneId, @Field("is_default") int isDefault);

    /**
     * A POST with no body or form fields; the list comes back wrapped in BaseCallModel.
     */
    @POST("address/list")
    Observable<BaseCallModel<List<Address>>> getAddressList();
}
