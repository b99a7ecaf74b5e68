/*
 * Error placeholder view for a failed web page. Its layout is inflated only on the first show, and
 * tapping the view posts a reload request on the rexxar bus. show can replace the message, while a
 * null or empty text keeps whatever the layout or an earlier call set.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douban.rexxar.utils.BusProvider;
import com.sohu.auto.hybrid.R;

public class WebErrorView extends LinearLayout implements View.OnClickListener{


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

    private void initIfNeeded() {
        // mErrorMessage also serves as the inflated flag, so the layout is added to this view only
        // once across repeated show calls.
        if (mErrorMessage != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.web_error, this, true);
        mReloadImage = (ImageView) findViewById(R.id.iv_web_error);
        mErrorMessage = (TextView) findViewById(R.id.tv_error_tips);
    }

    public void show() {
        show(null);
    }

    public void show(String text) {
        initIfNeeded();
        if (!TextUtils.isEmpty(text)) {
            mErrorMessage.setText(text);
        }
        // The click listener is attached only when the view is shown, so taps do nothing before
        // the first show.
        setOnClickListener(this);
        this.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // 20007: reload request event
        BusProvider.getInstance().post(new BusProvider.BusEvent(20007, null));
    }
}
