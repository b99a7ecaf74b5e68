/*
 * Inflates a top bar with a back button, an avatar and title group and a follow-state view, and
 * adds it as the only child of this frame. The back button triggers onBackPressed only when the
 * given context is an Activity. Callers set the title text, the avatar image and the follow state,
 * and they switch the avatar and title group and the follow view on or off together.
 */
package com.sohu.auto.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.ImageLoader;

public class GradientActionBar extends FrameLayout {

    private ImageView ivBack;
    private ImageView ivAvatar;
    private LinearLayout llAvatarTitle;
    private NewsDetailWatchView cvWatchView;
    private TextView tvTitle;

    public GradientActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's layout params from XML are not applied; addView
        // below supplies defaults.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.gradient_action_bar, null, false);
        llAvatarTitle = (LinearLayout) inflate.findViewById(R.id.ll_avatar_title);
        ivBack = (ImageView) inflate.findViewById(R.id.iv_back);
        ivAvatar = (ImageView) inflate.findViewById(R.id.iv_action_bar_avatar);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_action_bar_title);
        cvWatchView = (NewsDetailWatchView) inflate.findViewById(R.id.cv_watch_view);

        // The constructor's context is captured. If it is not an Activity, a tap does nothing.
        ivBack.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });

        addView(inflate);
    }

    /**
     * Both views always change together, and GONE also frees their space in the bar.
     */
    public void showTitle(boolean show) {
        if (show) {
            llAvatarTitle.setVisibility(VISIBLE);
            cvWatchView.setVisibility(VISIBLE);
        } else {
            llAvatarTitle.setVisibility(GONE);
            cvWatchView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void loadAvatar(String avatar) {
        // Passes the tiny default avatar resource together with the avatar string and the target
        // view to ImageLoader.load.
        ImageLoader.load(getContext(), R.mipmap.ic_default_avatar_tiny, avatar, ivAvatar);
    }

    public void setFollow(boolean isFollow) {
        cvWatchView.updateView(isFollow);
    }

    /**
     * Only the title group's visibility is checked. If it is already VISIBLE, the follow view is
     * left as it is.
     */
    public void showTopInfo() {
        if (llAvatarTitle.getVisibility() != VISIBLE) {
            llAvatarTitle.setVisibility(VISIBLE);
            cvWatchView.setVisibility(VISIBLE);
        }

    }

    public void hideTopInfo() {
        if (llAvatarTitle.getVisibility() != GONE) {
            llAvatarTitle.setVisibility(GONE);
            cvWatchView.setVisibility(GONE);
        }
    }

}
