/*
 * Turns a list of banner models into pager pages, each a single ImageView loaded with a
 * placeholder. A tap logs an analytics event and then routes by target type. NEWS opens text news
 * detail with newsId, VIDEO opens video detail with videoId, and any other type, including null,
 * opens a simple web page with the banner's url and title.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.BannerModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<BannerModel> mBanners;
    private Context mContext;
    private LayoutInflater mInflater;

    public BannerAdapter(Context context, List<BannerModel> banners) {
        mContext = context;
        mBanners = banners;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null banner list is treated as empty.
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires the root of the banner item layout to be an ImageView.
        ImageView ivCover = (ImageView) mInflater.inflate(R.layout.banner_news_item, null);
        final BannerModel banner = mBanners.get(position);
        ImageLoadUtils.loadOriginal(mContext, R.mipmap.img_place_holder_style_1, banner.getImage(), ivCover);

        ivCover.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "Auto_Home_Banner");
            // Calling equals on the constant keeps a null target type from throwing; it falls to
            // the web branch.
            if ("NEWS".equals(banner.getTarget_type())) {
                // The target id is turned into a string by concatenation before being passed as a
                // route parameter.
                RouterManager.getInstance().createUri("/news/textNewsDetail").addParams("newsId", "" + banner.getTarget_id()).buildByUri();
            } else if ("VIDEO".equals(banner.getTarget_type())) {
                RouterManager.getInstance().createUri("/news/videoNewsDetail").addParams("videoId", "" + banner.getTarget_id()).buildByUri();
            } else {
                RouterManager.getInstance().createUri("/web/simple").addParams("url", banner.getUrl()).addParams("title", banner.getTitle()).buildByUri();
            }
        });
        // The view is both added to the container and returned as the page key, matching
        // isViewFromObject.
        container.addView(ivCover);
        return ivCover;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
