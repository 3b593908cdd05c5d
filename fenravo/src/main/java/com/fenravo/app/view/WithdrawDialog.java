/*
 * Inflates a withdraw layout. When its confirm text is tapped, the dialog closes itself and passes
 * the trimmed amount text to the listener set through setClickLister. The listener is read at
 * click time, so it may be set before or after the dialog is shown.
 */
package com.fenravo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenravo.app.R;

/**
 * 提现对话框：输入金额，确认后交给监听者并关闭
 */
public class WithdrawDialog extends Dialog {
    private Context context;
    private OnWithdrawClickLister clickLister;

    public WithdrawDialog(@NonNull Context context, @StyleRes int styleRes) {
        super(context, styleRes);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null root means the layout's own root layout parameters are not
        // resolved against a parent.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null));
        final EditText editMoney = (EditText) findViewById(R.id.edit_dialog_withdraw_money);
        TextView textSure = (TextView) findViewById(R.id.text_dialog_withdraw_sure);
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The amount is then read from the EditText the click
                // handler still holds, and it is "" if nothing was typed.
                dismiss();
                if (clickLister != null) {
                    clickLister.withdraw(editMoney.getText().toString().trim());
                }
            }
        });
    }

    public void showDialog() {
        // show() runs only when the dialog is hidden, so a second call does not show it again.
        if (!isShowing()) {
            show();
        }
    }

    public void setClickLister(OnWithdrawClickLister clickLister) {
        this.clickLister = clickLister;
    }

    public interface OnWithdrawClickLister {
        void withdraw(String money);
    }
}
