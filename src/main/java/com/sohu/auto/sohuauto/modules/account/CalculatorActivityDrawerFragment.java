/*
 * Shows a titled list of options in a drawer and highlights the checked row. onAttach casts an
 * AppCompatActivity host to OnItemCheckListener, which then receives row taps and taps on the
 * close text. refreshWithNewData replaces the adapter, title and checked position, so it can only
 * run after onCreateView has found the views. A row tap recolours the old and new rows in place
 * and then notifies the listener.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.account.adapter.CalculatorDrawerAdapter;

import java.util.List;

public class CalculatorActivityDrawerFragment extends BaseFragment {
    private View mView;
    private TextView mTitleTextView;
    private ListView mContentListView;
    /**
     * Adapter position of the highlighted row; set by refreshWithNewData and by each row tap.
     */
    private int mCheckedPosition;

    private OnItemCheckListener mItemCheckListener;

    /**
     * Implemented by the host activity; each call is skipped when no listener was attached.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int itemPosition);

        void onCloseClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host is cast; such a host that does not implement
        // OnItemCheckListener makes the cast throw ClassCastException.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mItemCheckListener = (OnItemCheckListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.drawer_fragment_calculator_activity, container, false);
        initViews();
        return mView;
    }

    public void refreshWithNewData(List<String> content, String title, int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
        // A new adapter is built on every call, with the checked position handed to it.
        mContentListView.setAdapter(new CalculatorDrawerAdapter(content, this.mCheckedPosition));
        mTitleTextView.setText(title);
    }

    private void initViews() {
        mTitleTextView = (TextView) mView
                .findViewById(R.id.textview_fragment_calculator_drawer_choose_title);
        mContentListView = (ListView) mView
                .findViewById(R.id.listview_fragment_calculator_drawer_choose);
        TextView closeTextview = (TextView) mView
                .findViewById(R.id.textview_fragment_calculator_drawer_choose_close);
        closeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemCheckListener) {
                    mItemCheckListener.onCloseClicked();
                }
            }
        });
        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeCheckedPosition(position);
                if (null != mItemCheckListener) {
                    mItemCheckListener.onItemChecked(position);
                }
            }
        });
    }

    /**
     * getChildAt takes an index among the visible children, so adapter positions are shifted by
     * the first visible position. Example: first visible 3, old checked 5 and new 7 give children
     * 2 and 4. A row that is off screen yields null and is skipped.
     */
    private void changeCheckedPosition(int position) {
        int firstVisible = mContentListView.getFirstVisiblePosition();
        View oldItemView = mContentListView.getChildAt(mCheckedPosition - firstVisible);
        if (null != oldItemView) {
            changeItemContentColor(oldItemView, false);
        }
        View newItemView = mContentListView.getChildAt(position - firstVisible);
        if (null != newItemView) {
            changeItemContentColor(newItemView, true);
        }
        // Updated even when neither row was on screen to recolour.
        mCheckedPosition = position;
    }

    private void changeItemContentColor(View itemView, boolean checked) {
        TextView textView = (TextView) itemView.findViewById(R.id.textview_listitem_drawer_child);
        if (checked) {
            // The checked row gets colour B1 and an unchecked row gets G3.
            textView.setTextColor(getActivity().getResources().getColor(R.color.B1));
        } else {
            textView.setTextColor(getActivity().getResources().getColor(R.color.G3));
        }
    }
}
