/*
 * Feeds a list widget with Violation records, one row per record showing its time, address,
 * behavior, fine and points. getView inflates a row and caches its text views in a
 * ViolationViewHolder stored as the view's tag only when no recycled view is passed in, and
 * recycled rows reuse that tag. Fine and points show a fixed text when their value is null.
 * updateViolations swaps the whole list and refreshes every row.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import java.util.List;

public class ViolationAdapter extends BaseAdapter {

    /**
     * Kept by reference and must be non-null, since getCount and getView read it directly.
     */
    private List<Violation> mViolations;
    private Context mContext;
    private LayoutInflater mInflater;

    public ViolationAdapter(List<Violation> violations, Context context) {
        mViolations = violations;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row is redrawn.
     */
    public void updateViolations(List<Violation> violations) {
        mViolations = violations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViolations.size();
    }

    @Override
    public Object getItem(int position) {
        return mViolations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the row position, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViolationViewHolder violationViewHolder;

        // A fresh view is inflated and its holder attached as the tag. A recycled view already
        // carries its holder, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_violation, null);
            violationViewHolder = new ViolationViewHolder();
            violationViewHolder.tvViolationDate = (TextView) convertView.findViewById(R.id.tv_violation_detail_item_date);
            violationViewHolder.tvViolationAddress = (TextView) convertView.findViewById(R.id.tv_violation_detail_item_address);
            violationViewHolder.tvViolationDetail = (TextView) convertView.findViewById(R.id.tv_violation_detail_item_behavior);
            violationViewHolder.tvViolationPoint = (TextView) convertView.findViewById(R.id.tv_violation_detail_item_points);
            violationViewHolder.tvViolationFine = (TextView) convertView.findViewById(R.id.tv_violation_detail_item_fine);
            convertView.setTag(violationViewHolder);

        } else {
            violationViewHolder = (ViolationViewHolder) convertView.getTag();
        }

        Violation violation = mViolations.get(position);
        // The time is formatted with the pattern "yyyy-MM-dd HH:mm", so seconds are dropped.
        violationViewHolder.tvViolationDate.setText(ToolUtils.formatDate(violation.time, "yyyy-MM-dd HH:mm"));
        violationViewHolder.tvViolationAddress.setText(violation.address);
        violationViewHolder.tvViolationDetail.setText(violation.behavior);
        // A non-null fine is turned into text by concatenating with "", so 200 becomes "200". Both
        // branches always set text, so a recycled row never keeps the previous record's value.
        if(violation.fineNumber!= null){
            violationViewHolder.tvViolationFine.setText(violation.fineNumber+"");
        }else{
            violationViewHolder.tvViolationFine.setText("交管局未提供");
        }
        // Points follow the same rule as the fine: the number is shown as text, and null gets the
        // same fixed text.
        if(violation.deductPoints!= null){
            violationViewHolder.tvViolationPoint.setText(violation.deductPoints+"");
        }else{
            violationViewHolder.tvViolationPoint.setText("交管局未提供");
        }
        return convertView;
    }

    /**
     * A plain holder whose fields are filled once in getView when the row is inflated.
     */
    class ViolationViewHolder {
        public TextView tvViolationDate;
        public TextView tvViolationAddress;
        public TextView tvViolationDetail;
        public TextView tvViolationPoint;
        public TextView tvViolationFine;
    }

}
