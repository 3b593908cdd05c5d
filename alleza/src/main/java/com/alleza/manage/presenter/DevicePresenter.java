/*
 * Validates device requests and forwards them to the API service to add, delete, update and list
 * devices and device addresses. Every public method follows the same path: a connectivity check, a
 * null check on the DeviceRequest, field checks that stop at the first empty or zero field, the
 * isViewBind() check, and then one service call whose CallBack toggles loading and routes the
 * result. Success in every callback means msg equals AppConfig.CODE; the list calls then hand
 * body.getData() to the view, and the others only notify it. Nothing is stored between calls
 * besides the view attached in the constructor.
 */
package com.alleza.manage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alleza.manage.R;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.lib.http.CallBack;
import com.alleza.manage.lib.http.TransformUtils;
import com.alleza.manage.modle.base.BaseListModle;
import com.alleza.manage.modle.base.BaseModle;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.presenter.contract.DeviceContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

/**
 * Presenter for devices: add, delete, update, list devices at a position and list device
 * addresses. Each call checks connectivity, then the request fields, then that a view is still
 * attached.
 */
public class DevicePresenter extends BasePresneter<DeviceContract.View> implements DeviceContract {
    /**
     * The view is attached once here; each method reaches it through getView(), and the network
     * calls also need isViewBind() before they start.
     */
    public DevicePresenter(DeviceContract.View view) {
        attachView(view);
    }

