/*
 * Drawer that shows a titled list of strings with one of them checked, and reports taps and closes
 * to its host. The host is taken as an OnItemCheckListener in onAttach. refreshWithNewData can
 * only run after onInitViews has found the views. A tap recolors the old and new rows directly and
 * then calls onItemChecked.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CalculatorDrawerAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.List;

public class CalculatorActivityDrawerFragment extends BaseFragment {

    private View mView;
    private TextView mTitleTextView;
    private ListView mContentListView;
    private int mCheckedPosition;
    private OnItemCheckListener mItemCheckListener;

    public CalculatorActivityDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An AppCompatActivity host that does not implement OnItemCheckListener makes this cast
        // throw. With any other context the listener stays null, and taps report nothing.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mItemCheckListener = (OnItemCheckListener)activity;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.drawer_fragment_calculator_activity;
    }

    @Override
    protected void onInitViews() {
        mView = rootView;
        initViews();
    }

    public void refreshWithNewData(List<String> content, String title, int checkedPosition) {
        mCheckedPosition = checkedPosition;
        // A new adapter is built on each call, so the list redraws with the given checked
        // position.
        mContentListView.setAdapter(new CalculatorDrawerAdapter(content, mCheckedPosition));
        mTitleTextView.setText(title);
    }

    private void initViews() {
        mTitleTextView = (TextView) mView.findViewById(R.id.textview_fragment_calculator_drawer_choose_title);

        mContentListView = (ListView) mView.findViewById(R.id.listview_fragment_calculator_drawer_choose);

        TextView closeTextview = (TextView) mView.findViewById(R.id.textview_fragment_calculator_drawer_choose_close);
        closeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemCheckListener!=null){
                    mItemCheckListener.onCloseClicked();
                }
            }
        });

        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeCheckedPosition(position);

                if(mItemCheckListener!=null){
                    mItemCheckListener.onItemChecked(position);
                }
            }
        });
    }

    /**
     * getChildAt counts from the first visible row, so with first visible 3 and checked 5 it reads
     * child 2. A row that is off screen, above or below, gives null and is skipped.
     */
    private void changeCheckedPosition(int position) {
        int firstVisible = mContentListView.getFirstVisiblePosition();
        View oldItemView = mContentListView.getChildAt(mCheckedPosition - firstVisible);
        if (oldItemView != null) {
            changeItemContentColor(oldItemView, false);
        }
        View newItemView = mContentListView.getChildAt(position - firstVisible);
        if (newItemView != null) {
            changeItemContentColor(newItemView, true);
        }
        mCheckedPosition = position;
    }

    /**
     * Checked rows use colorB1 and unchecked rows use G3. The item view must contain
     * textview_listitem_drawer_child.
     */
    private void changeItemContentColor(View itemView, boolean checked) {
        TextView textView = (TextView) itemView.findViewById(R.id.textview_listitem_drawer_child);
        if (checked) {
            textView.setTextColor(getActivity().getResources().getColor(R.color.colorB1));
        } else {
            textView.setTextColor(getActivity().getResources().getColor(R.color.G3));
        }
    }

    /**
     * onItemChecked receives the tapped position after the row has been recolored.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position);

        void onCloseClicked();
    }
}
