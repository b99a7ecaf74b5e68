/*
 * Binds a user's MBlog posts into rows with avatar, nickname, a nine-cell image grid, expandable
 * text, time, and reply and like counts, and sends taps to the presenter or to router URIs. Each
 * row's click handlers first store their holder in mCurrentHolder. That lets updateZan and
 * updateComment, which are called later with a position and a new MBlog, patch that one row's
 * views without a rebind. Opening a detail screen also hands the position and feed to the
 * presenter. Tapping an image opens a picture viewer that receives the whole image list as JSON.
 */
package com.sohu.auto.news.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.base.widget.ninegridview.BaseNineGridAdapter;
import com.sohu.auto.base.widget.ninegridview.NineGridView;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.UserHeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.entity.PicDetailItem;
import com.sohu.auto.news.entity.PicList;
import com.sohu.auto.news.ui.widget.DeleteDialog;
import com.sohu.auto.news.ui.widget.ExpandTextView;

public class HeadLineAdapter extends SHBaseAdapter<MBlog> {

    private UserHeadLineContract.Presenter mPresenter;
    /**
     * One dialog is shared by all rows, so its confirm button acts on whichever row last set its
     * listener.
     */
    private DeleteDialog mDeleteDialog;
    /**
     * This is the id of the user whose posts are listed. It is compared with the session id to
     * decide whether delete icons appear.
     */
    private int mUserID;
    /**
     * This holds the holder of the row most recently tapped to open, comment or like. Only the
     * click handlers in setData assign it, and the update methods write into its views.
     */
    private HeadLineHolder mCurrentHolder;

    public HeadLineAdapter(int userId, Context context, UserHeadLineContract.Presenter presenter) {
        this.mPresenter = presenter;
        mDeleteDialog = new DeleteDialog(context);
        this.mUserID = userId;
    }

