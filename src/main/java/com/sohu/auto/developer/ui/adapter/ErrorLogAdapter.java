/*
 * Feeds stored ErrorLog records to a RecyclerView, one inflated item row per record. setErrorLogs
 * appends records and refreshes the list. onBindViewHolder hands each record to its ItemHolder,
 * which fills the row's text, colours it by the crash flag and, on tap, opens ErrorLogActivity for
 * the record it currently holds.
 */
package com.sohu.auto.developer.ui.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.entity.ErrorLog;
import com.sohu.auto.developer.ui.ErrorLogActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrorLogAdapter extends RecyclerView.Adapter {
    /**
     * Time of day only, so rows show e.g. 14:05:09 without the date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    List<ErrorLog> mErrorLogs;

    public ErrorLogAdapter() {
        this.mErrorLogs = new ArrayList<>();
    }


    /**
     * Adds to whatever is already held rather than replacing it, so calling this twice with the
     * same list shows each record twice.
     */
    public void setErrorLogs(List<ErrorLog> errorLogs) {
        mErrorLogs.addAll(errorLogs);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_error_log, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) holder;
        ErrorLog errorLog = mErrorLogs.get(position);
        itemHolder.setErrorLog(errorLog);
    }

    @Override
    public int getItemCount() {
        return mErrorLogs.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * The record last bound to this holder. Holders are reused while scrolling, so this field
         * changes on each bind.
         */
        ErrorLog mErrorLog;
        TextView tvDetailMessage;
        TextView tvStackTrace;
        TextView tvId;
        TextView tvCTime;
        TextView tvUTime;
        TextView tvTimes;

        public ItemHolder(View itemView) {
            super(itemView);
            tvDetailMessage = (TextView) itemView.findViewById(R.id
                    .tv_error_log_list_fragment_detail_message);
            tvStackTrace = (TextView) itemView.findViewById(R.id
                    .tv_error_log_list_fragment_stack_trace);
            tvId = (TextView) itemView.findViewById(R.id.tv_error_log_list_fragment_id);
            tvCTime = (TextView) itemView.findViewById(R.id.tv_error_log_list_fragment_ctime);
            tvUTime = (TextView) itemView.findViewById(R.id.tv_error_log_list_fragment_utime);
            tvTimes = (TextView) itemView.findViewById(R.id.tv_error_log_list_fragment_times);

            // The listener is set once per holder and reads mErrorLog at tap time, so it opens
            // whichever record is bound at that moment. The item view's context must be a
            // BaseActivity for the cast to succeed.
            itemView.setOnClickListener(v -> {
                BaseActivity activity = (BaseActivity) itemView.getContext();
                Intent toErrorLogActivity = new Intent(activity, ErrorLogActivity.class);
                toErrorLogActivity.putExtra(ErrorLogActivity.EXTRA_LONG_ID, mErrorLog.id);
                activity.startActivity(toErrorLogActivity);
            });
        }

        public void setErrorLog(ErrorLog errorLog) {
            mErrorLog = errorLog;
            // Picks the IsCrash or IsNotCrash colour from the record's crash flag.
            itemView.setBackgroundColor(errorLog.isCrash ? ContextCompat.getColor(itemView
                    .getContext(), R.color.IsCrash) : ContextCompat.getColor(itemView
                    .getContext(), R.color.IsNotCrash));
            tvDetailMessage.setText(errorLog.getDetailMessage());
            StackTraceElement[] elements = errorLog.getStackTraceElements();
            // Only the top frame is shown, as class name and line, e.g. com.example.Foo:42. A null
            // or empty stack clears the text so a reused row keeps no stale frame.
            if (elements != null && elements.length > 0) {
                StackTraceElement element = elements[0];
                tvStackTrace.setText(element.getClassName() + ":" + element.getLineNumber());
            } else {
                tvStackTrace.setText("");
            }
            tvId.setText(errorLog.getId() + "");
            tvCTime.setText("cT:" + sdf.format(new Date(errorLog.getCTime())));
            tvUTime.setText("uT:" + sdf.format(new Date(errorLog.getUTime())));
            tvTimes.setText("Times:" + errorLog.getTimes());

        }
    }
}
