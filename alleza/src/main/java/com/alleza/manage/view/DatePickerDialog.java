/*
 * Shows a date picker in a dialog that spans the full screen width, sits at the bottom of the
 * screen and starts on today's date. The constructor builds the dialog once, and showDialog stores
 * a caller-chosen type, then shows the dialog. Each date change turns the date into text and a
 * timestamp and passes both, with the stored type, to the registered listener. Call
 * setChangedLister before the user can change the date, because the callback calls the listener
 * directly.
 */
package com.alleza.manage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.alleza.manage.R;
import com.alleza.manage.utils.DatePickerUtils;
import com.alleza.manage.utils.TimeUtils;

/**
 * 底部显示的DatePickerDialog
 */

public class DatePickerDialog {

    private Context context ;

    private Dialog pickerDialog ;

    private View contentView ;

    private DatePicker datePicker ;

    private String currentTime ;

    private int type ;

    private long timeSencond ;

    public DatePickerDialog(Context context){

        this.context = context ;
        initDialog() ;
    }

    /**
     * 初始化dialog 以及对应的相关操作
     */
    private void initDialog(){

        int year = TimeUtils.getCurrentYear() ;
        int month = TimeUtils.getCurrentMonth() ;
        int date = TimeUtils.getCurrentDate() ;

        pickerDialog = new Dialog(context , R.style.CustomDialog) ;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null) ;
        pickerDialog.setContentView(contentView);
        datePicker = (DatePicker) contentView.findViewById(R.id.dialog_date_picker);

        //设置datePicker分割线的颜色
        DatePickerUtils.setDatePickerDividerColor(datePicker, R.color.colorLineNarrow);

        //获取对应的LayoutParams,设置dialog 的显示
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Makes the content as wide as the display, so the bottom-anchored dialog spans the
        // screen.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        pickerDialog.setCanceledOnTouchOutside(true);

        //设置datePicker的回调
        datePicker.init(year, month-1, date, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month and day are not zero-padded, so the text can read like y-3-5.
                currentTime = year + "-" + (monthOfYear+1) + "-" + dayOfMonth ;
                timeSencond = TimeUtils.dateToStampByYYMMDDHHMMSS(currentTime) ;
                changedLister.getDate(currentTime , timeSencond , type);
            }
        });
    }

    /**
     * 展示对应的Dialog
     */
    public void showDialog(int type){

        // The type is only stored and passed to every later callback, so one dialog can serve
        // several fields.
        this.type = type ;
        if(!pickerDialog.isShowing()){
            pickerDialog.show();
        }
    }

    /**
     * 日期改变时的回调监听
     */
    private DialogonDateChangedLister changedLister ;

    public void setChangedLister(DialogonDateChangedLister lister){
        this.changedLister = lister;
    }

    /**
     * dialog日期被改变的监听
     */
    public interface DialogonDateChangedLister{
        public void getDate(String currentTime , long timeSecond , int type) ;
    }
}
