/*
 * Shows a bottom-anchored, full-width dialog with a grid of plate-region short names taken from
 * the passed list, and highlights the entry at the given position. AbbrAdapter reads the dialog's
 * mLicenseAreas directly, so the grid's size and labels follow that list. Tapping a cell forwards
 * its index to the registered OnDialogSelectedListener. Nothing here dismisses the dialog or moves
 * the highlight, so any reaction is left to the listener.
 */
package com.sohu.auto.violation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.violation.entity.LicenseArea;

import java.util.List;

/**
 * 功能描述:车牌号地域简称选择dialog</br>
 */

public class LicenseAreaDialog extends Dialog {


    /**
     * Shared with AbbrAdapter, which uses it for both the cell count and each cell's label; the
     * reference is stored as given.
     */
    List<LicenseArea> mLicenseAreas;
    /**
     * May stay null; taps are then ignored because the adapter checks for null on every click.
     */
    OnDialogSelectedListener onDialogSelectedListener;

    public void setOnDialogSelectedListener(OnDialogSelectedListener onDialogSelectedListener) {
        this.onDialogSelectedListener = onDialogSelectedListener;
    }

    public LicenseAreaDialog(@NonNull Context context, List<LicenseArea> licenseAreas, int selectedPosition) {
        super(context, R.style.DialogWidthMatchParent);
        mLicenseAreas = licenseAreas;
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // size set below decides the dialog's width and height.
        RelativeLayout containerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_select_car_abbr, null);
        GridView gvAbbr = (GridView) containerView.findViewById(R.id.gv_select_car_abbr);
        AbbrAdapter abbrAdapter = new AbbrAdapter(context, selectedPosition);
        gvAbbr.setAdapter(abbrAdapter);
        setContentView(containerView);



        // These window settings come after setContentView and pin the dialog to the screen bottom
        // at full width, with the height fitting the grid.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 高度自适应
        window.setWindowAnimations(R.style.DialogStyleAnimation); // 底部动画
        setCanceledOnTouchOutside(true); // 外部点击取消
        setCancelable(true); // 物理按钮取消
    }


    class AbbrAdapter extends BaseAdapter {
        private LayoutInflater mInflate;
        private Context mContext;
        /**
         * Fixed at construction. getView compares every position against it, so only that one cell
         * gets the pressed background, and a value outside 0..size-1 highlights nothing.
         */
        private int mSelectedPosition;

        public AbbrAdapter(Context context, int selectedPosition) {
            mContext = context;
            mSelectedPosition = selectedPosition;
            mInflate = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mLicenseAreas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled through convertView, so the background, text and click listener
            // are rebound on every call, not only on inflation. Otherwise a reused cell would keep
            // another cell's highlight or report its old position.
            AbbrViewHolder abbrViewHolder = null;
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.item_select_car_abbr, null);
                abbrViewHolder = new AbbrViewHolder();
                abbrViewHolder.rlCarAbbr = (RelativeLayout) convertView.findViewById(R.id.rl_select_car_abbr_item);
                abbrViewHolder.tvCarAbbr = (TextView) convertView.findViewById(R.id.tv_select_abbr_dialog_item);
                convertView.setTag(abbrViewHolder);
            } else {
                abbrViewHolder = (AbbrViewHolder) convertView.getTag();
            }
            // For example, with selectedPosition 2 the cell at position 2 gets
            // list_selector_pressed and all others get bg_item_car_abbr.
            if (mSelectedPosition == position) {
                abbrViewHolder.rlCarAbbr.setBackgroundResource(R.drawable.list_selector_pressed);
            } else {
                abbrViewHolder.rlCarAbbr.setBackgroundResource(R.drawable.bg_item_car_abbr);
            }
            abbrViewHolder.tvCarAbbr.setText(mLicenseAreas.get(position).getShortName());
            // The lambda captures this call's position, so a tap reports the index into
            // mLicenseAreas, not the region object itself.
            abbrViewHolder.rlCarAbbr.setOnClickListener((View v) -> {
                if (onDialogSelectedListener != null) {
                    onDialogSelectedListener.selectPosition(position);
                }
            });
            return convertView;
        }

        class AbbrViewHolder {
            RelativeLayout rlCarAbbr;
            TextView tvCarAbbr;
        }
    }

    /**
     * Callback that receives the tapped grid index.
     */
    public interface OnDialogSelectedListener {
        void selectPosition(int position);
    }

}
