/*
 * Shows a province picker in which each row pairs a short name with a full name taken from two
 * parallel lists at the same index. The row count comes from the short-name list, so the full-name
 * list must be at least as long. The row at the selected position gets the pressed background, and
 * every other row gets the normal one. Tapping a row only reports its position to
 * OnDialogSelectedListener. Changing the highlight is left to the caller, which passes the new
 * position to setSelectedPosition.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

import java.util.List;

/**
 * 车辆地区Adapter
 */
public class CarAreaAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflate;

    /**
     * Starts at 0, so the first row is highlighted until the caller sets another position.
     */
    private int mSelectedPosition;

    private List<String> provinceFullName;
    private List<String> provinceShortName;
    private OnDialogSelectedListener onDialogSelectedListener;


    public CarAreaAdapter(Context context, List<String> shortName, List<String> fullName) {
        this.mContext = context;
        this.provinceFullName = fullName;
        this.provinceShortName = shortName;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return provinceShortName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than a province name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaViewHolder = null;


        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.dialog_adapter_car_area, null);
            // The holder's constructor already calls initView, so a new row is filled in with no
            // separate bind step.
            areaViewHolder = new AreaViewHolder(convertView, position);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
            // The position must be updated before initView so that the highlight, the texts and
            // the reported click all match the row now being shown.
            areaViewHolder.position = position;
            areaViewHolder.initView();
        }

        return convertView;
    }

    /**
     * Rows are not refreshed here. A row reads the selection only when its view is bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    class AreaViewHolder {

        private int position;
        private View view;

        TextView tvCarAreaShortName;
        TextView tvCarAreaFullName;

        RelativeLayout rlOut;


        public AreaViewHolder(View view, int postion) {
            this.view = view;
            // The position is set at construction and on each rebind. Clicks and the highlight use this value.
            this.position = postion;
            tvCarAreaShortName = (TextView) view.findViewById(R.id.carAreaTextView);
            tvCarAreaFullName = (TextView) view.findViewById(R.id.fullNameCarAreaTextView);

            rlOut = (RelativeLayout) view.findViewById(R.id.outRl);

            initView();
        }

        private void initView() {
            // The selection is read at bind time, so a later change appears only on rows bound
            // after it.
            if (mSelectedPosition == position) {
                rlOut.setBackgroundResource(R.drawable.list_selector_pressed);
            } else {
                rlOut.setBackgroundResource(R.drawable.item_car_area_xml);
            }
            tvCarAreaShortName.setText(provinceShortName.get(position));
            tvCarAreaFullName.setText(provinceFullName.get(position));

            // The listener must be set before any row is tapped. The lambda reads the holder's
            // position field when the tap happens, so it reports the position from the most recent
            // bind.
            rlOut.setOnClickListener(v -> {
                onDialogSelectedListener.onSelected(position);
            });

        }
    }

    public void setOnDialogSelectedListener(OnDialogSelectedListener onDialogSelectedListener) {
        this.onDialogSelectedListener = onDialogSelectedListener;
    }

    public interface OnDialogSelectedListener {
        void onSelected(int position);
    }
}
