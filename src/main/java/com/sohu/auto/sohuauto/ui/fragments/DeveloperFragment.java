/*
 * Lists selectable forum IP addresses under a header that shows the stored Rexxar test IP. Tapping
 * a row saves that address through DeveloperConfig, updates the header text, and publishes the
 * choice in the static fields CURRENT_IP and IS_IP_CHANGE. Other code can read those fields.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.config.DeveloperConfig;
import com.sohu.auto.sohuauto.ui.adapters.ForumIPAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

public class DeveloperFragment extends BaseFragment {
    /**
     * A static default shared across the process; it is replaced on every row tap.
     */
    public static String CURRENT_IP="http://forum.test.example/app/";
    /**
     * Set to true on the first row tap and never reset in this class.
     */
    public static boolean IS_IP_CHANGE=false;

    public static DeveloperFragment newInstance(){
        return  new DeveloperFragment();
    }
    ListView lvIPs;

    ForumIPAdapter mAdapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_developer;
    }

    @Override
    protected void onInitViews() {
        View header=LayoutInflater.from(mActivity).inflate(R.layout.header_develper_current_ip,null);
        TextView tvCurrentIP=(TextView)header.findViewById(R.id.tv_header_current_ip);
        String rexxarIP= DeveloperConfig.getInstance(mActivity).getRexxarIP();
        tvCurrentIP.setText(TextUtils.isEmpty(rexxarIP)?"当前Rexxar测试IP : ----":"当前Rexxar测试IP : "+rexxarIP);

        // The layout's root view must itself be a ListView for this cast to succeed.
        lvIPs=(ListView)rootView;
        lvIPs.addHeaderView(header);
        mAdapter=new ForumIPAdapter(getHoldingActivity());
        lvIPs.setAdapter(mAdapter);

        lvIPs.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)->{
            // Header rows come first in the list's positions, so their count is subtracted. With
            // one header, position 3 maps to adapter item 2, and a tap on the header gives -1 and
            // is ignored.
            int index=position-lvIPs.getHeaderViewsCount();
            if(index<0){
                return;
            }
            CURRENT_IP=mAdapter.getItem(index);
            IS_IP_CHANGE=true;
            // The choice is saved before the header text changes, so the shown IP matches what
            // getRexxarIP will return.
            DeveloperConfig.getInstance(mActivity).saveRexxarIP(CURRENT_IP);
            tvCurrentIP.setText("当前Rexxar测试IP : "+CURRENT_IP);

        });
    }
}
