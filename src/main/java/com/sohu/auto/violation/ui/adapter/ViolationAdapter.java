/*
 * Renders each ViolationDetail as a list row. The holder looks up its five text views once at
 * construction, and on each bind fills them with the formatted violation time, the address, the
 * behaviour text, the fine and the deducted points.
 */
package com.sohu.auto.violation.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.Violation;

public class ViolationAdapter extends SHBaseAdapter<Violation.ViolationDetail> {

    @Override
    public BaseViewHolder<Violation.ViolationDetail>
                         onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_violation, parent, false);
        return new ViolationViewHolder(view);
    }

    class ViolationViewHolder extends BaseViewHolder<Violation.ViolationDetail> {
        public TextView tvViolationDate;
        public TextView tvViolationAddress;
        public TextView tvViolationDetail;
        public TextView tvViolationPoint;
        public TextView tvViolationFine;

        public ViolationViewHolder(View itemView) {
            super(itemView);
            tvViolationDate = (TextView) itemView.findViewById(R.id.tv_violation_detail_item_date);
            tvViolationAddress = (TextView) itemView
                    .findViewById(R.id.tv_violation_detail_item_address);
            tvViolationDetail = (TextView) itemView
                    .findViewById(R.id.tv_violation_detail_item_behavior);
            tvViolationPoint = (TextView) itemView
                    .findViewById(R.id.tv_violation_detail_item_points);
            tvViolationFine = (TextView) itemView.findViewById(R.id.tv_violation_detail_item_fine);
        }

        @Override
        public void setData(Violation.ViolationDetail violation, int position) {
            // The pattern gives a zero-padded month and day and a 24-hour clock, so a violation at
            // 3:05 pm shows 15:05 as its time part.
            tvViolationDate.setText(TimeUtils.formatDate(violation.violationTime, "yyyy-MM-dd HH:mm"));
            tvViolationAddress.setText(violation.address);
            tvViolationDetail.setText(violation.behavior);
            // Concatenating with an empty string turns the numbers into text; if a field is an
            // int, passing it straight to setText would pick the string-resource-id overload
            // instead.
            tvViolationFine.setText("" + violation.fineNumber);
            tvViolationPoint.setText("" + violation.deductPoints);
        }
    }
}
