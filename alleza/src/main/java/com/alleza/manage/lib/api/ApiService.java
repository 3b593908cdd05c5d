/*
 * Declares the Retrofit endpoints of the management back end: login, admin accounts, charge
 * settings, positions, devices, marketing, deals and forms. Presenters get an implementation from
 * ApiFactory.createApiService, call one method, apply TransformUtils.mainThread and subscribe with
 * a CallBack, as AdminUserPresenter does. Accounts, charges and positions each have list, add,
 * update and delete calls. Devices have list, add, update and delete calls, plus a per-position
 * count list. Each update call takes the record id first and then fields close to those of its add
 * call.
 */
package com.alleza.manage.lib.api;

import com.alleza.manage.modle.base.BaseListModle;
import com.alleza.manage.modle.base.BaseModle;
import com.alleza.manage.modle.base.BaseObjectModle;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.modle.response.Deal;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.Form;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.modle.response.UserInfoResponce;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every call is a form-encoded POST relative to AppConfig.BASE_URL, and nothing is sent until the
 * returned Observable is subscribed. Retrofit leaves out any field whose argument is null, so a
 * null pid or search is simply absent from the body. Paged lists take page and page_size, normally
 * AppConfig.PAGE_SIZE, and come back as BaseListModle. Single objects come back as
 * BaseObjectModle, and writes as BaseModle, whose msg carries the result code the presenters
 * compare with AppConfig.CODE.
 */
public interface ApiService {

    //登录
    @FormUrlEncoded
    @POST("Admin/Login/dologin")
    Observable<BaseObjectModle<UserInfoResponce>> login(@Field("username") String username,
                                                        @Field("password") String password);

    //账户管理列表
    @FormUrlEncoded
    @POST("Admin/Adminuser/index")
    Observable<BaseListModle<AdminUser>> getAdminUserList(@Field("page") int page,
                                                          @Field("page_size") int page_size,
                                                          @Field("pid") String pid);

    //获取点位费设置基本数据
    @FormUrlEncoded
    @POST("Admin/Charge/index")
    Observable<BaseListModle<ChargeSetting>> getChargeList(@Field("page") int page,
                                                           @Field("page_size") int page_size,
                                                           @Field("search") String search);

    //删除账户信息
    @FormUrlEncoded
    @POST("Admin/Adminuser/delete")
    Observable<BaseModle> deleteAdminUserById(@Field("id") String id);

    //添加管理员账户
    @FormUrlEncoded
    @POST("Admin/Adminuser/add")
    Observable<BaseModle> addAdminUser(@Field("username") String username,
                                       @Field("password") String password,
                                       @Field("phone") String phone,
                                       @Field("email") String email,
                                       @Field("pid") String pid,
                                       @Field("path") String path);


    //更新管理员信息
    @FormUrlEncoded
    @POST("Admin/Adminuser/update")
    Observable<BaseModle> updateAdminUserById(@Field("id") String id,
                                              @Field("username") String username,
                                              @Field("password") String password,
                                              @Field("phone") String phone,
                                              @Field("email") String email,
                                              @Field("pid") String pid,
                                              @Field("path") String path);

    //删除点位费基本数据
    @FormUrlEncoded
    @POST("Admin/Charge/delete")
    Observable<BaseModle> deleteCharge(@Field("id") String id);


    //添加点位费基本数据
    @FormUrlEncoded
    @POST("Admin/Charge/add")
    Observable<BaseModle> addCharge(@Field("money") int money,
                                    @Field("time") int time,
                                    @Field("content") String content,
                                    @Field("adminuserid") String adminuserid,
                                    @Field("positionid") String positionid);


    //更新点位费基本数据
    @FormUrlEncoded
    @POST("Admin/Charge/update")
    Observable<BaseModle> updateCharge(@Field("id") String id,
                                       @Field("money") int money,
                                       @Field("time") int time,
                                       @Field("content") String content,
                                       @Field("positionid") String positionid);


    //获取点位列表
    @FormUrlEncoded
    @POST("Admin/Position/index")
    Observable<BaseListModle<Location>> getLocationList(
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("search") String search, @Field("adminuserid") String adminuserid);

