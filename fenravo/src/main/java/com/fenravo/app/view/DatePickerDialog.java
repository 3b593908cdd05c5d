/*
 * Bottom-sheet date picker that reports each date change to a listener. initDialog builds it once
 * from the constructor, starting at today's date taken from TimeUtils. Each change builds a
 * "year-month-day" string, turns it into a stamp through TimeUtils, and passes both to the
 * listener with the type given to the latest showDialog call. setChangedLister must be called
 * before the date is changed.
 */
package com.fenravo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.fenravo.app.R;
import com.fenravo.app.utils.DatePickerUtils;
import com.fenravo.app.utils.TimeUtils;

public class DatePickerDialog {
    private Dialog pickerDialog;
    private View contentView;
    private DatePicker datePicker;
    private Context context;
    /**
     * Caller's tag for which field is being picked. showDialog sets it and every change report
     * echoes it back.
     */
    private int type;
    private DialogonDateChangedLister changedLister;
    private String currentTime;
    private long timeSencond;

    public void setChangedLister(DialogonDateChangedLister changedLister) {
        this.changedLister = changedLister;
    }



    public interface DialogonDateChangedLister {
        void getDate(String currentTime, long timeSencond, int type);
    }

    public DatePickerDialog(Context context) {
        this.context = context;
        initDialog();
    }


    private void initDialog() {
        int year = TimeUtils.getCurrentYear();
        int month = TimeUtils.getCurrentMonth();
        int date = TimeUtils.getCurrentDate();
        pickerDialog = new Dialog(context, R.style.CustomDialog);
        //拿到content视图
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        pickerDialog.setContentView(contentView);

        datePicker = (DatePicker) contentView.findViewById(R.id.dialog_date_picker);
        DatePickerUtils.setDatePickerDividerColor(datePicker, R.color.colorLineNarrow);

        //设置dialog大小为匹配父窗体;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        //设置布局到Dialog底部;
        pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置动画;
        pickerDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //设置外部点击取消
        pickerDialog.setCanceledOnTouchOutside(true);

        // DatePicker months run from 0 to 11, so the month from TimeUtils is lowered by one here
        // and raised by one in the listener.
        datePicker.init(year, (month - 1), date, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Parts are not zero-padded: month index 2, day 5 gives "...-3-5".
                currentTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                timeSencond = TimeUtils.dateToStampByYYMMDDHHMMSS(currentTime);
                // Fires on every scroll of the picker, not on a confirm, so the listener gets each
                // intermediate date.
                changedLister.getDate(currentTime, timeSencond, type);
            }
        });
    }

    /**
     * The type is stored even when the dialog is already showing, so later reports carry the new
     * type.
     */
    public void showDialog(int type) {
        this.type = type;
        if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }


}
