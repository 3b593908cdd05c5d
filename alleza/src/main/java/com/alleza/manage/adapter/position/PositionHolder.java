/*
 * Shows a Location's details text in one row. Tapping the row parent opens LocationManageActivity
 * with the title string 修改点位 and that Location. The views are found again on every bindView call.
 */
package com.alleza.manage.adapter.position;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.ui.activity.location.LocationManageActivity;

public class PositionHolder extends BaseViewHolder {

    private Context context;
    private View view;
    private LinearLayout parent;
    private TextView textAddress;

    public PositionHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(final Location bean) {
        parent = (LinearLayout) view.findViewById(R.id.layout_item_position_parent);
        textAddress = (TextView) view.findViewById(R.id.text_item_position_address);

        textAddress.setText(bean.getDetails());
        // Replacing the listener on each bind keeps the captured Location matched to the item this
        // recycled row now shows.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationManageActivity.jumpTo(context, "修改点位", bean);
            }
        });
    }

}
