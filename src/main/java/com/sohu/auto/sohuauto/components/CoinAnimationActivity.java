/*
 * Short-lived screen that builds its layout in code: a coin image centred, with a text view above
 * it. It hands both to CoinAnimationUtils together with the credit count from the intent. It
 * finishes itself SHOW_TIME milliseconds after onCreate.
 */
package com.sohu.auto.sohuauto.components;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.CoinAnimationUtils;

/**
 * Page popped up after earning credits: plays the coin animation showing "+N" (N is CREDITS_SHOP_ADD_COIN_NUM), closes by itself when done.
 */
public class CoinAnimationActivity extends Activity {

    /**
     * Intent extra key that holds the int credit count; a missing extra reads as 0.
     */
    public static final String CREDITS_SHOP_ADD_COIN_NUM = "CREDITS_SHOP_ADD_COIN_NUM";
    /**
     * Delay in milliseconds before finish() runs, counted from when onCreate posts it.
     */
    private static final long SHOW_TIME = 2000;

    private final Handler mHandler = new Handler();
    private ImageView mCoin;
    private TextView mAddNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int addCount = getIntent().getIntExtra(CREDITS_SHOP_ADD_COIN_NUM, 0);
        RelativeLayout container = new RelativeLayout(this);
        mCoin = new ImageView(this);
        // A generated id is needed because the text's ABOVE rule refers to the coin by its id.
        mCoin.setId(View.generateViewId());
        mCoin.setImageResource(R.mipmap.ic_me_coin);
        RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coinParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(mCoin, coinParams);
        mAddNum = new TextView(this);
        mAddNum.setTextColor(Color.parseColor("#ffb400"));
        // The one-argument setTextSize uses scaled pixels, so this is 20sp.
        mAddNum.setTextSize(20);
        mAddNum.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numParams.addRule(RelativeLayout.ABOVE, mCoin.getId());
        numParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(mAddNum, numParams);
        setContentView(container);
        CoinAnimationUtils.showImageAnimation(mCoin, mAddNum, null, null, container, addCount);
        mHandler.postDelayed(this::finish, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending finish if the activity is destroyed earlier, for example when the user
        // leaves within two seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
