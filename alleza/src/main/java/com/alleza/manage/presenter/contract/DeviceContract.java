/*
 * Contract for device management. The View gets device-address lists, device lists, add, delete
 * and update confirmations, or an error message, and the presenter side exposes five actions that
 * each take a DeviceRequest.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.MyDevice;

import java.util.List;

public interface DeviceContract {

    interface View extends BaseView {

        void getDeviceAddressListSucess(List<DeviceAddress> list);
        void getDeviceListSucess(List<MyDevice> list);
        void addDeviceSucess();
        void deleteDeviceSucess();
        void updateDeviceSucess();
        void showErrorMessage(String message);

    }

    /**
     * Addresses and devices are fetched by separate calls, each answered through its own View
     * callback.
     */
    void getDeviceAddressList(Context context, DeviceRequest request);
    void getDeviceList(Context context, DeviceRequest request);
    void addDevice(Context context, DeviceRequest request);
    void deleteDevice(Context context,DeviceRequest request);
    void updateDevice(Context context, DeviceRequest request);

}
