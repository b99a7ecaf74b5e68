/*
 * Shows a category's picture groups as large-image rows, each with a title and a formatted picture
 * count. setData replaces the whole list and stores the category id. The holder reads that id on
 * every bind to choose how the image URL is loaded. clearData empties the list, and both methods
 * notify the whole data set.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomePicTabModel;
import com.sohu.auto.news.ui.fragment.HomeFeedPicFragment;

import java.util.List;

public class HomeFeedPicAdapter extends SHBaseAdapter<HomePicTabModel> {

    private Context mContext;
    private int mCurrentCategoryId;

    public HomeFeedPicAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty feeds leave the list empty. The category id is stored before notifying, so the
     * rebinding rows use the new one.
     */
    public void setData(List<HomePicTabModel> feeds, int categoryId) {
        mItems.clear();
        if (feeds != null && feeds.size() > 0) {
            mItems.addAll(feeds);
        }
        mCurrentCategoryId = categoryId;
        notifyDataSetChanged();
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout root's own layout_ attributes are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_big_pic, null);
        return new PicViewHolder(view);
    }

    class PicViewHolder extends BaseViewHolder<HomePicTabModel> {

        ImageView ivImage;
        TextView tvTitle;
        TextView tvAuthor;

        public PicViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
        }

        @Override
        public void setData(HomePicTabModel feed, int position) {
            // A sized load needs both prefix and postfix to be present; otherwise the raw
            // picSource URL is loaded.
            if (!TextUtils.isEmpty(feed.getPicPostfix()) && !TextUtils.isEmpty(feed.getPicPrefix())) {
                // 分类1011按人物图尺寸加载
                if (mCurrentCategoryId == HomeFeedPicFragment.CATEGORY_GIRL_ID) {
                    // The people-picture loader receives 480 and 270 as its size arguments, while
                    // other categories pass only 480.
                    ImageLoadUtils.loadPeople(mContext, ivImage, feed.getPicPrefix(), feed.getPicPostfix(), 480, 270);

                } else {
                    ImageLoadUtils.load(mContext, ivImage, feed.getPicPrefix(), feed.getPicPostfix(), 480);
                }
            } else {
                ImageLoadUtils.load(mContext, feed.getPicSource(), ivImage);
            }
            tvTitle.setText(feed.getName());
            // pic_count is a format string that receives the picture count.
            tvAuthor.setText(String.format(mContext.getString(R.string.pic_count), feed.getPicCount()));
        }
    }
}
