/*
 * Binds a list of Cyan SDK comments into RecyclerView rows. Each row shows the nickname, content,
 * create time, the first child reply and the support count. Each bind attaches a fresh click
 * listener holding that row's comment and holder. Reply taps open the shared NewsCommentDialog for
 * that comment. Support taps record a "topicId$commentId" key in hsUpVote and send a DING action
 * through cyanSdk. hsUpVote is shared with binding, which uses it to pick the pressed icon; a key
 * is added before the request and removed only if the request fails.
 */
package com.sohu.auto.sohuauto.modules.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.NewsCommentDialog;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> comments;
    private long topicId;
    private CyanSdk cyanSdk;
    private NewsCommentDialog newsCommentDialog;
    private SohuAutoNewsApplication autoNewsApplication;
    /**
     * Keys of comments upvoted, or with an upvote in flight, during this adapter's lifetime. The
     * set lives only in this instance, so a new adapter starts with no pressed icons.
     */
    private HashSet<String> hsUpVote;

    public NewsCommentAdapter(Context context, List<Comment> comments, long topicId) {
        this.context = context;
        this.comments = comments;
        this.topicId = topicId;
        // Both this and autoNewsApplication come from SohuAutoNewsApplication.from(context); the
        // listener reaches cyanSdk through the adapter when it sends an upvote.
        cyanSdk = (SohuAutoNewsApplication.from(context)).cyanSdk;
        newsCommentDialog = new NewsCommentDialog(context);
        autoNewsApplication = SohuAutoNewsApplication.from(context);
        hsUpVote = new HashSet<>();
    }

    /**
     * Returns the live list the adapter reads from, so changes to it show up on the next bind.
     */
    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Only swaps the reference; nothing here tells the RecyclerView to redraw, so the caller must
     * do that.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Listeners read adapter.newsCommentDialog at click time, so rows already bound also use the
     * new dialog.
     */
    public void setDialog(NewsCommentDialog dialog) {
        this.newsCommentDialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View commentView = LayoutInflater.from(context).inflate(R.layout.list_item_news_comment, null);
        return new CommentViewHolder(commentView);
    }

    @Override
    public int getItemCount() {
        // comments must not be null, or the RecyclerView's first count query throws.
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        bindItemView(commentViewHolder, position);
    }

    /**
     * 绑定条目数据
     *
     * @param holder
     * @param position
     */
    private void bindItemView(CommentViewHolder holder, int position) {
        // Assumes passport is non-null on every top-level comment.
        Comment currentComment = comments.get(position);
        String nickName = currentComment.passport.nickname;
        // 主要评论
        holder.tvNickname.setText(nickName);
        holder.tvContent.setText(currentComment.content);
        // create_time is taken as epoch milliseconds by the Date constructor.
        holder.tvCTime.setText(TimeUtil.format(new Date(currentComment.create_time)));

        // 设置子评论
        if (currentComment.comments.size() > 0) {
            Comment childComment = currentComment.comments.get(0);
            holder.llChildComment.setVisibility(View.VISIBLE);
            holder.tvChildNickname.setText(childComment.passport.nickname);
            holder.tvChildContent.setText(childComment.content);
        } else {
            holder.llChildComment.setVisibility(View.GONE);
        }

        // 设置点赞次数
        holder.tvSupport.setText(currentComment.support_count + "");
        // Must match the key built in onClick, or pressed state is lost; for example topic 12 and
        // comment 34 give "12$34".
        String key = String.format("%s$%s", topicId, currentComment.comment_id).toLowerCase();
        // Both branches set the image so a recycled holder never keeps another comment's pressed
        // icon.
        if (hsUpVote.contains(key)) {
            holder.ivSupport.setImageResource(R.mipmap.ic_support_press);
        } else {
            holder.ivSupport.setImageResource(R.mipmap.ic_support);
        }
        // A new listener per bind ties the click to the comment now shown. All four views share
        // it, and onClick tells them apart by view id.
        OnCommentItemClickListener myOnCommentItemClickListener = new OnCommentItemClickListener(this, currentComment, holder);
        holder.tvSupport.setOnClickListener(myOnCommentItemClickListener);
        holder.tvReply.setOnClickListener(myOnCommentItemClickListener);
        holder.ivSupport.setOnClickListener(myOnCommentItemClickListener);
        holder.ivReply.setOnClickListener(myOnCommentItemClickListener);
    }

    // 条目ViewHolder
    private class CommentViewHolder extends BaseViewHolder {

        LinearLayout llChildComment;
        TextView tvNickname;
        TextView tvContent;
        TextView tvChildContent;
        TextView tvChildNickname;
        TextView tvCTime;
        TextView tvSupport;
        TextView tvReply;
        ImageView ivReply;
        ImageView ivSupport;

        public CommentViewHolder(View itemView) {
            super(itemView);
            llChildComment = (LinearLayout) itemView.findViewById(R.id.ll_child_comment);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_news_comment_nickname);
            tvContent = (TextView) itemView.findViewById(R.id.tv_news_comment_content);
            tvChildContent = (TextView) itemView.findViewById(R.id.tv_news_comment_child_content);
            tvChildNickname = (TextView) itemView
                    .findViewById(R.id.tv_news_comment_child_nickname);
            tvCTime = (TextView) itemView.findViewById(R.id.tv_news_comment_c_time);
            tvSupport = (TextView) itemView.findViewById(R.id.tv_comment_praise);
            tvReply = (TextView) itemView.findViewById(R.id.tv_comment_reply);
            ivReply = (ImageView) itemView.findViewById(R.id.iv_comment_reply);
            ivSupport = (ImageView) itemView.findViewById(R.id.iv_comment_praise);

        }

    }

    // 列表项目点击监听器
    private class OnCommentItemClickListener implements View.OnClickListener {

        CommentViewHolder holder;
        Comment currentComment;
        /**
         * onClick and commentUpVote both return quietly if this reference has been cleared.
         */
        WeakReference<NewsCommentAdapter> mAdapter;

        public OnCommentItemClickListener(NewsCommentAdapter adapter, Comment currentComment, CommentViewHolder holder) {
            this.currentComment = currentComment;
            this.holder = holder;
            mAdapter = new WeakReference<NewsCommentAdapter>(adapter);
        }

        @Override
        public void onClick(View v) {
            NewsCommentAdapter adapter = mAdapter.get();
            if (adapter != null) {
                switch (v.getId()) {
                    case R.id.iv_comment_reply:
                    case R.id.tv_comment_reply:
                        adapter.newsCommentDialog.show(currentComment.passport.nickname, adapter.topicId, currentComment.comment_id);
                        break;
                    case R.id.tv_comment_praise:
                    case R.id.iv_comment_praise:
                        final String key = String.format("%s$%s", adapter.topicId, currentComment.comment_id).toLowerCase();
                        // Adding the key before the request means repeat taps while it is pending
                        // send nothing more.
                        if (!hsUpVote.contains(key)) {
                            hsUpVote.add(key);
                            commentUpVote(key, CyanSdk.CommentActionType.DING);
                        }
                        break;
                }
            }

        }

        /**
         * 发起顶热评
         */
        private void commentUpVote(final String key, CyanSdk.CommentActionType actionType) {
            NewsCommentAdapter adapter = mAdapter.get();
            if (adapter != null) {

                adapter.cyanSdk.commentAction(adapter.topicId, currentComment.comment_id,
                        actionType, new CyanRequestListener<CommentActionResp>() {

                            @Override
                            public void onRequestSucceeded(CommentActionResp commentActionResp) {
                                // The count is raised on the model, so a later rebind shows it
                                // even if this row has scrolled away.
                                currentComment.support_count++;
                                int pos = holder.getAdapterPosition();
                                // The holder may have been recycled for another comment while the
                                // request ran. The row is redrawn only if it still has a position,
                                // that position is in range, and it holds this same comment
                                // object.
                                if (pos != RecyclerView.NO_POSITION && pos < comments.size()
                                        && comments.get(pos) == currentComment) {
                                    holder.tvSupport.setText(currentComment.support_count + "");
                                    holder.ivSupport.setImageResource(R.mipmap.ic_support_press);
                                }
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                // Dropping the key lets the user tap again to retry.
                                hsUpVote.remove(key);
                            }
                        });
            }

        }
    }

}
