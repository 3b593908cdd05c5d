/*
 * Handles the wallet actions: buying a membership, opening the withdrawal dialog and sending a
 * withdrawal request. buy opens a web page built from AppConfig.BASE_URL and the sign.
 * withdraw(Context, String) shows a WithdrawDialog and registers this presenter as its click
 * listener. withdraw(String) sends the amount to the server. Every path except the withdrawal
 * request first checks connectivity, and every path acts only while a view is bound.
 */
package com.fenravo.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.lib.api.ApiFactory;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.http.CallBack;
import com.fenravo.app.lib.http.TransformUtils;
import com.fenravo.app.modle.base.BaseObjectModle;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.presenter.contract.WalletContract;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.ToastUtils;
import com.fenravo.app.view.WithdrawDialog;

public class WalletPresenter extends BasePresneter<WalletContract.View> implements WalletContract , WithdrawDialog.OnWithdrawClickLister {

    public WalletPresenter(WalletContract.View view) {

        attachView(view);
    }

    @Override
    public void buy(Context context, String sign) {
        //购买会员
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else {

            if (isViewBind()){

                // The sign is appended as is to the query string. For example, sign "abc" gives
                // BASE_URL followed by "/Home/Address/index?sign=abc".
                String url= AppConfig.BASE_URL+"/Home/Address/index?sign="+sign;
                // The purchase happens inside the web page, so the presenter gets no result back
                // from it.
                WebViewActivity.jumpTo(context,"购买会员",url);
            }
        }
    }

    @Override
    public void withdraw(Context context, String sign) {

        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else {
            if (isViewBind()){

                // A new dialog is created on each call, using the CustomDialog style.
                WithdrawDialog dialog=new WithdrawDialog(context,R.style.CustomDialog);
                dialog.showDialog();
                // Registering this presenter as the listener links the dialog to this presenter's
                // withdraw handling.
                dialog.setClickLister(this);
            }
        }
    }

    @Override
    public void withdraw(String money) {

        // This method does not check connectivity, so an offline failure arrives through onError.
        if (isViewBind()){

            // The sign comes from the stored user info rather than a parameter, and the amount is
            // passed as the raw string.
            ApiFactory.createApiService().withdraw(UserInfoHelper.getUserInfo().getSign(),money)
                    .compose(TransformUtils.<BaseObjectModle>mainThread())
                    .subscribe(new CallBack<BaseObjectModle>() {
                        @Override
                        public void successful(BaseObjectModle body) {

                            getView().hideLoading();
                            String msg = body.getMsg();

                            if (TextUtils.equals(msg, AppConfig.CODE)){

                                // Success is reported only through a toast. The view gets no
                                // dedicated callback, just hideLoading.
                                ToastUtils.showToast("提现申请已发送成功");

                            }else {
                                // Any message other than AppConfig.CODE is shown as the error
                                // text.
                                getView().showErrorMessage(msg);
                            }

                        }

                        @Override
                        public void beginStart() {

                            getView().showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // The loading indicator is hidden before the mapped error message is
                            // shown, matching the success path.
                            getView().hideLoading();
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
