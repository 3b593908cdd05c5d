/*
 * Bottom-sheet dialog with two option labels and a cancel label. initDialog builds the dialog once
 * from the constructor, sets it to full screen width at the bottom, and wires the labels. Tapping
 * the first option dismisses the dialog and calls listener.picture(); tapping the second dismisses
 * and calls listener.shoot(). Cancel or an outside touch only dismisses. setListener must be
 * called before either option is tapped.
 */
package com.fenravo.app.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravo.app.R;

public class ChooseDialog {
    private TextView textViewFirst, textViewSecond, textViewCancle;
    private Dialog chooseDialog;
    private View contentView;
    private DialogItemClickListener listener;
    private Context context;
    private Activity activity;
    private String textFirst, textSecond;
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Leaves the activity and both label texts null, so the options show no text.
     */
    public ChooseDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public ChooseDialog(Context context, String textFirst, String textSecond) {
        this.context = context;
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        initDialog();
    }

    private void initDialog() {
        //使用样式创建dialog
        chooseDialog = new Dialog(context, R.style.CustomDialog);
        //拿到content视图
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
        // Inflating with a null root leaves the view without layout params. setContentView assigns
        // them, so it has to run before getLayoutParams.
        chooseDialog.setContentView(contentView);
        //设置dialog大小为匹配父窗体;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Full screen width in pixels, read once when the dialog is built.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        //设置布局到Dialog底部;
        chooseDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置动画;
        chooseDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //设置外部点击取消
        chooseDialog.setCanceledOnTouchOutside(true);
        //初始化控件
        textViewFirst = (TextView) contentView.findViewById(R.id.text_dialog_choose_first);
        textViewSecond = (TextView) contentView.findViewById(R.id.text_dialog_choose_second);
        textViewCancle = (TextView) contentView.findViewById(R.id.text_dialog_choose_cancle);
        //设置文字
        textViewFirst.setText(textFirst);
        textViewSecond.setText(textSecond);
        //取消
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        //设置照片提交
        textViewFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback may open
                // another screen or dialog.
                dismissDialog();
                listener.picture();
            }
        });
        //设置拍摄提交
        textViewSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                listener.shoot();
            }
        });
    }

    /**
     * The isShowing guards make repeated show or dismiss calls no-ops.
     */
    public void showDialog() {
        if (!chooseDialog.isShowing()) {
            chooseDialog.show();
        }
    }

    public void dismissDialog() {
        if (chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
    }

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * picture answers the first option and shoot the second.
     */
    public interface DialogItemClickListener {
        void picture();

        void shoot();
    }
}
