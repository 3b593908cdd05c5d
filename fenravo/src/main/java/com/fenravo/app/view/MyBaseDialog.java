/*
 * Centered message dialog whose buttons follow btnCount: 2 shows cancel, a divider and confirm,
 * and any other value shows only confirm. Cancel just dismisses. Confirm does only what
 * setSureClickLister gives it. setCancelable(false) blocks the back key and outside touches, so
 * with one button the confirm listener or a dismisDialog call elsewhere is what closes it.
 */
package com.fenravo.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenravo.app.R;

/**
 * Centered message dialog with one or two buttons. The views are built in onCreate, which runs on
 * the first show, or earlier when a setter needs them.
 */
public class MyBaseDialog extends Dialog {
    private Context context;
    /**
     * Only 2 changes the layout. Every other value, 1 included, gives the single-button form.
     */
    private int btnCount;
    private TextView textContent, textCancle, textSure;
    private View textLine;

    /**
     * Only stores arguments. No views exist until create() or the first show.
     */
    public MyBaseDialog(@NonNull Context context, @StyleRes int styleRes, int btnCount) {
        super(context, styleRes);
        this.context = context;
        this.btnCount = btnCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        setContentView(view);
        //手动设置
        textContent = (TextView) findViewById(R.id.text_dialog_base_content);
        textCancle = (TextView) findViewById(R.id.text_dialog_base_cancle);
        textLine = findViewById(R.id.text_dialog_base_line);
        textSure = (TextView) findViewById(R.id.text_dialog_base_sure);
        //对话框宽度
        Window dialogWindow = MyBaseDialog.this.getWindow();
        // Throws ClassCastException unless the dialog was built with an Activity context.
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        // Eighty percent of the display width. For example, 1080 px gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        setCancelable(false);

        if (btnCount == 1) {
            textCancle.setVisibility(View.GONE);
            textLine.setVisibility(View.GONE);
            textSure.setVisibility(View.VISIBLE);
        } else if (btnCount == 2) {
            textCancle.setVisibility(View.VISIBLE);
            textLine.setVisibility(View.VISIBLE);
            textSure.setVisibility(View.VISIBLE);
        } else {
            textCancle.setVisibility(View.GONE);
            textLine.setVisibility(View.GONE);
            textSure.setVisibility(View.VISIBLE);
        }
        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisDialog();
            }
        });
    }

    //显示
    public void showDialog() {
        if (!isShowing()) {
            MyBaseDialog.this.show();
        }
    }

    //设置提交
    public void setSureClickLister(View.OnClickListener clickLister) {
        // Dialog.create() runs onCreate only the first time, so textSure exists here even before
        // the dialog is shown.
        create();
        textSure.setOnClickListener(clickLister);
    }

    //设置内容
    public void setTextContent(String textContent) {
        // Same create() call as above, so the content can be set before showing.
        create();
        this.textContent.setText(textContent);
    }

    //隐藏
    public void dismisDialog() {
        // Guarded like showDialog, so calling it when hidden does nothing.
        if (isShowing()) {
            dismiss();
        }
    }


}
