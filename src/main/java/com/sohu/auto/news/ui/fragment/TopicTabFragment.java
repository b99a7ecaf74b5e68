/*
 * Shows one topic tab's articles as a vertical list. newInstance stores a TopicTabModel in the
 * arguments under "tabModel", and onInitView reads it back and gives its data list to
 * TopicTabAdapter. The adapter's view holders split the row width between a cover image and a text
 * column, bind cover, title, author and time, and open the article detail when tapped. The
 * fragment therefore needs arguments set the way newInstance sets them; without them
 * getArguments() returns null.
 */
package com.sohu.auto.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.TopicDetailModel;

import java.util.List;

public class TopicTabFragment extends BaseFragment {
    private TopicDetailModel.TopicTabModel mTabModel;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_topic_tab;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The key must match the one written in newInstance.
        mTabModel = (TopicDetailModel.TopicTabModel) getArguments().getSerializable("tabModel");
        mRecyclerView.setAdapter(new TopicTabAdapter(mTabModel.getData(),getContext()));
    }

    public static TopicTabFragment newInstance(TopicDetailModel.TopicTabModel tabModel) {

        TopicTabFragment fragment = new TopicTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabModel", tabModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects a non-null data list, since getItemCount reads its size with no check.
     */
    public static class TopicTabAdapter extends RecyclerView.Adapter<TopicTabAdapter.ViewHolder> {
        List<TopicDetailModel.TopicTabFeedModel> mData;
        Context mContext;

        public TopicTabAdapter(List<TopicDetailModel.TopicTabFeedModel> data, Context context) {
            mContext = context;
            mData = data;
        }

        @Override
        public TopicTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_news, null), mContext);
        }

        @Override
        public void onBindViewHolder(TopicTabAdapter.ViewHolder holder, int position) {
            holder.setData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImageIv;
            RelativeLayout mContentRl;
            TextView mTitleTv;
            TextView mAuthorTv;
            TextView mTimeTv;
            Context mContext;

            public ViewHolder(View itemView, Context context) {
                super(itemView);
                mContext = context;
                mImageIv = (ImageView) itemView.findViewById(R.id.iv_image);
                mContentRl = (RelativeLayout) itemView.findViewById(R.id.rl_left_content);
                mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
                mAuthorTv = (TextView) itemView.findViewById(R.id.tv_author);
                mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
                ViewGroup.LayoutParams paramsIv = mImageIv.getLayoutParams();
                // The screen width minus dip2px(mContext, 30) is split one third to the image and
                // two thirds to the text column. With a 1080 px screen and dip2px returning 90,
                // the image gets (1080 - 90) / 3 = 330 px.
                paramsIv.width = (DeviceInfo.getDisplayMetrics(mContext).widthPixels - DeviceInfo.dip2px(mContext, 30)) / 3;
                mImageIv.setLayoutParams(paramsIv);
                ViewGroup.LayoutParams paramsRl = mContentRl.getLayoutParams();
                // The multiplication comes before the division so integer division loses less: 990
                // * 2 / 3 = 660 px, which with the image's 330 px fills the 990 px.
                paramsRl.width = (DeviceInfo.getDisplayMetrics(mContext).widthPixels - DeviceInfo.dip2px(mContext, 30)) * 2 / 3;
                mContentRl.setLayoutParams(paramsRl);
            }

            public void setData(TopicDetailModel.TopicTabFeedModel feed) {
                ImageLoadUtils.load(mContext, feed.getCover(), mImageIv);
                mTitleTv.setText(feed.getTitle());
                mAuthorTv.setText(feed.getAuthor());
                // The publish time is turned into a Long before TimeUtils formats it for display.
                mTimeTv.setText(TimeUtils.getNewsShowTime(Long.valueOf(feed.getPublishedAt())));

               // The listener is replaced on every bind, so a recycled row opens the article it
               // currently shows. The id is sent to the detail route as a string "newsId"
               // parameter.
               itemView.setOnClickListener(v -> {
                   RouterManager.getInstance().createUri("/news/textNewsDetail").addParams("newsId",feed.getId()+"").buildByUri();
              });
            }
        }

    }
}
