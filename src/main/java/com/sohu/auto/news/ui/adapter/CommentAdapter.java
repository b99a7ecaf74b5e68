/*
 * Renders comments with their nested replies and like state, and forwards taps, long presses and
 * like clicks to listeners and the presenter. The comment list is the caller's own list.
 * showMoreComments appends a page to its end, and addNewComment either puts a top-level comment
 * first or attaches a reply to its parent already in the list; each sends the matching change
 * notification. Binding a comment rebuilds its reply views from scratch. When there are more than
 * two replies, only two are drawn and the rest are parked in mHiddenReply under the comment id
 * until the reply tip is clicked, when OnReplyListener draws them. Like clicks go to the
 * presenter, and updateZan is the way back to adjust a count and redraw the icon.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.selectcity.AddressUtils;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.comment.CyanHelper;
import com.sohu.auto.news.contract.CommentContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 评论列表适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private OnReplyCommentListener onReplyCommentListener;
    private OnLongClickCommentListener onLongClickCommentListener;

    private Context mContext;
    private List<Comment> mComments;
    /**
     * Replies held back from display, keyed by parent comment id. The map is created on the first
     * bind of a comment with more than two replies, refilled on every such bind, and its entry for
     * an id is removed when that comment's tip is clicked.
     */
    private Map<Long, List<Comment>> mHiddenReply;
    /**
     * Receives like clicks for both comments and replies, together with the icon and count views
     * to update.
     */
    private final CommentContract.Presenter mPresenter;


    public CommentAdapter(Context context, List<Comment> comments, CommentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mContext = context;
        this.mComments = comments;
    }

    /**
     * Null or empty pages are ignored. Otherwise the new rows are announced starting at the old
     * size, so existing rows are not rebound.
     */
    public void showMoreComments(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        int start = mComments.size();
        mComments.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    public void addNewComment(Comment comment) {
        // A nonzero parentId marks a reply: it is appended to its parent's subReplies and the
        // parent row is redrawn. The loop scans only top-level entries, so a reply whose parent is
        // not among them is neither added nor shown.
        if (comment.parentId != 0) {
            for (int i = 0; i < mComments.size(); i++) {
                if (mComments.get(i).commentId == comment.parentId) {
                    mComments.get(i).subReplies.add(comment);
                    notifyItemChanged(i);
                    return;
                }
            }
        } else {
            // A top-level comment goes first, and notifyItemInserted(0) shifts every other row
            // down by one.
            mComments.add(0, comment);
            notifyItemInserted(0);
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_view, null));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        final Comment comment = mComments.get(position);

        // The tag carries the comment bound right now. The listeners below read it at event time,
        // so they act on the right comment after the holder is recycled.
        holder.rlComment.setTag(comment);

        ImageLoadUtils.loadCircle(mContext, R.drawable.v_account_head_picture, comment.figureUrl, holder.civUserAvatar);
        holder.tvUserNickName.setText(comment.createUserName);
        // The address line is hidden when the city is empty once AddressUtils strips its suffix.
        if (StringUtils.isNull(AddressUtils.removeSuffix(comment.city))) {
            holder.tvUserAddress.setVisibility(View.GONE);
        } else {
            holder.tvUserAddress.setVisibility(View.VISIBLE);
            holder.tvUserAddress.setText(AddressUtils.removeSuffix(comment.city));
        }
        holder.tvCommentContent.setText(CyanHelper.unmaskEmoji(mContext, comment.content));

        // agreed works as a flag: any nonzero value draws the liked state.
        zanUI(comment.agreed != 0 ? true : false, comment.agreeCount, holder.ivAgree, holder.tvAgreeNum);
        holder.tvCommentTime.setText(TimeUtils.getNewsShowTime(Long.valueOf(comment.createTime)));
        List<Comment> replyComments = comment.subReplies;
        showCommentReply(holder, comment, replyComments);

        holder.rlCommentAgree.setOnClickListener(v -> mPresenter.commetZan(comment, holder.ivAgree, holder.tvAgreeNum));

        holder.rlComment.setOnClickListener(v -> {
            if (v.getTag() instanceof Comment) {
                Comment temp = (Comment) v.getTag();
                if (onReplyCommentListener != null)
                    onReplyCommentListener.reply(temp);
            }
        });

        holder.rlComment.setOnLongClickListener(v -> {
            if (v.getTag() instanceof Comment) {
                Comment c = (Comment) v.getTag();
                if (onLongClickCommentListener != null)onLongClickCommentListener.moreOperation(c.content);
            }
            // The long press counts as handled only when a long-click listener is set.
            return onLongClickCommentListener != null;
        });


    }

    private void showCommentReply(CommentViewHolder holder, Comment comment, List<Comment> replyComments) {
        // The container and tip are reset first because the holder may have shown another
        // comment's replies.
        holder.llCommentReplyContainer.removeAllViews();
        holder.tvCommentReplyTip.setVisibility(View.GONE);
        if (replyComments == null)
            return;
        if (replyComments.size() > 2) {
            if (mHiddenReply == null)
                mHiddenReply = new HashMap<>();
            // show the two latest replies, the rest stay hidden until the tip is clicked
            for (int i = replyComments.size() - 1; i > replyComments.size() - 3; i--) {
                View v = getReplyView(replyComments.get(i));
                holder.llCommentReplyContainer.addView(v);
            }
            // With 5 replies, the loop above draws indices 4 then 3. This loop stores indices 2, 1
            // and 0 in that order, so a tip click later adds them in descending index order after
            // the two already shown.
            List<Comment> hiddenReplies = new ArrayList<>();
            for (int i = replyComments.size() - 3; i > -1; i--) {
                hiddenReplies.add(replyComments.get(i));
            }
            // Replaces any earlier entry for this comment, so a rebind after new replies arrive
            // stores the current hidden set.
            mHiddenReply.put(comment.commentId, hiddenReplies);
            holder.tvCommentReplyTip.setVisibility(View.VISIBLE);
            holder.tvCommentReplyTip.setText("共" + replyComments.size() + "条回复");
            // The tip text shows the total reply count, not just the hidden ones.
            holder.tvCommentReplyTip.setOnClickListener(new OnReplyListener(comment.commentId, holder.llCommentReplyContainer, replyComments));

        } else if (replyComments.size() > 0) {
            holder.tvCommentReplyTip.setVisibility(View.GONE);
            for (int i = 0; i < replyComments.size(); i++) {
                View v = getReplyView(replyComments.get(i));
                holder.llCommentReplyContainer.addView(v);
            }
        }
    }



    @NonNull
    private View getReplyView(Comment reply) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_reply_view, null);
        TextView tvReplyUserNickName = (TextView) view.findViewById(R.id.tv_comment_reply_user_nickname);
        TextView tvReplyUserAddress = (TextView) view.findViewById(R.id.tv_comment_reply_user_address);
        TextView tvCommentReplyTime = (TextView) view.findViewById(R.id.tv_comment_reply_time);
        RelativeLayout rlCommentReplyAgree = (RelativeLayout) view.findViewById(R.id.rl_comment_reply_agree);
        ImageView ivReplyAgree = (ImageView) view.findViewById(R.id.iv_comment_reply_agree);
        TextView tvReplyAgreeNum = (TextView) view.findViewById(R.id.tv_comment_reply_agree_num);
        TextView tvCommentReplyContent = (TextView) view.findViewById(R.id.tv_comment_reply_content);

        tvReplyUserNickName.setText(reply.createUserName);
        if (StringUtils.isNull(AddressUtils.removeSuffix(reply.city))) {
            tvReplyUserAddress.setVisibility(View.GONE);
        } else {
            tvReplyUserAddress.setVisibility(View.VISIBLE);
            tvReplyUserAddress.setText(AddressUtils.removeSuffix(reply.city));
        }
        tvCommentReplyTime.setText(TimeUtils.getNewsShowTime(Long.valueOf(reply.createTime)));

        String content = "";
        // When the reply targets a named user, a prefix carrying that name goes before the text,
        // and the combined string goes through emoji unmasking as one piece.
        if (!StringUtils.isNull(reply.toUserName)) {
            content = "回复 " + reply.toUserName + ": ";
        }
        content += reply.content;
        tvCommentReplyContent.setText(CyanHelper.unmaskEmoji(mContext, content));

        zanUI(reply.agreed != 0 ? true : false, reply.agreeCount, ivReplyAgree, tvReplyAgreeNum);

        rlCommentReplyAgree.setOnClickListener(v -> mPresenter.commetZan(reply, ivReplyAgree, tvReplyAgreeNum));

        view.setTag(reply);
        view.setOnClickListener(v -> {
            if (v.getTag() instanceof Comment) {
                Comment temp = (Comment) v.getTag();
                if (onReplyCommentListener != null)onReplyCommentListener.reply(temp);
            }
        });

        // The reply itself is the tag, so a long press passes the reply's own content rather than
        // its parent's.
        view.setOnLongClickListener(v -> {
            if (v.getTag() instanceof Comment) {
                Comment r = (Comment) v.getTag();

                if (onLongClickCommentListener != null)onLongClickCommentListener.moreOperation(r.content);
            }
            return onLongClickCommentListener != null;
        });
        return view;
    }

    /**
     * In the liked state the count always shows, even when it is zero. Otherwise a zero or
     * negative count shows as empty text.
     */
    private void zanUI(boolean isZan, int count, ImageView ivReplyAgree, TextView tvReplyAgreeNum) {
        if (isZan) {
            tvReplyAgreeNum.setText(count + "");
            ivReplyAgree.setImageResource(R.mipmap.headline_zan);
        } else {
            tvReplyAgreeNum.setText(count > 0 ? (count + "") : "");
            ivReplyAgree.setImageResource(R.mipmap.headline_unzan);
        }
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    public Comment getItem(int position) {
        return mComments.get(position);
    }

    public void setOnReplyCommentListener(OnReplyCommentListener onReplyCommentListener) {
        this.onReplyCommentListener = onReplyCommentListener;
    }

    public void setOnLongClickCommentListener(OnLongClickCommentListener onLongClickCommentListener) {
        this.onLongClickCommentListener = onLongClickCommentListener;
    }


    /**
     * Reads agreed as the state already set on the comment: nonzero adds one to agreeCount, zero
     * takes one away, and the views are redrawn from the result. For example, agreed 1 with count
     * 4 gives 5 and the liked icon; agreed 0 with count 5 gives 4 and the unliked icon.
     */
    public void updateZan(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum) {
        if (comment.agreed != 0) {
            comment.agreeCount++;
        } else {
            comment.agreeCount--;
        }
        zanUI(comment.agreed != 0 ? true : false, comment.agreeCount, ivReplyAgree, tvReplyAgreeNum);
    }


    /**
     * Holds the views of one comment row; replies are added as child views of
     * llCommentReplyContainer on each bind.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlComment;

        ImageView civUserAvatar;
        TextView tvUserNickName;
        TextView tvUserAddress;
        TextView tvCommentTime;
        RelativeLayout rlCommentAgree;
        ImageView ivAgree;
        TextView tvAgreeNum;
        TextView tvCommentContent;
        LinearLayout llCommentReplyContainer;
        TextView tvCommentReplyTip;

        public CommentViewHolder(View convertView) {
            super(convertView);
            rlComment = (RelativeLayout) convertView.findViewById(R.id.rl_comment_info);
            civUserAvatar = (ImageView) convertView.findViewById(R.id.civ_comment_user_avatar);
            tvUserNickName = (TextView) convertView.findViewById(R.id.tv_comment_user_nickname);
            tvUserAddress = (TextView) convertView.findViewById(R.id.tv_comment_user_address);
            tvCommentTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
            rlCommentAgree = (RelativeLayout) convertView.findViewById(R.id.rl_comment_agree);
            ivAgree = (ImageView) convertView.findViewById(R.id.iv_comment_agree);
            tvAgreeNum = (TextView) convertView.findViewById(R.id.tv_comment_agree_num);
            tvCommentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            llCommentReplyContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment_reply_container);
            tvCommentReplyTip = (TextView) convertView.findViewById(R.id.tv_comment_reply_tip);
        }
    }
    /**
     * Click handler for the reply tip. It draws the replies held in mHiddenReply for its comment
     * below the two already shown, then hides the tip.
     */
    class OnReplyListener implements View.OnClickListener {
        public OnReplyListener(long commentId, LinearLayout layout, List<Comment> replies) {
            this.commentId = commentId;
            this.layout = layout;
            this.replies = replies;
        }

        long commentId;
        LinearLayout layout;
        List<Comment> replies;

        @Override
        public void onClick(View v) {
            // The entry is removed as it is read, so the hidden set is drawn once; a later rebind
            // of the comment parks a fresh set.
            List<Comment> hiddenReply = mHiddenReply.get(commentId);
            mHiddenReply.remove(commentId);
            for (int i = 0; i < hiddenReply.size(); i++) {
                View hv = getReplyView(hiddenReply.get(i));
                layout.addView(hv);
            }
            v.setVisibility(View.GONE);
        }
    }
    public interface OnReplyCommentListener {
        void reply(Comment comment);
    }

    public interface OnLongClickCommentListener{
        void moreOperation(String content);
    }
}
