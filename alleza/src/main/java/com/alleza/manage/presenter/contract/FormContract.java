/*
 * Contract for forms: getFormList answers with a Form list and sendFormEmail with a bare
 * confirmation. Neither takes parameters beyond a Context, and failures arrive as text.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.response.Form;

import java.util.List;

public interface FormContract {

    interface View extends BaseView {

        void getFormListSucess(List<Form> list);
        void sendFormEmailSucess();
        void showErrorMessage(String message);

    }

    void getFormList(Context context);
    void sendFormEmail(Context context);

}
