/*
 * Binds one news article row, and opens the article in WebViewActivity when the row is tapped.
 * bindView receives the hosting Fragment, whose type decides both whether the read marker starts
 * out visible and which article URL is built on click. The click listener captures the bean and
 * fragment passed to that bind, so each rebind replaces the listener with one for the new article.
 */
package com.fenravo.app.adapter.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.adapter.BaseViewHolder;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.ui.fragment.FirstFragment;
import com.fenravo.app.ui.fragment.ThirdFragment;
import com.fenravo.app.utils.GlideUtil;
import com.fenravo.app.utils.ToastUtils;

/**
 * 资讯
 */

public class NewsHolder extends BaseViewHolder {
    private View view;
    private Context context;
    private ImageView imageHead;
    private TextView textTitle, textContent, textTime;
    private LinearLayout parent;
    private ImageView readStatus;

    public NewsHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(final News bean, final Fragment fragment) {
        parent = (LinearLayout) view.findViewById(R.id.layout_item_news_parent);
        imageHead = (ImageView) view.findViewById(R.id.image_item_news_head);
        readStatus = (ImageView) view.findViewById(R.id.image_item_news_read_status);
        textTitle = (TextView) view.findViewById(R.id.text_item_news_title);
        textContent = (TextView) view.findViewById(R.id.text_item_news_content);
        textTime = (TextView) view.findViewById(R.id.text_item_news_time);
        String content = bean.getContent();
        String time = bean.getRegdate();
        String title = bean.getTitle();

        // Loads the article picture into the head image as a round image through the shared
        // GlideUtil instance.
        GlideUtil.getInstance().displayRoundImageFromUrl(context, bean.getPic(), imageHead);

        if (TextUtils.isEmpty(title)) {
            textTitle.setText("暂无标题");
        } else {
            textTitle.setText(title);
        }

        if (TextUtils.isEmpty(time)) {
            textTime.setText("0");
        } else {
            textTime.setText(time);
        }
        if (TextUtils.isEmpty(content)) {
            textContent.setText("无正文内容");
        } else {
            // Content is treated as HTML, so its tags are rendered as formatting rather than shown
            // as text.
            textContent.setText(Html.fromHtml(content));
        }
        //如果是FirstFragment直接隐藏已读状态
        if (fragment instanceof FirstFragment) {
            readStatus.setVisibility(View.GONE);
        } else if (fragment instanceof ThirdFragment) {//会员资讯
            readStatus.setVisibility(View.VISIBLE);
        }
        // The read flag is checked after the fragment type and overrides it; any value other than
        // "0" or "1", including null, keeps the visibility chosen above.
        String read = bean.getRead();
        if (TextUtils.equals(read, "0")) {//未读
            readStatus.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(read, "1")) {//已读
            readStatus.setVisibility(View.GONE);
        }
        //点击item
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "";
                String sign = "";
                // Any exception while reading the stored user's sign is printed and leaves sign
                // empty, which for member articles leads to the log-in prompt.
                try {
                    sign = UserInfoHelper.getUserInfo().getSign();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment instanceof FirstFragment) {
                    // Public articles need no sign, so the URL is just the base URL, the details
                    // path and the article id.
                    url = AppConfig.BASE_URL + "Home/Article/details/id/" + bean.getId();
                } else if (fragment instanceof ThirdFragment) {
                    // Member articles carry sign in the URL, and the marker hides on click. With
                    // no sign, the user is asked to log in again and no page opens.
                    if (!TextUtils.isEmpty(sign)) {
                        readStatus.setVisibility(View.GONE);
                        url = AppConfig.BASE_URL + "Home/Viparticle/details/id/" + bean.getId() + "/sign/" + sign;
                    } else {
                        ToastUtils.showToast("请重新登录");
                        return;
                    }
                }
                // Opens the web page with a fixed article-details title and the URL built above.
                WebViewActivity.jumpTo(context, "文章详情", url);
            }
        });
    }
}
