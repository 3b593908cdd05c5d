/*
 * Binds one check-box row for ChooseTypeAdapter and forwards the user's toggles to it. bindView
 * picks the label by the item's runtime class: the content of a ChargeSetting or the details of a
 * Location. It then sets the check state without firing events and installs a listener that
 * reports changes with the bound position to the OnChangeListener set through setListener.
 */
package com.alleza.manage.adapter.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.modle.response.Location;

import java.util.List;

public class ChooseTypeHolder<T> extends BaseViewHolder {
    private Context context;
    private View view;
    private CheckBox box;
    private OnChangeListener listener;

    public ChooseTypeHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    public void bindView(List<T> list, final int position, boolean checked) {
        // The box is looked up on every bind.
        box = (CheckBox) view.findViewById(R.id.box);
        T bean = list.get(position);
        Class clazz = bean.getClass();
        // Types are matched by simple class name. For any other type the label is left as it was.
        String clsName = clazz.getSimpleName();
        if (!TextUtils.isEmpty(clsName)) {
            if (TextUtils.equals(clsName, ChargeSetting.class.getSimpleName())) {
                ChargeSetting chargeSetting = (ChargeSetting) bean;
                box.setText(chargeSetting.getContent());
            } else if (TextUtils.equals(clsName, Location.class.getSimpleName())) {
                Location location = (Location) bean;
                box.setText(location.getDetails());
            }
        }
        // A reused row shows this item's state; the old listener must not hear the change.
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured at bind time. The listener field is read when the box
                // changes, so it must be set before the user taps.
                listener.onCheckedChanged(buttonView, isChecked, position);
            }
        });
    }


    public OnChangeListener getListener() {
        return listener;
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Callback the adapter implements to add or remove the item at position.
     */
    public interface OnChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);

    }
}
