/*
 * Backs a ViewPager with one centre-cropped ImageView per Advertising entry. GlideUtil loads each
 * entry's pic when the pager asks for that page, and the view is removed again when the pager
 * discards the page.
 */
package com.fenravo.app.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenravo.app.modle.response.Advertising;
import com.fenravo.app.utils.GlideUtil;

import java.util.List;

/**
 * 首页轮播广告，每页一张图片
 */

public class HeadAdapter extends PagerAdapter {
    private Context context;
    /**
     * The list is held as given, not copied, and getCount reads its size on every call.
     */
    private List<Advertising> list;

    public HeadAdapter(Context context, List<Advertising> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One page per advertisement; the list must be non-null.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object that instantiateItem returns is the ImageView itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().displayImageFromUrl(context, list.get(position).getPic(), imageView);
        // The view must be added to the container before it is returned, or the pager shows an
        // empty page.
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; object is that same ImageView.
        container.removeView((View) object);
    }
}
