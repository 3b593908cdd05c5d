/*
 * Feeds a grid of albums, showing each album's name and its cover loaded by Glide. Cells are
 * reused through convertView, and a cover side length passed to setLayoutParams is applied to
 * every cell bound after that call.
 */
package com.fenravo.app.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravo.app.R;
import com.fenravo.app.photo.modle.Album;

import java.util.ArrayList;

/**
 * 相册网格：封面及相册名，封面边长由setLayoutParams按列数设置
 */
public class CustomAlbumSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Album> albums;
    /**
     * Cover side length in pixels. It stays 0 until setLayoutParams is called, and any value of 0
     * or less keeps the size from the layout.
     */
    private int size;

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setLayoutParams(int size) {
        this.size = size;
        // Rebinds the visible cells so they take the new size at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Album getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an album if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_select, parent, false);
        }
        ImageView imageCover = (ImageView) convertView.findViewById(R.id.image_item_album_cover);
        TextView textName = (TextView) convertView.findViewById(R.id.text_item_album_name);
        // A reused cell keeps whatever size it was given before, so skipping this block only
        // matters for freshly inflated cells.
        if (size > 0) {
            imageCover.getLayoutParams().width = size;
            imageCover.getLayoutParams().height = size;
        }
        Album album = albums.get(position);
        textName.setText(album.name);
        Glide.with(context).load(album.cover).into(imageCover);
        return convertView;
    }
}
