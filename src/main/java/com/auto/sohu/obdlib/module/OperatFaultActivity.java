/*
 * Shows the fault entries passed under "Fault_Code" as a vertical list under an action bar with a
 * back button and title. The list comes wholly from the intent, which ParameterDetailActivity
 * fills with its fault list; nothing is fetched here.
 */
package com.auto.sohu.obdlib.module;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.OperatFaultAdapter;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.entitys.FaultInfor;

import java.util.ArrayList;

public class OperatFaultActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private OperatFaultAdapter mAdapter;
    private ArrayList<FaultInfor> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operat_fault);
        initActionbar();
        initList();
    }

    private void  initActionbar(){
        // Looks up R.id.actionbar rather than the action_bar id used by the other screens, so the
        // layout must use this id.
        View actionbar=findViewById(R.id.actionbar);
        ImageView back=(ImageView)actionbar.findViewById(R.id.actionbar_back);
        back.setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        TextView title=(TextView)actionbar.findViewById(R.id.actionbar_title);
        title.setText("工况详情");

    }
    private void initList(){
        mRecyclerView=(RecyclerView)findViewById(R.id.fault_list);
        // Null when the intent has no "Fault_Code" extra; the value goes to the adapter unchanged.
        mList=getIntent().getParcelableArrayListExtra("Fault_Code");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new OperatFaultAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);


    }
}
