/*
 * Offers three sort choices and reports the chosen one on EventBus as a CarConditionItem. Tapping
 * an option gives it colour cB1 and the other two cG2, then posts a fresh item that carries the
 * option's value and label under the "sorted" key.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SearchCarSortFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The last item built. It starts as a default that onInitView creates but never posts, so the
     * first event comes only from a tap.
     */
    CarConditionItem mCurrentItem;
    TextView tvDesc;
    TextView tvAsc;
    TextView tvCare;

    @Override
    protected int getLayoutResource() {
        return R.layout.searchcar_sort_fragment;
    }

    @Override
    protected void onInitView() {
        tvCare = (TextView) rootView.findViewById(R.id.searchcar_condition_care_tv);
        tvDesc = (TextView) rootView.findViewById(R.id.price_desc_tv);
        tvAsc = (TextView) rootView.findViewById(R.id.price_asc_tv);


        // The first option starts highlighted, matching the label of the default item built below.
        tvCare.setTextColor(getResources().getColor(R.color.cB1));
        tvDesc.setTextColor(getResources().getColor(R.color.cG2));
        tvAsc.setTextColor(getResources().getColor(R.color.cG2));

        mCurrentItem = new CarConditionItem("70-10000", getString(R.string.searchcar_condition_care), 0, "guidePrice");
        tvCare.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        tvAsc.setOnClickListener(this);
        rootView.findViewById(R.id.space_v).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch repeats the three-way highlight so that exactly one option shows cB1, then
        // posts a new item; the sort values are passed on unchanged.
        if (id == R.id.searchcar_condition_care_tv) {
            //care
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Sorted_Option");
            tvCare.setTextColor(getResources().getColor(R.color.cB1));
            tvDesc.setTextColor(getResources().getColor(R.color.cG2));
            tvAsc.setTextColor(getResources().getColor(R.color.cG2));
            mCurrentItem = new CarConditionItem("-1", getString(R.string.searchcar_condition_care), 0, "sorted");
            EventBus.getDefault().post(mCurrentItem);
        } else if (id == R.id.price_desc_tv) {
            //desc
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Sorted_Option");
            tvCare.setTextColor(getResources().getColor(R.color.cG2));
            tvDesc.setTextColor(getResources().getColor(R.color.cB1));
            tvAsc.setTextColor(getResources().getColor(R.color.cG2));
            mCurrentItem = new CarConditionItem("16", getString(R.string.searchcar_condition_price_desc), 0, "sorted");
            EventBus.getDefault().post(mCurrentItem);
        } else if (id == R.id.price_asc_tv) {
            //asc
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Sorted_Option");
            tvCare.setTextColor(getResources().getColor(R.color.cG2));
            tvDesc.setTextColor(getResources().getColor(R.color.cG2));
            tvAsc.setTextColor(getResources().getColor(R.color.cB1));
            mCurrentItem = new CarConditionItem("17", getString(R.string.searchcar_condition_asc), 0, "sorted");
            EventBus.getDefault().post(mCurrentItem);
        } else if (id == R.id.space_v) {

        }
    }


}
