/*
 * Binds reply comments to RecyclerView rows. onCreateViewHolder inflates each row into an
 * ItemHolder. onBindViewHolder fills in the avatar, nickname, content, replied content and time
 * from the comment at that position, then attaches an OnCommentClickListener to the reply text and
 * the reply icon. On click, the listener looks up the comment again by its stored position and
 * opens the one shared NewsCommentDialog for that comment's topic and comment ids. Login state is
 * read from the application object on every bind, so the current user's own nickname can replace
 * the one from the server.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.NewsCommentDialog;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class NewsReplyAdapter extends BaseAdapter {
    Context context;
    List<ReplyRcvComment> comments;
    NewsCommentDialog newsCommentDialog;
    SohuAutoNewsApplication sohuAutoNewsApplication;

    /**
     * One dialog is built here and reused by all rows. The application object is fetched once, but
     * its login fields are read again on each bind, so a later login or logout shows up on the
     * next bind.
     */
    public NewsReplyAdapter(Context context, List<ReplyRcvComment> comments) {
        this.context = context;
        this.comments = comments;
        newsCommentDialog = new NewsCommentDialog(context);
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(context);
    }

    /**
     * Only the list reference is swapped. getItemCount, later binds and clicks all read whichever
     * list is current, so positions captured by existing listeners then index into the new list.
     */
    public void setComments(List<ReplyRcvComment> comments) {
        this.comments = comments;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.list_item_news_reply, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so comments must be non-null before the RecyclerView asks for
        // a count.
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemHolder itemHolder = (ItemHolder) holder;
        ReplyRcvComment comment = comments.get(position);
        // The image load is skipped for a null or empty URL, which leaves this row's avatar view
        // as it was.
        if (!TextUtils.isEmpty(comment.passport.img_url)) {
            ImageLoaderUtils.loadImage(comment.passport.img_url, itemHolder.civAvatar);
        }
        String nickname = comment.passport.nickname;
        // Both login objects must be present. When the signed-in uid equals the comment's
        // passport_id, the locally held nickname is shown instead of the server's; for example,
        // uid "42" and passport_id "42" shows saaUserInfo.nickName.
        if (sohuAutoNewsApplication.passportUserInfo != null) {
            if (sohuAutoNewsApplication.saaUserInfo != null) {
                LogUtil.d("CommentReplace", "isv_refer_id:" + comment.passport.isv_refer_id + " uid:" + sohuAutoNewsApplication.passportUserInfo.uid);
                if (sohuAutoNewsApplication.passportUserInfo.uid.equals(comment.passport.passport_id)) {
                    nickname = sohuAutoNewsApplication.saaUserInfo.nickName;
                }
            }
        }
        // A fixed suffix is appended after the chosen nickname.
        itemHolder.tvNickName.setText(nickname + "回复您：");
        itemHolder.tvContent.setText(comment.content);
        itemHolder.tvChildContent.setText(comment.replied_content);
        // create_time goes to Date(long), so it is read as milliseconds since the epoch.
        itemHolder.tvTime.setText(TimeUtil.format(new Date(comment.create_time)));

        // Fresh listeners are created on every bind and replace the previous ones, so each holds
        // the position of the latest bind.
        itemHolder.tvReply.setOnClickListener(new OnCommentClickListener(position));
        itemHolder.ivReply.setOnClickListener(new OnCommentClickListener(position));
    }

    /**
     * Looks up the row's views once per inflated row so binds don't repeat findViewById.
     */
    private class ItemHolder extends BaseViewHolder {
        CircleImageView civAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvChildContent;
        TextView tvTime;
        TextView tvReply;
        ImageView ivReply;

        public ItemHolder(View view) {
            super(view);
            civAvatar = (CircleImageView) view.findViewById(R.id.civ_user_avatar);
            tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvChildContent = (TextView) view.findViewById(R.id.tv_child_comment_content);
            tvTime = (TextView) view.findViewById(R.id.tv_create_time);
            tvReply = (TextView) view.findViewById(R.id.tv_reply_text);
            ivReply = (ImageView) view.findViewById(R.id.iv_reply_icon);
        }
    }

    /**
     * Stores the position from bind time and resolves it against comments only when clicked.
     */
    private class OnCommentClickListener implements View.OnClickListener {
        int position;

        public OnCommentClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ReplyRcvComment comment = comments.get(position);
            // Both reply views share one branch; clicks from any other id do nothing. The dialog
            // gets the comment's original passport nickname, not the substituted one shown in the
            // row.
            switch (v.getId()) {
                case R.id.tv_reply_text:
                case R.id.iv_reply_icon:
                    newsCommentDialog.show(comment.passport.nickname, comment.topic_id, comment.comment_id);
                    break;
            }
        }
    }
}
