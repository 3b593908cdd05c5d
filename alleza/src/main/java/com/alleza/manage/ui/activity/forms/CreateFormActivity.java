/*
 * Collects a report's begin and end dates through one shared DatePickerDialog, then opens the
 * report settings screen when the confirm text is tapped. onCreate binds five text views to this
 * activity's click handler and registers the activity as the dialog's date listener. onClick
 * passes 1 or 2 to the dialog, and getDate uses that same number to decide which view gets the
 * picked date. The account and location choices only show a toast.
 */
package com.alleza.manage.ui.activity.forms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.response.Form;
import com.alleza.manage.presenter.FormPresenter;
import com.alleza.manage.presenter.contract.FormContract;
import com.alleza.manage.view.DatePickerDialog;

import java.util.List;

public class CreateFormActivity extends BaseActivity<FormPresenter> implements FormContract.View, View.OnClickListener, DatePickerDialog.DialogonDateChangedLister {


    private Context context;
    private TextView textBeginTime, textEndTime, textChoosePosition, textChooseAdminUser;
    private TextView textCreateForm;

    private DatePickerDialog pickerDialog;

    /**
     * The intent carries no extras, so the screen always starts with empty date fields.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, CreateFormActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        //默认返回上一个界面方法
        setTitleCenter("报表管理");
        setTitleLeftImageOnClick();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_forms_create);
        textBeginTime = (TextView) findViewById(R.id.text_activity_form_choose_begin_time);
        textEndTime = (TextView) findViewById(R.id.text_activity_form_choose_end_time);
        textChoosePosition = (TextView) findViewById(R.id.text_activity_form_choose_position);
        textChooseAdminUser = (TextView) findViewById(R.id.text_activity_form_choose_admin_user);
        textCreateForm = (TextView) findViewById(R.id.text_activity_form_create_sure);

        textBeginTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textChoosePosition.setOnClickListener(this);
        textChooseAdminUser.setOnClickListener(this);
        textCreateForm.setOnClickListener(this);
        // One dialog serves both dates, and setting this activity as its listener is what routes
        // each pick back into getDate.
        pickerDialog = new DatePickerDialog(context);
        pickerDialog.setChangedLister(this);

    }

    @Override
    protected FormPresenter onInitLogicImpl() {
        return new FormPresenter(this);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getFormListSucess(List<Form> forms) {

    }

    @Override
    public void sendFormEmailSucess() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_activity_form_create_sure:
                // The chosen dates are not passed on, and this activity is not finished, so back
                // returns here with the dates still shown.
                FormsSettingActivity.jumpTo(context);
                break;
            case R.id.text_activity_form_choose_begin_time:
                // 1: begin time
                pickerDialog.showDialog(1);
                break;
            case R.id.text_activity_form_choose_end_time:
                // 2: end time
                pickerDialog.showDialog(2);
                break;
            case R.id.text_activity_form_choose_admin_user:
                showToast("选择账户");
                break;
            case R.id.text_activity_form_choose_position:
                showToast("选择点位");
                break;

        }
    }

    @Override
    public void getDate(String currentTime, long timeSencond, int type) {
        // type is the value given to showDialog, so 1 writes into the begin view and 2 into the
        // end view; any other value changes nothing.
        if (type == 1) {
            textBeginTime.setText(currentTime);
        } else if (type == 2) {
            textEndTime.setText(currentTime);
        }

    }
}
