/*
 * Supplies ListView rows for a list of cost items, choosing between two row layouts by whether
 * each item can be changed and showing a checked or unchecked icon from its state. Changeable rows
 * carry a change button whose click hands that row's subtitle text to the registered listener.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.searchcar.entity.CalculatorCostListItem;

import java.util.List;

public class CalculatorCostListAdapter extends android.widget.BaseAdapter {

    /**
     * Held by reference as passed in; getCount reads its size, so it must not be null.
     */
    private List<CalculatorCostListItem>        mCostList;
    private OnListItemStateChangedListener mListener;

    public interface OnListItemStateChangedListener {
        void onListItemChangeBtnClicked(String costTitle);
    }

    public CalculatorCostListAdapter(List<CalculatorCostListItem> costList) {
        this.mCostList = costList;
    }

    @Override
    public int getCount() {
        return mCostList.size();
    }

    /**
     * No item object or stable id is exposed: getItem always returns null and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row always
        // gets the layout that matches its own item.
        View view;
        ImageView checkImageView;
        if (mCostList.get(position).isChangeable()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_calculator_cost_changeable, parent, false);
            TextView titleTextView = (TextView) view.findViewById(R.id.listitem_calculator_cost_title);
            TextView subtitleTextView = (TextView) view.findViewById(R.id.listitem_calculator_cost_subtitle);
            TextView costTextView = (TextView) view.findViewById(R.id.listitem_calculator_cost_cost);
            TextView changeButton = (TextView) view.findViewById(R.id.listitem_calculator_cost_change);
            checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
            titleTextView.setText(mCostList.get(position).getTitle());
            subtitleTextView.setText(mCostList.get(position).getSubtitle());
            // Appending an empty string turns the cost into text before it is set.
            costTextView.setText(mCostList.get(position).getCost() + "");
            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subtitle is looked up through the button's parent at click time, so the
                    // listener receives whatever that row's subtitle view currently shows, not the
                    // title.
                    TextView subtitleTextView = (TextView) ((View) v.getParent()).findViewById(R.id.listitem_calculator_cost_subtitle);
                    if (mListener != null) {
                        mListener.onListItemChangeBtnClicked(subtitleTextView.getText().toString());
                    }
                }
            });
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_calculator_cost_unchangeable, parent, false);
            TextView titleTextView = (TextView) view.findViewById(R.id.listitem_calculator_cost_title);
            TextView costTextView = (TextView) view.findViewById(R.id.listitem_calculator_cost_cost);
            // Both layouts use the same id for the check icon, so the checked-state step below
            // works for either branch.
            checkImageView = (ImageView) view.findViewById(R.id.listitem_calculator_check_imageview);
            titleTextView.setText(mCostList.get(position).getTitle());
            costTextView.setText(mCostList.get(position).getCost() + "");
        }
        if (mCostList.get(position).isChecked()) {
            checkImageView.setImageResource(R.mipmap.ic_checked);
        } else {
            checkImageView.setImageResource(R.mipmap.ic_unchecked);
        }
        return view;
    }

    /**
     * Only one listener is kept; a later call replaces it, and with null the button clicks do
     * nothing.
     */
    public void setOnListItemChangeBtnClickListener(OnListItemStateChangedListener listener) {
        this.mListener = listener;
    }
}
