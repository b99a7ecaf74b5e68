package com.sohu.auto.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;

/**
 * Common title bar: back icon/text on the left, centred title, text/icon on the right, an extra close icon in web mode, a divider at the bottom.
 * Clicks are reported through ActionBarListener. The back icon by default performs the Activity's back key;
 * after setInterruptBackEvent(true) it reports LEFT_IMG_CLICK instead, for the user to handle.
 */
public class SHAutoActionbar extends RelativeLayout {

    public enum ActionBarEvent {
        LEFT_IMG_CLICK, LEFT_TEXT_CLICK, RIGHT_IMG_CLICK, RIGHT_IMG_CLICK1, RIGHT_TEXT_CLICK, CLOSE_CLICK
    }

    /**
     * COMMON back+title, COMMON_WEB back+close+title, COMMON_FROM_BOTTOM close (pages sliding up from the bottom),
     * DOWNLOAD_PIC back+download icon, DOWNLOAD_PIC_SHARE back+download+share icons
     */
    public enum ActionBarType {
        COMMON, COMMON_WEB, COMMON_FROM_BOTTOM, DOWNLOAD_PIC, DOWNLOAD_PIC_SHARE
    }

    public interface ActionBarListener {
        void onEvent(ActionBarEvent event);
    }

    private final ImageView ivLeft;
    private final ImageView ivClose;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final ImageView ivRightSecond;
    private final View titleLine;

    private ActionBarListener mListener;
    private boolean mInterruptBackEvent;

    public SHAutoActionbar(Context context) {
        this(context, null);
    }

    public SHAutoActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sh_auto_actionbar, this);
        ivLeft = (ImageView) findViewById(R.id.iv_actionbar_left);
        ivClose = (ImageView) findViewById(R.id.iv_actionbar_close);
        tvLeft = (TextView) findViewById(R.id.tv_actionbar_left);
        tvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        tvRight = (TextView) findViewById(R.id.tv_actionbar_right);
        ivRight = (ImageView) findViewById(R.id.iv_actionbar_right);
        ivRightSecond = (ImageView) findViewById(R.id.iv_actionbar_right_second);
        titleLine = findViewById(R.id.v_actionbar_line);

        ivLeft.setOnClickListener(v -> performclick(ActionBarEvent.LEFT_IMG_CLICK));
        tvLeft.setOnClickListener(v -> performclick(ActionBarEvent.LEFT_TEXT_CLICK));
        tvRight.setOnClickListener(v -> performclick(ActionBarEvent.RIGHT_TEXT_CLICK));
        ivRight.setOnClickListener(v -> performclick(ActionBarEvent.RIGHT_IMG_CLICK));
        ivRightSecond.setOnClickListener(v -> performclick(ActionBarEvent.RIGHT_IMG_CLICK1));
        ivClose.setOnClickListener(v -> performclick(ActionBarEvent.CLOSE_CLICK));
        setType(ActionBarType.COMMON);
        // a main tab's bar: its title, no back arrow, its own right image; a page's bar: the words
        // of the text buttons whose clicks the page handles and whose text it doesn't set
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SHAutoActionbar);
        tvTitle.setText(a.getString(R.styleable.SHAutoActionbar_shTitle));
        ivLeft.setVisibility(a.getBoolean(R.styleable.SHAutoActionbar_shShowLeft, true) ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.SHAutoActionbar_shRightImage)) {
            ivRight.setImageDrawable(a.getDrawable(R.styleable.SHAutoActionbar_shRightImage));
            ivRight.setVisibility(VISIBLE);
        }
        if (a.hasValue(R.styleable.SHAutoActionbar_shLeftText)) {
            tvLeft.setText(a.getString(R.styleable.SHAutoActionbar_shLeftText));
            tvLeft.setVisibility(VISIBLE);
        }
        if (a.hasValue(R.styleable.SHAutoActionbar_shRightText)) {
            setRightTx(a.getString(R.styleable.SHAutoActionbar_shRightText));
        }
        a.recycle();
    }

    /**
     * Dispatches an event as if its view was clicked.
     */
    public void performclick(ActionBarEvent event) {
        if (event == ActionBarEvent.LEFT_IMG_CLICK && !mInterruptBackEvent) {
            Activity activity = findActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        if (mListener != null) {
            mListener.onEvent(event);
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setListener(ActionBarListener listener) {
        mListener = listener;
    }

    public void setInterruptBackEvent(boolean interrupt) {
        mInterruptBackEvent = interrupt;
    }

    public void setType(ActionBarType type) {
        ivLeft.setVisibility(type == ActionBarType.COMMON_FROM_BOTTOM ? GONE : VISIBLE);
        ivClose.setVisibility(type == ActionBarType.COMMON_WEB || type == ActionBarType.COMMON_FROM_BOTTOM ? VISIBLE : GONE);
        // DOWNLOAD_PIC: the right image downloads; DOWNLOAD_PIC_SHARE: the right image shares and
        // the second one (RIGHT_IMG_CLICK1) downloads.
        if (type == ActionBarType.DOWNLOAD_PIC) {
            ivRight.setImageResource(R.drawable.v_system_download);
            ivRight.setVisibility(VISIBLE);
            ivRightSecond.setVisibility(GONE);
        } else if (type == ActionBarType.DOWNLOAD_PIC_SHARE) {
            ivRight.setImageResource(R.drawable.v_system_share);
            ivRight.setVisibility(VISIBLE);
            ivRightSecond.setImageResource(R.drawable.v_system_download);
            ivRightSecond.setVisibility(VISIBLE);
        } else {
            ivRight.setVisibility(GONE);
            ivRightSecond.setVisibility(GONE);
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }


    public void setTitleLineVisible(boolean visible) {
        titleLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTx(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void showRightTx() {
        tvRight.setVisibility(VISIBLE);
    }

    public void hideRightTx() {
        tvRight.setVisibility(GONE);
    }

    public int getRightTxVisibility() {
        return tvRight.getVisibility();
    }

    public void setRightTxEnabled(boolean enabled) {
        tvRight.setEnabled(enabled);
    }

    public void setRightTvColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setLeftTxColor(int color) {
        tvLeft.setTextColor(color);
    }
}
