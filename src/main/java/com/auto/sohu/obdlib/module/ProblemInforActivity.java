/*
 * Shows the detail of one operating-condition entry. onCreate inflates the layout, sets up the
 * action bar and binds five text views, then initData fills them. initData reads an integer index
 * and a float reading from the launching Intent's extras and looks the index up in a string-array
 * resource. Each array entry is a '#'-separated record: field 0 is the index, 2 the name, 3 the
 * reference value and 4 the description, while field 1 is not read.
 */
package com.auto.sohu.obdlib.module;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;

public class ProblemInforActivity extends BaseActivity {

    private TextView tvOperationName;
    private TextView tvOperationValue;
    private TextView tvOperationStandardName;
    private TextView tvOperationStandardValue;
    private TextView tvOperDesc;
    private int index;
    private float value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        initView();
        // initData writes into the views bound by initView, so it must run second.
        initData();
    }

    private void initView() {
        initActionBar();
        initContentView();
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.actionbar);
        ImageView btn_back = (ImageView) actionbar.findViewById(R.id.actionbar_back);
        btn_back.setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        TextView title = (TextView) actionbar.findViewById(R.id.actionbar_title);
        title.setText("工况详情");
    }

    private void initContentView() {
        tvOperationName = (TextView) findViewById(R.id.operation_name);
        tvOperationValue = (TextView) findViewById(R.id.operation_value);
        tvOperationStandardName = (TextView) findViewById(R.id.operation_standard_name);
        tvOperationStandardValue = (TextView) findViewById(R.id.operation_standard_value);
        tvOperDesc = (TextView) findViewById(R.id.oper_desc);
    }

    private void initData() {
        // getExtras() must be non-null; a missing "Problem_Infor" extra reads as 0 and a missing
        // "Problem_Value" as 0.0f.
        index = getIntent().getExtras().getInt("Problem_Infor");
        value = getIntent().getExtras().getFloat("Problem_Value");
        Resources res = getResources();
        String[] conditions = res.getStringArray(R.array.opreraton_condition);
        // Every entry is scanned. If several share the index, the last one's fields win, and if
        // none matches the views keep their layout text. Each entry needs a numeric first field
        // and at least five fields, or parseInt or the array access throws.
        for (String condition : conditions) {
            String[] info = condition.split("#");
            if (index == Integer.parseInt(info[0].trim())) {
                tvOperationName.setText(info[2].trim());
                // Float concatenation gives Java's float text, so 12.5f shows "12.5" and 3f shows
                // "3.0".
                tvOperationValue.setText(value + "");
                tvOperationStandardName.setText("参考值");
                tvOperationStandardValue.setText(info[3].trim());
                tvOperDesc.setText(info[4].trim());
            }
        }
    }
}
