package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Violation;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;

import java.util.List;

/**
 * Violation rows of one car: time, place, behaviour, points and fine, with a pay button on rows
 * that carry a fine. When no row carries one, the one-key-pay bar is told to hide.
 */
public class ViolationDetailAdapter extends BaseAdapter {

    public interface OnPayListener {
        void payFine(Violation violation);
    }

    public interface OnOneKeyPayListener {
        void setVisibility();
    }

    private final Context mContext;
    private List<Violation> mViolations;
    private OnPayListener mOnPayListener;
    private OnOneKeyPayListener mOnOneKeyPayListener;

    public ViolationDetailAdapter(Context context, List<Violation> violations) {
        this.mContext = context;
        this.mViolations = violations;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    public void setOnOneKeyPayListener(OnOneKeyPayListener onOneKeyPayListener) {
        this.mOnOneKeyPayListener = onOneKeyPayListener;
        checkOneKeyPay();
    }

    public void updateViolations(List<Violation> violations) {
        this.mViolations = violations;
        checkOneKeyPay();
        notifyDataSetChanged();
    }

    private static boolean hasFine(Violation violation) {
        return violation.actualFine != null ? violation.actualFine > 0 : violation.fineNumber != null && violation.fineNumber > 0;
    }

    private void checkOneKeyPay() {
        if (mOnOneKeyPayListener == null) {
            return;
        }
        if (mViolations != null) {
            for (Violation violation : mViolations) {
                if (hasFine(violation)) {
                    return;
                }
            }
        }
        mOnOneKeyPayListener.setVisibility();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViolationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_violation_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ViolationViewHolder holder = (ViolationViewHolder) viewHolder;
        final Violation violation = mViolations.get(i);
        holder.tvTime.setText(violation.time == null ? "" : SystemUtils.getDateString("yyyy-MM-dd HH:mm", violation.time));
        holder.tvAddress.setText(violation.address);
        holder.tvBehavior.setText(violation.behavior);
        holder.tvPoints.setText(mContext.getString(R.string.violation_detail_points, violation.deductPoints == null ? 0 : violation.deductPoints));
        Integer fine = violation.actualFine != null ? violation.actualFine : violation.fineNumber;
        holder.tvFine.setText(mContext.getString(R.string.violation_detail_fine, fine == null ? 0 : fine));
        holder.tvPay.setVisibility(hasFine(violation) ? View.VISIBLE : View.GONE);
        holder.tvPay.setOnClickListener(v -> {
            if (mOnPayListener != null) {
                mOnPayListener.payFine(violation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mViolations == null ? 0 : mViolations.size();
    }

    class ViolationViewHolder extends BaseViewHolder {
        TextView tvTime;
        TextView tvAddress;
        TextView tvBehavior;
        TextView tvPoints;
        TextView tvFine;
        TextView tvPay;

        ViolationViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_violation_detail_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_violation_detail_address);
            tvBehavior = (TextView) itemView.findViewById(R.id.tv_violation_detail_behavior);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_violation_detail_points);
            tvFine = (TextView) itemView.findViewById(R.id.tv_violation_detail_fine);
            tvPay = (TextView) itemView.findViewById(R.id.tv_violation_detail_pay);
        }
    }
}