    @Override
    public BaseViewHolder<MBlog> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_m_blog, parent, false);
        return new HeadLineHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<MBlog> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    class HeadLineHolder extends BaseViewHolder<MBlog> {

        ImageView ivAvatar;
        TextView tvNick;
        NineGridView ngivImages;
        TextView tvCommentCount;
        TextView tvZanCount;
        TextView tvTime;
        ExpandTextView tvContent;
        TextView tvIntro;
        ImageView ivZan;
        ImageView ivDelete;
        MBlog mFeed;

        @SuppressLint("WrongViewCast")
        public HeadLineHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_headline_avatar);
            tvNick = (TextView) itemView.findViewById(R.id.tv_headline_user_name);
            ngivImages = (NineGridView) itemView.findViewById(R.id.ngiv_headline_images);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_headline_comment_count);
            tvZanCount = (TextView) itemView.findViewById(R.id.tv_headline_zan_count);
            tvTime = (TextView) itemView.findViewById(R.id.tv_headline_create_time);
            tvContent = (ExpandTextView) itemView.findViewById(R.id.tv_headline_content);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_headline_zan);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_headline_delete);
        }

        @Override
        public void setData(MBlog feed, int position) {
            mFeed = feed;
            // Each bind gets a fresh ImageAdapter holding this feed's images. Rows without images
            // hide the grid so a recycled view does not keep the previous row's pictures.
            if (feed.images.size() != 0) {
                ImageAdapter adapter = new ImageAdapter();
                adapter.setList(feed.images);
                // pos is the tapped cell's index in feed.images and becomes the viewer's starting
                // position.
                adapter.setOnImageClickListener((data, pos) -> toHomePicDetailActivity(feed, pos));
                ngivImages.setAdapter(adapter);
                ngivImages.setVisibility(View.VISIBLE);
            } else {
                ngivImages.setVisibility(View.GONE);
            }
            ImageLoadUtils.loadCircle(itemView.getContext(), R.mipmap.ic_default_avatar_tiny, feed.user.figureUrl, ivAvatar);
            tvNick.setText(feed.user.nickName);
            // A zero count shows the fixed label text instead of a number. For example, replyCount
            // 0 shows the label, and 12 shows "12".
            tvCommentCount.setText(feed.replyCount == 0 ? "评论" : feed.replyCount + "");
            tvZanCount.setText(feed.agreeCount == 0 ? "赞" : feed.agreeCount + "");
            tvTime.setText(TimeUtils.getNewsShowTime(feed.createTime));
            tvContent.setExpandContent(feed.content);
            tvContent.setVisibility(TextUtils.isEmpty(feed.content) ? View.GONE : View.VISIBLE);
            // isAgreed 0 means not liked; any other value shows the liked icon.
            ivZan.setImageResource(feed.isAgreed == 0 ? R.mipmap.headline_unzan : R.mipmap.headline_zan);

            // position is captured when the row is bound, so every handler uses the index this row
            // had at its last bind.
            itemView.setOnClickListener(v -> {
                mCurrentHolder = HeadLineHolder.this;
                toHeadLineActivity(position, feed, false);
            });

            itemView.findViewById(R.id.ll_headline_to_comment).setOnClickListener(v -> {
                mCurrentHolder = HeadLineHolder.this;
                toHeadLineActivity(position, feed, true);
            });

            itemView.findViewById(R.id.ll_headline_to_zan).setOnClickListener(v -> {
                mCurrentHolder = HeadLineHolder.this;
                mPresenter.zan(position, feed);
            });

            // The delete icon shows only when the listed user's id equals the session's id.
            ivDelete.setVisibility(mUserID != Session.getInstance().getSaid() ? View.GONE : View.VISIBLE);
            // Each tap re-sets the shared dialog's listener to this row's position and feed before
            // showing it. Confirming asks the presenter to delete and then dismisses the dialog.
            ivDelete.setOnClickListener(v -> mDeleteDialog.setDeleteListener(deleteButton -> {
                mPresenter.deleteHeadline(position, feed);
                mDeleteDialog.dismiss();
            }).show());
        }

    }

    /**
     * 更新赞
     */
    public void updateZan(int pos, MBlog feed) {
        // Replaces the stored item at pos and updates the like icon and count of mCurrentHolder
        // when that holder still shows this row.
        MBlog old = mItems.get(pos);
        mItems.set(pos, feed);
        // This is an identity check. If the last tapped holder was rebound to another item, its
        // mFeed is no longer the old object, and the views are left alone. mItems already holds
        // the new feed, so the next bind shows it.
        if (mCurrentHolder.mFeed != old) {
            return;
        }
        // Keeping mFeed in step lets a later updateZan for the same row pass the identity check
        // again.
        mCurrentHolder.mFeed = feed;
        mCurrentHolder.ivZan.setImageResource(feed.isAgreed == 0 ? R.mipmap.headline_unzan : R.mipmap.headline_zan);
        mCurrentHolder.tvZanCount.setText(feed.agreeCount == 0 ? "赞" : feed.agreeCount + "");
    }

    /**
     * 更新评论数量
     */
    public void updateComment(int pos, MBlog feed) {
        // Writes the reply count, showing the label for zero as in normal binding.
        mItems.set(pos, feed);
        mCurrentHolder.tvCommentCount.setText(feed.replyCount == 0 ? "评论" : feed.replyCount + "");
    }

    /**
     * 跳到头条详情
     *
     * @param position         位置
     * @param feed             头条对象
     * @param isToCommentsList 是否跳转直接到评论区
     */
    private void toHeadLineActivity(int position, MBlog feed, boolean isToCommentsList) {
        // The presenter keeps this position and feed before the route opens. The update methods
        // take a position and feed in the same form.
        mPresenter.setCurrentPosition(position, feed);
        // isToCommentsList travels as the text "true" or "false" in the URI and chooses whether
        // the detail screen opens at its comments.
        RouterManager.getInstance().createUri("/news/HeadLineDetail").addParams(
                "headLineId", String.valueOf(feed.id))
                .addParams("isToCommentList", String.valueOf(isToCommentsList))
                .buildByUri();

    }

    private void toHomePicDetailActivity(MBlog feed, int position) {
        // picList stays empty when images is null. Otherwise the list is wrapped in a PicList and
        // serialized with Gson so it can travel as one URI parameter.
        String picList = "";
        if (feed.images != null) {
            PicList outList = new PicList();
            outList.outPicItems = feed.images;
            picList = new Gson().toJson(outList);
        }
        // groupId and categoryId are sent empty, and position is the tapped image index as text.
        RouterManager.getInstance().createUri("/home/homePicDetail")
                .addParams("groupId", "")
                .addParams("categoryId", "")
                .addParams("picList", picList)
                .addParams("position", position + "")
                .buildByUri();
    }

    /**
     * Fills each grid cell from a PicDetailItem. The cell is sized by the item's width and height,
     * centre-cropped and loaded from its small URL.
     */
    class ImageAdapter extends BaseNineGridAdapter<PicDetailItem> {

        OnImageClickListener onImageClickListener;

        @Override
        public void onBindView(ImageView image, PicDetailItem data, int position) {
            setImageSize(image, data.getWidth(), data.getHeight());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtils.load(image.getContext(), data.getSmallUrl(), image);
            // The listener is read at click time, so cells bound before setOnImageClickListener
            // still forward clicks once one is set.
            image.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(data, position);
                }
            });
        }

        public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
            this.onImageClickListener = onImageClickListener;
        }
    }

    /**
     * Grid cells report the tapped item and its index in the image list.
     */
    public interface OnImageClickListener {
        void onImageClick(PicDetailItem data, int position);
    }

}
