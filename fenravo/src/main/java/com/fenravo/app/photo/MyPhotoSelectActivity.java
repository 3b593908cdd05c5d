/*
 * Shows the images of one album in a grid, lets the user toggle selection up to a limit, and
 * returns the chosen images to the caller. The album name and limit arrive as Intent extras. The
 * presenter is asked for the album's images on each onStart and its observer is registered while
 * the screen is started. Permission results are passed on to it. Selection lives in each MyImage's
 * isSelected flag inside the list the adapter shows.
 */
package com.fenravo.app.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.photo.adapter.CustomImageSelectAdapter;
import com.fenravo.app.photo.modle.Album;
import com.fenravo.app.photo.modle.MyImage;
import com.fenravo.app.presenter.PhotoSelectPresenter;
import com.fenravo.app.presenter.contract.PhotoSelectContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：相册内图片选择，最多选择"limit"张，确定后以"images"返回
 */

public class MyPhotoSelectActivity extends BaseActivity<PhotoSelectPresenter> implements PhotoSelectContact.View {
    /**
     * The adapter shares this list object, which is refilled in place, so the grid shows new
     * contents after notifyDataSetChanged.
     */
    private ArrayList<MyImage> images = new ArrayList<>();
    private CustomImageSelectAdapter adapter;
    private GridView gridView;
    /**
     * The album name, also used as the title.
     */
    private String album;
    /**
     * Defaults to 10 when the extra is absent.
     */
    private int limit;

    @Override
    public void setTitle() {
        setTitleCenter(album);
        setTitleLeftImageOnClick();
        setTitleRightTextOnClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns the currently selected images and closes the screen.
                sendIntent();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = getIntent().getStringExtra("album");
        limit = getIntent().getIntExtra("limit", 10);
        setContentView(R.layout.activity_myphoto_select);
        gridView = (GridView) findViewById(R.id.grid_view_photo_select);
        adapter = new CustomImageSelectAdapter(this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyImage image = images.get(position);
                // Deselecting is always allowed, while selecting is refused once the count reaches
                // limit. For example, with limit 3 and 3 selected, tapping a fourth shows the
                // toast, and tapping a selected one clears it.
                if (!image.isSelected && getSelectedCount() >= limit) {
                    // Math.max keeps the message from showing a negative number when limit is
                    // negative.
                    showToast("最多选择" + Math.max(limit, 0) + "张图片");
                    return;
                }
                image.isSelected = !image.isSelected;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the grid reloads after returning to the screen; the
        // registration is undone in onStop.
        mPresenter.getImage(this, album);
        mPresenter.registObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unregistObserver();
    }

    @Override
    protected PhotoSelectPresenter onInitLogicImpl() {
        return new PhotoSelectPresenter(this);
    }

    /**
     * Scans the whole list on every tap, so the cost grows with album size.
     */
    private int getSelectedCount() {
        int count = 0;
        for (MyImage image : images) {
            if (image.isSelected) {
                count++;
            }
        }
        return count;
    }

    private void sendIntent() {
        ArrayList<MyImage> selected = new ArrayList<>();
        for (MyImage image : images) {
            if (image.isSelected) {
                selected.add(image);
            }
        }
        Intent intent = new Intent();
        // Only selected images go back, in grid order, and an empty list is still returned with
        // RESULT_OK; the caller must read the key "images".
        intent.putParcelableArrayListExtra("images", selected);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /**
     * The presenter reports albums and images together; only the images concern this screen.
     */
    @Override
    public void getAlbumSucess(List<Album> albums) {
    }

    @Override
    public void getImageSucess(List<MyImage> images) {
        // A null list leaves the grid as it is. Otherwise the old MyImage objects are replaced, so
        // selection after a reload is whatever the new objects carry.
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base activity's handling runs first, then the presenter receives the raw result.
        mPresenter.handlerPermissionResult(requestCode, permissions, grantResults);
    }
}
