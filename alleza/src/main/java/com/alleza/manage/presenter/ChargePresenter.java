/*
 * Drives the charge-setting screens by sending add, delete, list and update requests to the API
 * and reporting the outcome to the attached ChargeContract.View. Each method first checks
 * connectivity, then validates the ChargeRequest fields it needs, and only then calls the matching
 * endpoint. Each call goes through a CallBack: beginStart shows loading, and both the success and
 * error paths hide it. A reply counts as success only when its message equals AppConfig.CODE.
 * Otherwise that message is shown, and transport errors pass through
 * HanlerErroPresenter.handlerErro first.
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
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.presenter.contract.ChargeContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

public class ChargePresenter extends BasePresneter<ChargeContract.View> implements ChargeContract {

    /**
     * Attaches the view at construction, so getView() and isViewBind() have a view to work with
     * from the first call.
     */
    public ChargePresenter(ChargeContract.View view) {
        attachView(view);
    }

    @Override
    public void addCharge(Context context, ChargeRequest chargeRequest) {
        // The connectivity check runs first, so with no network the user gets the network error
        // even when the request is null or invalid.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (chargeRequest != null) {
            // Checks run in order and only the first failure is reported: content, then admin user
            // id, then time, while money and position id pass unchecked. For example, a request
            // with content and an admin user id but time 0 stops at the time message.
            if (TextUtils.isEmpty(chargeRequest.getContent())) {
                getView().showErrorMessage("标题不能为空");
            } else if (TextUtils.isEmpty(chargeRequest.getAdminuserid())) {
                getView().showErrorMessage("添加人员不能为空");
            } else if (chargeRequest.getTime() == 0) {
                getView().showErrorMessage("时间不正确");
            } else if (isViewBind()) {
                ApiFactory.createApiService().addCharge(chargeRequest.getMoney(), chargeRequest.getTime(), chargeRequest.getContent(), chargeRequest.getAdminuserid(), chargeRequest.getPositionid()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        // Loading is hidden before the reply is inspected, so the indicator goes
                        // away whether the server accepts or rejects the change.
                        getView().hideLoading();
                        String msg = body.getMsg();
                        // Success is decided by comparing the message text with AppConfig.CODE;
                        // any other message is shown to the user as the error.
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            getView().addChargeSuccess();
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
                        // The raw exception message may be empty or a low-level HTTP text;
                        // handlerErro turns it into the string the user sees.
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
            }
        }
    }

    @Override
    public void deleteCharge(Context context, ChargeRequest chargeRequest) {
        if (!NetUtils.isInternetConnection(context)) {

            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (chargeRequest != null) {
            // Deletion needs only the charge id; an empty or null id stops here and nothing is
            // sent.
            if (TextUtils.isEmpty(chargeRequest.getChargeId())) {
                getView().showErrorMessage("计费模式不存在");

            } else if (isViewBind()) {
                ApiFactory.createApiService().deleteCharge(chargeRequest.getChargeId()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            getView().deleteChargeSuccess();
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

    @Override
    public void getCharge(Context context, ChargeRequest chargeRequest) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (chargeRequest != null) {
            // Only zero is rejected for page and page size, so negative values still reach the
            // server, and the search text is sent as given. For example, page 1 with page size 0
            // shows the page-size message and sends nothing.
            if (chargeRequest.getPage() == 0) {
                getView().showErrorMessage("查询页码不正确");
            } else if (chargeRequest.getPageSize() == 0) {
                getView().showErrorMessage("查询数量不正确");
            } else if (isViewBind()) {
                ApiFactory.createApiService().getChargeList(chargeRequest.getPage(), chargeRequest.getPageSize(), chargeRequest.getSearch()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseListModle<ChargeSetting>>() {
                    @Override
                    public void successful(BaseListModle<ChargeSetting> body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            // The returned list is handed to the view as is, with no null or empty
                            // check.
                            List<ChargeSetting> list = body.getData();
                            getView().getChargeSuccess(list);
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

    @Override
    public void updateCharge(Context context, ChargeRequest chargeRequest) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (chargeRequest != null) {
            // Update validates the same fields as addCharge, plus the charge id, which is checked
            // first.
            if (TextUtils.isEmpty(chargeRequest.getChargeId())) {
                getView().showErrorMessage("计费模式不存在");
            } else if (TextUtils.isEmpty(chargeRequest.getContent())) {
                getView().showErrorMessage("标题不能为空");
            } else if (TextUtils.isEmpty(chargeRequest.getAdminuserid())) {
                getView().showErrorMessage("添加人员不能为空");
            } else if (chargeRequest.getTime() == 0) {
                getView().showErrorMessage("时间不正确");
            } else if (isViewBind()) {
                ApiFactory.createApiService().updateCharge(chargeRequest.getChargeId(), chargeRequest.getMoney(), chargeRequest.getTime(), chargeRequest.getContent(), chargeRequest.getPositionid()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String msg = body.getMsg();
                        if (TextUtils.equals(msg, AppConfig.CODE)) {
                            getView().updateChargeSuccess();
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
