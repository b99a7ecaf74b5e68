/*
 * Introductory screen that shows four warning texts with parts highlighted in red at 16sp, plus
 * entries to the login and purchase screens. initView reads four string resources, wraps each in a
 * SpannableStringBuilder, applies TextAppearanceSpans at fixed offsets and puts the result on its
 * TextView. Pressing back also sends the close broadcast, so receivers registered for that action
 * can react when this screen is left.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.utils.SizeConvert;
import com.umeng.analytics.MobclickAgent;

public class GuideOneActivity extends BaseActivity {


    private Button button;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_purchase;

    /**
     * Held as fields but only built and used inside initView.
     */
    private SpannableStringBuilder style_one;
    private SpannableStringBuilder style_two;
    private SpannableStringBuilder style_three;
    private SpannableStringBuilder style_four;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_health_page);
        initActionBar();
        initView();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed; the action string must match exactly what the receivers
        // register for, or nothing reacts.
        sendBroadcast(new Intent("com.auto.sohu.closeActivity_broadcast"));
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.action_bar);
        actionbar.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText("车辆健康");
    }

    private void initView() {
        // Fully opaque ARGB colour, shared by every span below.
        ColorStateList redColors = ColorStateList.valueOf(0xfffd745d);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_four = (TextView) findViewById(R.id.tv_four);

        String warnText = getResources().getString(R.string.warn_text);
        String driveBehaviorText = getResources().getString(R.string.drive_behavior);
        String oilWarnText = getResources().getString(R.string.oil_warn);
        String trackWarnText = getResources().getString(R.string.track_wran);

        // All span offsets are fixed character counts tied to the current string resources. If a
        // string is edited, the offsets must follow, or the wrong characters get coloured, or
        // setSpan throws when an end passes the length. For example, a 20-character warnText colours
        // 0–3 and 16–20.
        int len=warnText.length();
        style_one = new SpannableStringBuilder(warnText);
        // Highlights the first three characters; the exclusive-inclusive flag makes text inserted
        // at a span's end inherit its style.
        style_one.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // len is read once from the unchanged resource string, so the tail span always ends at the
        // last character.
        style_one.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), len-4, len

                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_one.setText(style_one);

        style_two = new SpannableStringBuilder(driveBehaviorText);
        style_two.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both ranges here are absolute, so this text must be at least nine characters long.
        style_two.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), 7, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_two.setText(style_two);

        style_three = new SpannableStringBuilder(oilWarnText);
        style_three.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Three leading and three trailing characters; a text shorter than six makes the two spans
        // overlap.
        style_three.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), oilWarnText.length()-3, oilWarnText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_three.setText(style_three);

        style_four = new SpannableStringBuilder(trackWarnText);
        // Only the last two characters are coloured; this text has no leading highlight.
        style_four.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, SizeConvert.sp2px(this, 16), redColors, null), trackWarnText.length()-2, trackWarnText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_four.setText(style_four);


        // Logs the "login" event, then opens GuideLoginActivity on top of this screen.
        button = (Button) findViewById(R.id.login_bt);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GuideOneActivity.this, "login");
                Intent intent = new Intent(GuideOneActivity.this, GuideLoginActivity.class);
                startActivity(intent);

            }
        });

        // Unlike the purchase button on the login screen, which opens a web page, this one opens
        // the in-app PurchaseActivity.
        tv_purchase = (TextView) findViewById(R.id.tv_purchase);
        tv_purchase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GuideOneActivity.this,"purchase_shouye");
                Intent intent = new Intent(GuideOneActivity.this, PurchaseActivity.class);
                startActivity(intent);

            }
        });


    }

}