    //删除点位列表
    @FormUrlEncoded
    @POST("Admin/Position/delete")
    Observable<BaseModle> deleteLocation(@Field("id") String id);

    //添加点位列表
    @FormUrlEncoded
    @POST("Admin/Position/add")
    Observable<BaseModle> addLocation(@Field("province") String province,
                                      @Field("city") String city,
                                      @Field("county") String county,
                                      @Field("details") String details,
                                      @Field("adminuserid") String adminuserid,
                                      @Field("chargeid") String chargeid);

    //更新点位列表
    @FormUrlEncoded
    @POST("Admin/Position/update")
    Observable<BaseModle> updateLocation(@Field("id") String id,
                                         @Field("province") String province,
                                         @Field("city") String city,
                                         @Field("county") String county,
                                         @Field("details") String details,
                                         @Field("adminuserid") String adminuserid,
                                         @Field("chargeid") String chargeid);


    /**
     * Pages through devices, narrowed to one position by positionid; each item is a MyDevice
     * record.
     */
    @FormUrlEncoded
    @POST("Admin/Device/index")
    Observable<BaseListModle<MyDevice>> getDeviceList(@Field("page") int page,
                                                      @Field("page_size") int page_size,
                                                      @Field("positionid") String positionid);

    /**
     * Pages through positions, each with its device count, as DeviceAddress items. The two filter
     * strings come in the order adminuserid then search, the reverse of getLocationList, which
     * takes search before adminuserid. Both are Strings, so a swapped call still compiles and must
     * be checked against each signature.
     */
    @FormUrlEncoded
    @POST("Admin/Device/getPositionListWithCount")
    Observable<BaseListModle<DeviceAddress>> getDeviceAddressList(@Field("page") int page,
                                                                  @Field("page_size") int page_size,
                                                                  @Field("adminuserid") String adminuserid,
                                                                  @Field("search") String search);

    /**
     * Creates a device from its model and sign and attaches it to a position; unlike updateDevice
     * it sends no status field and no id.
     */
    @FormUrlEncoded
    @POST("Admin/Device/add")
    Observable<BaseModle> addDevice( @Field("model") String model,
                                     @Field("sign") String sign,
                                     @Field("positionid") String positionid);

    /**
     * Updates the device with the given id. status, model, sign and positionid all travel as plain
     * form strings, so any formatting of status is up to the caller.
     */
    @FormUrlEncoded
    @POST("Admin/Device/update")
    Observable<BaseModle> updateDevice(@Field("id") String id,
                                       @Field("status") String status,
                                       @Field("model") String model,
                                       @Field("sign") String sign,
                                       @Field("positionid") String positionid);


    /**
     * Like the other delete calls, it takes a single id field and answers with a bare BaseModle.
     */
    @FormUrlEncoded
    @POST("Admin/Device/delete")
    Observable<BaseModle> deleteDevice(@Field("id") String id);


    /**
     * Reads the marketing record of one admin account. The Java parameter is named id, but it goes
     * out as the adminuserid field, and the answer is a single Market object.
     */
    @FormUrlEncoded
    @POST("Admin/Marketing/get")
    Observable<BaseObjectModle<Market>> getMarketing(@Field("adminuserid") String id);

    /**
     * Writes the marketing record keyed by adminuserid. money is a String here, while addCharge
     * and updateCharge send money as an int, so callers format it differently for each.
     */
    @FormUrlEncoded
    @POST("Admin/Marketing/set")
    Observable<BaseModle> updateMarketing(@Field("adminuserid") String id,
                                          @Field("title") String title,
                                          @Field("content") String content,
                                          @Field("money") String money,
                                          @Field("status") String status);


    //交易记录
    @FormUrlEncoded
    @POST("Admin/Deal/index")
    Observable<BaseListModle<Deal>> getDealList(@Field("adminuserid") String adminuserid);

    //表单列表
    @FormUrlEncoded
    @POST("Admin/Form/index")
    Observable<BaseListModle<Form>> getFormList(@Field("adminuserid") String adminuserid);

    //发送表单邮件
    @FormUrlEncoded
    @POST("Admin/Form/send")
    Observable<BaseModle> sendFormEmail(@Field("adminuserid") String adminuserid);
}
