/*
 * Drawer fragment that lists string options, highlights one row, and reports taps and closing to
 * its host activity. onAttach takes the host as the OnItemCheckListener when it is an
 * AppCompatActivity, and onInitView finds the views and wires both click handlers.
 * refreshWithNewData needs those views, so it must run after onInitView; it rebuilds the adapter
 * with the checked index. On a row tap, changeCheckedPosition recolours only the old and new rows
 * that are on screen, and then the listener receives the position.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.adapter.CalculatorDrawerAdapter;

import java.util.List;

public class CalculatorActivityDrawerFragment extends BaseFragment {

    private TextView mTitleTextView;
    private ListView mContentListView;

    private View mView;

    private int mCheckedPosition;

    private  OnItemCheckListener mItemCheckListener;

    public interface OnItemCheckListener {
        public void onItemChecked(int position);
        public void onCloseClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is an AppCompatActivity must implement OnItemCheckListener, or this cast
        // throws ClassCastException. Any other context leaves the listener null, so taps only
        // recolour rows.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mItemCheckListener = (OnItemCheckListener) activity;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.drawer_fragment_calculator_activity;
    }

    @Override
    protected void onInitView() {
        mView = rootView;
        initViews();
    }

    /**
     * A new adapter is built each time, so the highlight comes from checkedPosition and not from
     * earlier taps.
     */
    public void refreshWithNewData(List<String> content, String title, int checkedPosition) {
        mCheckedPosition = checkedPosition;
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
                if (mItemCheckListener != null) {
                    mItemCheckListener.onCloseClicked();
                }
            }
        });
        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeCheckedPosition(position);
                if (mItemCheckListener != null) {
                    mItemCheckListener.onItemChecked(position);
                }
            }
        });
    }

    private void changeCheckedPosition(int position) {
        // ListView children exist only for visible rows, so adapter positions are shifted by the
        // first visible index. For example, with row 10 first on screen, checked row 12 maps to
        // child 2. A row that is off screen gives null and is skipped.
        int firstVisiblePosition = mContentListView.getFirstVisiblePosition();
        changeItemContentColor(mContentListView.getChildAt(mCheckedPosition - firstVisiblePosition), false);
        changeItemContentColor(mContentListView.getChildAt(position - firstVisiblePosition), true);
        // Stored after recolouring so the next tap can reset this row to the unchecked colour.
        mCheckedPosition = position;
    }

    /**
     * Checked rows use cB1 and the rest use cG3. itemView must contain the drawer child text view;
     * a null itemView (row not on screen) is skipped.
     */
    private void changeItemContentColor(View itemView, boolean checked) {
        if (itemView == null) {
            return;
        }
        TextView textView = (TextView) itemView.findViewById(R.id.textview_listitem_drawer_child);
        if (checked) {
            textView.setTextColor(getActivity().getResources().getColor(R.color.cB1));
        } else {
            textView.setTextColor(getActivity().getResources().getColor(R.color.cG3));
        }
    }
}
