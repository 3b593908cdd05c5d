/*
 * Backs the screen that lists, adds, edits and deletes location records by turning each view
 * request into a server call. Every public method follows the same path: it checks connectivity,
 * then the required fields of the LocationRequest, and then, if isViewBind() holds, sends the
 * matching ApiFactory call. The result is moved to the main thread with
 * TransformUtils.mainThread() and reported through a CallBack. The view given to the constructor
 * is the only shared state, and each callback drives it the same way: showLoading on start, then
 * hideLoading followed by either that method's own success hook or showErrorMessage.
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
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.presenter.contract.LocationContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

public class LocationPresenter extends BasePresneter<LocationContract.View> implements LocationContract {

    /**
     * The view must be attached here before any method runs, because every method calls getView()
     * even on its first, offline error path.
     */
    public LocationPresenter(LocationContract.View contractView) {
        attachView(contractView);
    }

    @Override
    public void getLocationList(Context context, LocationRequest request) {
        // Connectivity is checked before the request is looked at, so with no network the
        // NetException string is shown even when request is null or incomplete.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // A null request ends the call silently: no message, no loading indicator and no network
        // call.
        if (request != null) {
            // Checks run in a fixed order and stop at the first failure, each with its own
            // message; for example a request with adminuserid set, page 1 and page_size 0 passes
            // the first two checks and stops at the page-size check.
            if (TextUtils.isEmpty(request.getAdminuserid())) {
                getView().showErrorMessage("添加人员不能为空");
                return;
            }
            // Only a value of exactly 0 is rejected, here and for page_size; any other int is
            // passed to the server unchanged.
            if (request.getPage() == 0) {
                getView().showErrorMessage("查询页码错误");
                return;
            }
            if (request.getPage_size() == 0) {
                getView().showErrorMessage("查询数量错误");
                return;
            }
            // The call is only built while isViewBind() is true; otherwise the method returns
            // without telling the view anything.
            if (isViewBind()) {
                // search is not validated and is passed as it stands, empty or null included,
                // together with page, page_size and adminuserid.
                ApiFactory.createApiService().getLocationList(request.getPage(),
                        request.getPage_size(),
                        request.getSearch(),
                        request.getAdminuserid())
                        .compose(TransformUtils.mainThread())
                        .subscribe(new CallBack<BaseListModle<Location>>() {
                            @Override
                            public void successful(BaseListModle<Location> body) {
                                // The loading indicator is hidden before the reply is examined, so
                                // it closes on both the accepted and the rejected branch.
                                getView().hideLoading();
                                // Success is decided by comparing the body's msg value with
                                // AppConfig.CODE; only an exact string match counts, and any other
                                // value, null included, is itself shown to the user as the error
                                // text.
                                String code = body.getMsg();
                                if (TextUtils.equals(code, AppConfig.CODE)) {
                                    // The list is handed on as returned, with no null or empty
                                    // check, so the view has to cope with either.
                                    List<Location> list = body.getData();
                                    getView().getLocationListSuccess(list);
                                } else {
                                    getView().showErrorMessage(code);
                                }
                            }

                            @Override
                            public void beginStart() {
                                getView().showLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // e.getMessage() can be null for a Throwable; whatever it holds
                                // goes through HanlerErroPresenter.handlerErro before it reaches
                                // the view.
                                getView().hideLoading();
                                String erro = e.getMessage();
                                erro = HanlerErroPresenter.handlerErro(erro);
                                getView().showErrorMessage(erro);
                            }
                        });
            }
        }
    }

    @Override
    public void addLocation(Context context, LocationRequest request) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (request != null) {
            // Details, adminuserid and chargeid are required and are checked in that order;
            // province, city and county are sent with no check.
            if (TextUtils.isEmpty(request.getDetails())) {
                getView().showErrorMessage("请填写地址");
                return;
            }
            if (TextUtils.isEmpty(request.getAdminuserid())) {
                getView().showErrorMessage("添加人员不能为空");
                return;
            }
            if (TextUtils.isEmpty(request.getChargeid())) {
                getView().showErrorMessage("收费方式不能为空");
                return;
            }
            // As in getLocationList, an unbound view means no request and no feedback.
            if (isViewBind()) {
                ApiFactory.createApiService().addLocation(request.getProvince(),
                        request.getCity(),
                        request.getCounty(),
                        request.getDetails(),
                        request.getAdminuserid(),
                        request.getChargeid())
                        .compose(TransformUtils.mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String code = body.getMsg();
                                // On a match the view only receives addLocationSuccess with no
                                // data, so refreshing any list on screen is up to the view.
                                if (TextUtils.equals(code, AppConfig.CODE)) {
                                    getView().addLocationSuccess();
                                } else {
                                    getView().showErrorMessage(code);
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

    @Override
    public void updateLocation(Context context, LocationRequest request) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (request != null) {
            // The record id is checked first, then adminuserid, details and chargeid; an update
            // with an empty id never reaches the server.
            if (TextUtils.isEmpty(request.getId())) {
                getView().showErrorMessage("点位不能为空");
                return;
            }
            if (TextUtils.isEmpty(request.getAdminuserid())) {
                getView().showErrorMessage("添加人员不能为空");
                return;
            }
            if (TextUtils.isEmpty(request.getDetails())) {
                getView().showErrorMessage("地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(request.getChargeid())) {
                getView().showErrorMessage("收费方式不能为空");
                return;
            }
            if (isViewBind()) {
                // The id leads the argument list, followed by the same six fields that addLocation
                // sends in the same order.
                ApiFactory.createApiService().updateLocation(request.getId(), request.getProvince(),
                        request.getCity(),
                        request.getCounty(),
                        request.getDetails(),
                        request.getAdminuserid(),
                        request.getChargeid())
                        .compose(TransformUtils.mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String code = body.getMsg();
                                if (TextUtils.equals(code, AppConfig.CODE)) {
                                    // As with add, success carries no data back to the view.
                                    getView().updateLocationSuccess();
                                } else {
                                    getView().showErrorMessage(code);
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

    @Override
    public void deleteLocation(Context context, LocationRequest request) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (request != null) {
            // Delete needs only the id; every other field of the request is ignored.
            if (TextUtils.isEmpty(request.getId())) {
                getView().showErrorMessage("点位不能为空");
                return;
            }
            if (isViewBind()) {
                ApiFactory.createApiService().deleteLocation(request.getId())
                        .compose(TransformUtils.mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String code = body.getMsg();
                                if (TextUtils.equals(code, AppConfig.CODE)) {
                                    // The view learns only that the delete was accepted, not which
                                    // record was removed.
                                    getView().deleteLocationSuccess();
                                } else {
                                    getView().showErrorMessage(code);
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
