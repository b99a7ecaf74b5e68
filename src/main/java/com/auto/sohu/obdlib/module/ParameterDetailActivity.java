/*
 * Lists every inspection parameter from a CheckTotal passed as "Parameter_List" and routes row
 * taps. An optional leading fault row opens OperatFaultActivity with the fault list, and each
 * condition row opens ProblemInforActivity with that condition's key and value. If no CheckTotal
 * was passed, the list is never set up and the screen stays empty.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.ParameterAdapter;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.entitys.CheckConditionInfor;
import com.auto.sohu.obdlib.entitys.CheckTotal;

public class ParameterDetailActivity extends BaseActivity {
    private ParameterAdapter mParameterAdapter;
    private CheckTotal mCheckTotal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_detail);
        initActionBar();
        initList();
    }

    private void  initActionBar(){
        View actionbar=findViewById(R.id.action_bar);
        ImageView back=(ImageView)actionbar.findViewById(R.id.actionbar_back);
        back.setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        TextView title=(TextView)findViewById(R.id.actionbar_title);
        title.setText("全部参数");
    }
    private void initList(){
        // getExtras() is null when the intent carries no extras at all, so this screen needs a
        // Bundle present.
        mCheckTotal=getIntent().getExtras().getParcelable("Parameter_List");
        if(mCheckTotal!=null){
            RecyclerView mRecyclerView=(RecyclerView)findViewById(R.id.recycleView);
            mParameterAdapter=new ParameterAdapter(this,mCheckTotal);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mParameterAdapter);
            mParameterAdapter.setItemClickListener(new ParameterAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // With a fault row and five conditions, position 0 opens the faults, positions
                    // 1 to 5 map to conditions 0 to 4, and position 6 or higher does nothing;
                    // without a fault row, positions 0 to 4 map directly.
                    if(mCheckTotal!=null&&mCheckTotal.getConditionList()!=null){
                      // the fault entry, when present, occupies the first row
                      int itemFaultGap=mParameterAdapter.getHasFault()?1:0;
                        if (postion==0&&itemFaultGap==1){
                            Intent toOperatFaultActivity=new Intent(ParameterDetailActivity.this, OperatFaultActivity.class);
                            toOperatFaultActivity.putExtra("Fault_Code",mCheckTotal.getFaultList());
                            startActivity(toOperatFaultActivity);
                        }else if(postion<mCheckTotal.getConditionList().size()+itemFaultGap){
                            CheckConditionInfor mIndexModel=mCheckTotal.getConditionList().get(postion-itemFaultGap);
                            Intent toProblemInforActivity=new Intent(ParameterDetailActivity.this, ProblemInforActivity.class);
                            // Key and value travel as two separate extras, "Problem_Infor" and
                            // "Problem_Value".
                            toProblemInforActivity.putExtra("Problem_Infor",mIndexModel.getKey());
                            toProblemInforActivity.putExtra("Problem_Value",mIndexModel.getValue());
                            startActivity(toProblemInforActivity);

                        }
                    }
                }
            });
        }
    }
}
