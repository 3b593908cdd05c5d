/*
 * Feeds a grid of one album's images, loading each from its file path with Glide and showing a
 * marker view over images whose isSelected flag is true. The adapter keeps the list it was given,
 * so flags changed in that list show up the next time cells are bound.
 */
package com.fenravo.app.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenravo.app.R;
import com.fenravo.app.photo.modle.MyImage;

import java.util.ArrayList;

/**
 * 相册内图片网格，选中的图片显示选中标记
 */
public class CustomImageSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyImage> images;

    public CustomImageSelectAdapter(Context context, ArrayList<MyImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public MyImage getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_select, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_item_image_select);
        View selected = convertView.findViewById(R.id.view_item_image_selected);
        MyImage image = images.get(position);
        // Both branches set the visibility, so a reused cell never keeps the marker of the image
        // it showed before.
        selected.setVisibility(image.isSelected ? View.VISIBLE : View.GONE);
        Glide.with(context).load(image.path).into(imageView);
        return convertView;
    }
}
