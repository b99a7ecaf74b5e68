/*
 * Feeds a ListView of calculator cost rows. Each row is inflated fresh from one of two layouts,
 * chosen by whether the item is changeable. The changeable layout adds a subtitle and a change
 * button. A click on that button hands the subtitle text to the registered listener. Both layouts
 * show a title, a cost and a checked or unchecked icon taken from the item's checked flag.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CalculatorCostListItem;

import java.util.List;

public class CalculatorCostListAdapter extends android.widget.BaseAdapter {

    /**
     * Held by reference, so getCount reflects later changes to the caller's list; a null list
     * makes getCount throw.
     */
    private List<CalculatorCostListItem> mCostList;
    private OnListItemStateChangedListener mListener;

    public interface OnListItemStateChangedListener {
        void onListItemChangeBtnClicked(String title);
    }

    public CalculatorCostListAdapter(List<CalculatorCostListItem> costList) {
        mCostList = costList;
    }

    @Override
    public int getCount() {
        return mCostList.size();
    }

    /**
     * Returns null and id 0 for every position, so callers cannot look rows up through these
     * methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * A new row is inflated on every call and convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listView;

        // Both layouts must contain the check image view, or the checked-state step below throws
        // on a null reference.
        ImageView checkedImg = null;

        if (mCostList.get(position).isChangeable()) {
            listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_calculator_cost_changeable, parent, false);
            TextView title = (TextView) listView.findViewById(R.id.listitem_calculator_cost_title);
            TextView subTitle = (TextView) listView.findViewById(R.id.listitem_calculator_cost_subtitle);
            TextView cost = (TextView) listView.findViewById(R.id.listitem_calculator_cost_cost);
            TextView change = (TextView) listView.findViewById(R.id.listitem_calculator_cost_change);
            checkedImg = (ImageView) listView.findViewById(R.id.listitem_calculator_check_imageview);


            title.setText(mCostList.get(position).getTitle());
            subTitle.setText(mCostList.get(position).getSubtitle());
            // The empty-string concatenation turns the numeric cost into its decimal text.
            cost.setText("" + mCostList.get(position).getCost());
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subtitle is found through the button's parent, so it must be a
                    // descendant of that parent in the changeable layout; the value sent is the
                    // subtitle's current text, not the title.
                    View parent = (View) v.getParent();
                    TextView subTitle = (TextView) parent.findViewById(R.id.listitem_calculator_cost_subtitle);
                    if (mListener != null) {
                        mListener.onListItemChangeBtnClicked(subTitle.getText().toString());
                    }
                }
            });

        } else {
            listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_calculator_cost_unchangeable, parent, false);
            TextView title = (TextView) listView.findViewById(R.id.listitem_calculator_cost_title);
            TextView cost = (TextView) listView.findViewById(R.id.listitem_calculator_cost_cost);
            checkedImg = (ImageView) listView.findViewById(R.id.listitem_calculator_check_imageview);

            title.setText(mCostList.get(position).getTitle());
            cost.setText("" + mCostList.get(position).getCost());

        }
        if (mCostList.get(position).isChecked()) {
            checkedImg.setImageResource(R.mipmap.ic_checked);
        } else {
            checkedImg.setImageResource(R.mipmap.ic_unchecked);
        }
        return listView;
    }

    /**
     * Stored in mListener, which the change button reads at click time, so setting it after rows
     * exist still works.
     */
    public void setOnListItemChangeBtnClickListener(OnListItemStateChangedListener listener) {
        mListener = listener;
    }
}
