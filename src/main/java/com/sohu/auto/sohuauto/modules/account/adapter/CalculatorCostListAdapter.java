/*
 * Renders cost entries as list rows, each with a title, a cost and a check mark. Entries that can
 * be changed get a second layout with a subtitle and a change button. getView picks the layout for
 * each entry from isChangeable and fills the texts. It then sets the check image from isChecked. A
 * click on the change button reads that row's subtitle text and passes it to the listener
 * registered through setOnListItemChangeBtnClickListener.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.searchcar.entity.CalculatorCostListItem;

import java.util.List;

public class CalculatorCostListAdapter extends BaseAdapter {
    /**
     * Optional; a click with no listener set does nothing.
     */
    private OnListItemStateChangedListener mListener;
    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private List<CalculatorCostListItem> mCostList;

    public CalculatorCostListAdapter(List<CalculatorCostListItem> list) {
        mCostList = list;
    }

    @Override
    public int getCount() {
        return mCostList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each call inflates a fresh row rather than reusing the passed view, so every widget starts
     * from its layout defaults and nothing carries over between rows.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View convertView;
        ImageView checkView;
        if (mCostList.get(i).isChangeable()) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_calculator_cost_changeable, viewGroup, false);
            TextView title = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_title);
            TextView subtitle = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_subtitle);
            TextView cost = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_cost);
            TextView change = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_change);
            // Both layouts must hold this check image id, because the code after the branch sets
            // its icon either way.
            checkView = (ImageView) convertView.findViewById(R.id.listitem_calculator_check_imageview);
            title.setText(mCostList.get(i).getTitle());
            subtitle.setText(mCostList.get(i).getSubtitle());
            // Concatenating with an empty string hands setText the cost's string form.
            cost.setText("" + mCostList.get(i).getCost());
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subtitle is looked up in the clicked button's direct parent, so the
                    // layout must keep both under one parent. The listener is read at click time,
                    // so a listener set after rendering still gets clicks.
                    TextView subtitle = (TextView) ((View) v.getParent()).findViewById(R.id.listitem_calculator_cost_subtitle);
                    if (mListener != null)
                        mListener.onListItemChangeBtnClicked(subtitle.getText().toString());
                }
            });
        } else {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_calculator_cost_unchangeable, viewGroup, false);
            TextView title = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_title);
            TextView cost = (TextView) convertView.findViewById(R.id.listitem_calculator_cost_cost);
            checkView = (ImageView) convertView.findViewById(R.id.listitem_calculator_check_imageview);
            title.setText(mCostList.get(i).getTitle());
            cost.setText("" + mCostList.get(i).getCost());
        }
        if (mCostList.get(i).isChecked()) {
            checkView.setImageResource(R.mipmap.ic_checked);
        } else {
            checkView.setImageResource(R.mipmap.ic_unchecked);
        }
        return convertView;
    }

    public void setOnListItemChangeBtnClickListener(OnListItemStateChangedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnListItemStateChangedListener {
        void onListItemChangeBtnClicked(String subtitle);
    }

}
