/*
 * Retrofit interface for the app server: each method maps to one POST endpoint and returns an
 * RxJava 1 Observable whose body is parsed into a base model that wraps an object, a list or no
 * data. Most calls are form-encoded and carry a sign field; the SMS and upload calls send a
 * prebuilt body instead.
 */
package com.fenravo.app.lib.api;

import com.fenravo.app.modle.base.BaseListModle;
import com.fenravo.app.modle.base.BaseModle;
import com.fenravo.app.modle.base.BaseObjectModle;
import com.fenravo.app.modle.response.HomeResponce;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.SmsSendResponse;
import com.fenravo.app.modle.response.SubUserInfo;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.modle.response.UserSign;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Description：Api 服务接口
 */

public interface ApiService {
    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("Home/Register/register")
    public Observable<BaseModle> registeAccount(@Field("phone") String phone, @Field("password") String password, @Field("parent_phone") String parent_phone);

    @FormUrlEncoded
    @POST("Home/Login/login")
    public Observable<BaseObjectModle<UserSign>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("Home/Index/index")
    Observable<BaseObjectModle<HomeResponce>> getHomePageNews(@Field("username") String username);

    @FormUrlEncoded
    @POST("Home/User/details")
    Observable<BaseObjectModle<UserInfo>> getUserInfo(@Field("sign") String sign);

    /**
     * This method, updateUserInfo and updateUserPassword share one endpoint and differ only in the
     * fields they send.
     */
    @FormUrlEncoded
    @POST("Home/User/update")
    Observable<BaseModle> authUserInfo(@Field("sign") String sign, @Field("realname") String realname, @Field("realid") String realid, @Field("reallogo") String reallogo);


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL such as index.php/. The response is not wrapped in the base models.
     */
    @POST("/msg/send/json")
    Observable<SmsSendResponse> requstSmsCode(@Body RequestBody smsRequestBody);


    @FormUrlEncoded
    @POST("Home/User/get_sub_user")
    Observable<BaseObjectModle<SubUserInfo>> getSubUserInfo(@Field("sign") String sign);


    /**
     * page and page_size select one slice of results; AppConfig.PAGE_SIZE holds 20.
     */
    @FormUrlEncoded
    @POST("Home/Viparticle/index")
    Observable<BaseListModle<News>> getVipNews(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int page_size);


    @FormUrlEncoded
    @POST("Home/User/update")
    Observable<BaseModle> updateUserInfo(@Field("sign") String sign, @Field("password") String password, @Field("name") String name, @Field("logo") String logo);


    @FormUrlEncoded
    @POST("Home/User/update")
    Observable<BaseModle> updateUserPassword(@Field("sign") String sign, @Field("password") String password);


    @POST("Home/Uploadfile/uploadfile")
    Observable<BaseListModle<String>> uploadFile(@Body MultipartBody body);



    @FormUrlEncoded
    @POST("Home/Setdt/set")
    Observable<BaseModle> registUpushToken(@Field("sign") String sign, @Field("device_token") String device_token,@Field("ios_or_android") String ios_or_android);

    @FormUrlEncoded
    @POST("Home/Access/index")
    Observable<BaseModle> checkAccess(@Field("name") String name);

    @FormUrlEncoded
    @POST("Home/Withdrawals/add")
    Observable<BaseObjectModle> withdraw(@Field("sign") String sign,@Field("money") String money);



}
