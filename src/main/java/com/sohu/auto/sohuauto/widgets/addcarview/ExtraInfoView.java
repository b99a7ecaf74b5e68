/*
 * Wraps the same title, input and help template as a plain labelled field, with the help area
 * hidden. The caller sets the label and hint and can hide the divider. The tag is handed back
 * through getTag so the caller can tell fields apart. error() only turns the hint red, and no code
 * in this class turns it back.
 */
package com.sohu.auto.sohuauto.widgets.addcarview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class ExtraInfoView {

    Context mContext;
    View view;
    String mTag;
    TextView label;
    EditText content;
    RelativeLayout tip;
    View divider;

    public ExtraInfoView(Context context, String tag){
        mContext = context;
        mTag = tag;
        view = LayoutInflater.from(context).inflate(R.layout.template_title_content_iv, null);
        divider = view.findViewById(R.id.v_add_car_activity_template_info_divider);
        label = (TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title);
        content = (EditText) view.findViewById(R.id.et_add_car_activity_template_info_content);
        tip = (RelativeLayout) view.findViewById(R.id.rl_add_car_activity_template_info_help);
        // The help area is hidden here, and this class has no method that shows it again.
        tip.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public String getTag() {
        return mTag;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setLabel(String labelStr) {
        label.setText(labelStr);
    }

    public void setHint(String hintText) {
        content.setHint(hintText);
    }

    /**
     * true hides the divider and false shows it again.
     */
    public void hideDivider(boolean hide) {
        if (hide) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the hint colour changes, so text the user has typed keeps its normal colour.
     */
    public void error() {
        content.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorR2));
    }

}
