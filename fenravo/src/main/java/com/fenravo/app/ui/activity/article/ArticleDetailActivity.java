/*
 * Shows one news article handed in by jumpTo. onCreate reads the News back from the Intent and
 * fills a header image, a title, a date and a body, with the body rendered from HTML. The screen
 * has no presenter and loads no data of its own.
 */
package com.fenravo.app.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.utils.GlideUtil;

public class ArticleDetailActivity extends BaseActivity {

    private News news;
    private TextView textTitle,textTime,textContent;
    private Context context;
    private ImageView imageView;

    /**
     * The article is handed over in the Intent extras, so a screen the system restores after the
     * process was killed still has it.
     */
    public static void jumpTo(Context context, News bean){
        Intent intent = new Intent(context,ArticleDetailActivity.class);
        // The key "news" must match the one onCreate reads with getSerializableExtra, and News
        // travels as a Serializable.
        intent.putExtra("news", bean);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("信息详情");
        setToolbarRightHide();
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_article_detail);

        imageView = (ImageView) findViewById(R.id.image_article_news_head);
        textTitle = (TextView) findViewById(R.id.text__article_news_title);
        textTime = (TextView) findViewById(R.id.text__article_news_time);
        textContent = (TextView) findViewById(R.id.text__article_news_content);

        news = (News) getIntent().getSerializableExtra("news");
        GlideUtil.getInstance().displayImageFromUrl(context,news.getPic(),imageView);
        textTitle.setText(news.getTitle());
        textTime.setText(news.getRegdate());
        // Html.fromHtml turns the stored markup into styled text, so tags in the content are
        // formatted rather than printed.
        textContent.setText(Html.fromHtml(news.getContent()));
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // Returning null leaves this screen without a presenter.
        return null;
    }
}