    /**
     * Adds a device at a position; three fields are required, and nothing is sent if any of them
     * is empty.
     */
    @Override
    public void addDevice(Context context, DeviceRequest deviceRequest) {
        // Offline is reported before the request is read. A null request otherwise ends the call
        // with no message.
        if (!NetUtils.isInternetConnection(context)) {
            // The offline message comes from a string resource through ResUtils, while the field
            // messages below are fixed strings in code.
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (deviceRequest != null) {
            // Model, device number and position id are checked in that order, and only the first
            // missing one is reported.
            if (TextUtils.isEmpty(deviceRequest.getModle())) {
                // TextUtils.isEmpty treats both null and "" as missing, so an unset model and a
                // blank one give the same message.
                getView().showErrorMessage("型号不能为空");
            } else if (TextUtils.isEmpty(deviceRequest.getSign())) {
                getView().showErrorMessage("设备编号不能为空");
            } else if (TextUtils.isEmpty(deviceRequest.getPositionid())) {
                // Example: a request with model and sign set but an empty position id stops here,
                // and no request is sent.
                getView().showErrorMessage("投放的地址不能为空");
            } else if (isViewBind()) {
                // Arguments go in the order model, sign, position id.
                ApiFactory.createApiService().addDevice(deviceRequest.getModle(), deviceRequest.getSign(), deviceRequest.getPositionid()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        // Loading is hidden before msg is compared with AppConfig.CODE, so it
                        // clears on both outcomes.
                        getView().hideLoading();
                        // msg carries the status and, on failure, the text the user sees.
                        String msg = body.getMsg();
                        // TextUtils.equals is null-safe, so a null msg counts as a failure here
                        // instead of throwing.
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // Only a notification is sent; no id or object for the new device is
                            // passed on to the view.
                            getView().addDeviceSucess();
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        // Pairs with hideLoading() in successful() and onError().
                        getView().showLoading();
                    }

                    // Failures raised by the stream arrive here, while a reply with a non-success
                    // msg goes through successful() instead.
                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        // getMessage() may return null for some throwables, and that value goes to
                        // handlerErro as is.
                        String erro = e.getMessage();
                        // Raw exception text is mapped to a user-facing message. Unrecognised text
                        // passes through unchanged.
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }

    /**
     * Deletes one device by id after the connectivity and null checks.
     */
    @Override
    public void deleteDevice(Context context, DeviceRequest deviceRequest) {
        if (!NetUtils.isInternetConnection(context)) {

            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (deviceRequest != null) {
            // Delete needs only the device id. Other fields are ignored.
            if (TextUtils.isEmpty(deviceRequest.getDeviceId())) {
                // The same message is used by updateDevice when the id is missing.
                getView().showErrorMessage("设备不存在");
            } else if (isViewBind()) {
                // Only the device id is sent; the service call takes this single argument.
                ApiFactory.createApiService().deleteDevice(deviceRequest.getDeviceId()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // As with add, success carries no data; the view learns only that the
                            // delete went through.
                            getView().deleteDeviceSucess();
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }

    /**
     * Lists device addresses a page at a time for one admin user; the checks run page, page size,
     * admin user id, and the first failure ends the call.
     */
    @Override
    public void getDeviceAddressList(Context context, DeviceRequest deviceRequest) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (deviceRequest != null) {
            // Only zero is rejected for page and page_size, so negative values are sent unchanged.
            if (deviceRequest.getPage() == 0) {
                // Example: page 0 with page_size 20 stops here; page 1 with page_size 0 passes
                // this check and stops at the next one.
                getView().showErrorMessage("查询页码错误");
            } else if (deviceRequest.getPage_size() == 0) {
                getView().showErrorMessage("查询数量错误");
            } else if (TextUtils.isEmpty(deviceRequest.getAdminuserid())) {
                // A null admin user id is also caught, since isEmpty covers null.
                getView().showErrorMessage("添加人员不能为空");
            } else if (isViewBind()) {
                // Address listing filters by admin user id. The search text is not checked.
                ApiFactory.createApiService().getDeviceAddressList(deviceRequest.getPage(), deviceRequest.getPage_size(), deviceRequest.getAdminuserid(), deviceRequest.getSearch()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseListModle<DeviceAddress>>() {
                    @Override
                    public void successful(BaseListModle<DeviceAddress> body) {
                        getView().hideLoading();
                        // List replies are judged by the same msg convention as the plain replies.
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // The list reaches the view without a null or empty check, so an empty
                            // page is passed on like any other.
                            List<DeviceAddress> list = body.getData();
                            getView().getDeviceAddressListSucess(list);
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }

    /**
     * Lists the devices at one position, a page at a time, with the same page and page size checks
     * as getDeviceAddressList.
     */
    @Override
    public void getDeviceList(Context context, DeviceRequest deviceRequest) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (deviceRequest != null) {
            // The device list filters by position id and needs it, where the address list filters
            // by admin user id.
            if (deviceRequest.getPage() == 0) {
                getView().showErrorMessage("查询页码错误");
            } else if (deviceRequest.getPage_size() == 0) {
                getView().showErrorMessage("查询数量错误");
            } else if (TextUtils.isEmpty(deviceRequest.getPositionid())) {
                // The message here differs from the one addDevice shows for the same empty field.
                getView().showErrorMessage("存放地址不存在");
            } else if (isViewBind()) {
                // No search text is sent here; the three arguments are page, page size and
                // position id.
                ApiFactory.createApiService().getDeviceList(deviceRequest.getPage(), deviceRequest.getPage_size(), deviceRequest.getPositionid()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseListModle<MyDevice>>() {
                    @Override
                    public void successful(BaseListModle<MyDevice> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            List<MyDevice> list = body.getData();
                            // Each call delivers only one page; nothing in this presenter keeps
                            // earlier pages.
                            getView().getDeviceListSucess(list);
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }

    /**
     * Updating needs the id plus the same three fields addDevice needs, so a request with only
     * some of them set is rejected before any request is made.
     */
    @Override
    public void updateDevice(Context context, DeviceRequest deviceRequest) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (deviceRequest != null) {
            // The device id is checked first. Status is not checked and is sent as given.
            if (TextUtils.isEmpty(deviceRequest.getDeviceId())) {
                getView().showErrorMessage("设备不存在");
            } else if (TextUtils.isEmpty(deviceRequest.getModle())) {
                getView().showErrorMessage("型号不能为空");
            } else if (TextUtils.isEmpty(deviceRequest.getSign())) {
                getView().showErrorMessage("设备编号不能为空");
            } else if (TextUtils.isEmpty(deviceRequest.getPositionid())) {
                // Example: a request with id, model and sign but an empty position id stops here.
                getView().showErrorMessage("投放地址不存在");
            } else if (isViewBind()) {
                // Argument order is id, status, model, sign, position id.
                ApiFactory.createApiService().updateDevice(deviceRequest.getDeviceId(), deviceRequest.getStatus(), deviceRequest.getModle(), deviceRequest.getSign(), deviceRequest.getPositionid()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // Success only notifies the view; the updated values are not read back
                            // from the response.
                            getView().updateDeviceSucess();
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }


}
