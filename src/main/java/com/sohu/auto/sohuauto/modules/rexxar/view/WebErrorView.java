/*
 * Error overlay for ForumWebView. show inflates the layout on first use, optionally sets the
 * message and makes the view visible and clickable. A click posts the reload event on the shared
 * bus; a registered ForumWebView answers by hiding this view and reloading. This class never hides
 * itself.
 */
package com.sohu.auto.sohuauto.modules.rexxar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douban.rexxar.utils.BusProvider;
import com.sohu.auto.sohuauto.R;

public class WebErrorView extends LinearLayout implements View.OnClickListener {
    ImageView mReloadImage;
    TextView mErrorMessage;

    public WebErrorView(Context context) {
        super(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mErrorMessage doubles as the inflated flag, so the layout is added only once however often
     * show runs.
     */
    private void initIfNeeded() {
        if (mErrorMessage != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.web_error, this, true);

        mReloadImage = (ImageView) findViewById(R.id.iv_web_error);
        mErrorMessage = (TextView) findViewById(R.id.tv_error_tips);
    }


    public void show() {
        show(null);
    }

    public void show(String msg) {
        initIfNeeded();
        // A null or empty msg keeps the text already shown, or the layout's default on first show.
        if (!TextUtils.isEmpty(msg)) {
            mErrorMessage.setText(msg);
        }
        this.setOnClickListener(this);
        this.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // 20007: reload page
        BusProvider.getInstance().post(new BusProvider.BusEvent(20007, null));
    }

}
