/*
 * Lets the user pick an album, then opens MyPhotoSelectActivity for it and passes that screen's
 * result back to whoever started this one. PhotoSelectPresenter does the loading: onStart asks for
 * albums and registers an observer, onStop unregisters it, and the presenter calls back
 * getAlbumSucess with the list. The grid's column count and item width follow the screen
 * orientation.
 */
package com.fenravo.app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.photo.adapter.CustomAlbumSelectAdapter;
import com.fenravo.app.photo.modle.Album;
import com.fenravo.app.photo.modle.MyImage;
import com.fenravo.app.presenter.PhotoSelectPresenter;
import com.fenravo.app.presenter.contract.PhotoSelectContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：多图上传相册选择
 */

public class MyAlbumSelectActivity extends BaseActivity<PhotoSelectPresenter> implements PhotoSelectContact.View {
    /**
     * Backs the adapter directly; getAlbumSucess refills this same list, so the adapter sees new
     * data without being replaced.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    private CustomAlbumSelectAdapter adapter;
    private GridView gridView;
    /**
     * Value of the launching intent's limit extra (default 10), forwarded unchanged to the photo
     * screen.
     */
    private int limit;

    @Override
    public void setTitle() {
        setTitleCenter("选择相册");
        setToolbarRightHide();
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum_select);
        getDataByIntent();
        gridView = (GridView) findViewById(R.id.grid_view_album_select);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),
                        MyPhotoSelectActivity.class);
                // The photo screen receives the album by name, not by position, plus the same
                // limit.
                intent.putExtra("album", albums.get(position).name);
                intent.putExtra("limit", limit);
                // Request code 2000 must match the check in onActivityResult.
                startActivityForResult(intent, 2000);

            }
        });

    }

    private void getDataByIntent() {
        Intent i = getIntent();
        if (i == null) {
            finish();
        }
        limit = i.getIntExtra("limit", 10);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Albums reload each time the screen becomes visible; the observer registered here is
        // removed in onStop, so the registrations stay paired.
        mPresenter.getAlbum(this);
        mPresenter.registObserver();
    }

    @Override
    protected PhotoSelectPresenter onInitLogicImpl() {
        return new PhotoSelectPresenter(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getAlbumSucess(List<Album> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        // The adapter is created on the first result only. Sizing runs at that point, because
        // orientationBasedUI leaves item width alone while the adapter is null.
        if (adapter == null) {
            adapter = new CustomAlbumSelectAdapter(this, this.albums);
            gridView.setAdapter(adapter);
            int orientation = this.getResources().getConfiguration().orientation;
            orientationBasedUI(orientation);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getImageSucess(List<MyImage> images) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data closes this screen and hands that data back unchanged; a
        // cancelled or empty result leaves the user on the album list.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    // 竖屏两列，其余四列；相册项宽度随列数调整
    private void orientationBasedUI(int orientation) {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            int numColumns = 4;
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                numColumns = 2;
            } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                numColumns = 4;
            }
            // Item width is the screen width divided by the column count; for example, 1080 px in
            // portrait gives 540 px per album, and 1920 px in landscape gives 480.
            int max = metrics.widthPixels / (numColumns > 4 ? 4 : numColumns);
            adapter.setLayoutParams(max);
        }
        // Runs even before the adapter exists; any orientation other than portrait uses four
        // columns.
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are handed to the presenter to act on.
        mPresenter.handlerPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unregistObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
