/*
 * Contract for locations. The View receives the Location list, add, delete and update
 * confirmations, or an error text, and the presenter side offers the four matching actions.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.Location;

import java.util.List;

public interface LocationContract {

    interface View extends BaseView{

        void getLocationListSuccess(List<Location> list);
        void addLocationSuccess();
        void deleteLocationSuccess();
        void updateLocationSuccess();
        void showErrorMessage(String erroMsg);

    }

    /**
     * All four actions take a LocationRequest as their single payload alongside the Context.
     */
    void getLocationList(Context context, LocationRequest locationRequest);
    void addLocation(Context context, LocationRequest locationRequest);
    void deleteLocation(Context context, LocationRequest locationRequest);
    void updateLocation(Context context, LocationRequest locationRequest);

}
