/*
 * Lists filter options as checkboxes, where option 0 acts as the default choice that stands for
 * "none of the others". Each bind sets the checkbox from the option and attaches a fresh listener
 * that holds the position and the option. When the user changes a box, the listener updates the
 * flags, enforces the rule between option 0 and the rest, and redraws every row. The onBind flag
 * keeps changes made during binding from being treated as user input.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionOption;

import java.util.List;

public class SearchByConditionOptionAdapter extends BaseAdapter {

    Context context;
    /**
     * The same list the caller passed in; getOptions returns it directly, so the caller sees the
     * updated isCheck flags.
     */
    public List<SearchByConditionOption> options;
    public Handler handler;

    /**
     * True only while onBindViewHolder runs. setChecked there can fire the listener left on a
     * recycled checkbox, and this flag makes that listener ignore the call.
     */
    private boolean onBind;

    public SearchByConditionOptionAdapter(Context context, List<SearchByConditionOption> options) {
        this.context = context;
        this.options = options;
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_search_by_condition_option, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public List<SearchByConditionOption> getOptions() {
        return options;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);

        onBind = true;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        SearchByConditionOption option = options.get(i);
        holder.content.setText(option.name);

        holder.checkBox.setChecked(option.isCheck);
        // Replaces any listener from an earlier bind, so the callback acts on this row's position
        // and option.
        holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener(i, option));

        onBind = false;
    }

    private class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        int pos;
        SearchByConditionOption option;

        public OnCheckedChangeListener(int pos, SearchByConditionOption option) {
            this.pos = pos;
            this.option = option;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Example with option 0 plus four others: checking 0 clears the others, and unchecking
            // 0 turns it back on. Unchecking the last checked other turns 0 back on. Checking the
            // fourth other (all 4 of 5-1) checks 0 and clears all others. Any other mix clears 0.
            if (!onBind) {
                option.isCheck = isChecked;
                if (pos == 0) {
                    if (isChecked) {
                        setOthersUnChecked();
                    } else {
                        setDefaultChecked();
                    }
                } else if (othersSelectSum() == 0) {
                    setDefaultChecked();
                } else if (othersSelectSum() == options.size() - 1) {
                    options.get(0).isCheck = true;
                    setOthersUnChecked();
                } else {
                    options.get(0).isCheck = false;
                }
                // Redraws all rows, because the rules above can change flags on rows other than
                // the one tapped.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts checked options from index 1 on, leaving out the default option 0.
     */
    private int othersSelectSum() {
        int sum = 0;
        for (int i = 1; i < options.size(); i++) {
            if (options.get(i).isCheck) {
                sum++;
            }
        }
        return sum;
    }

    private void setOthersUnChecked() {
        for (int i = 1; i < options.size(); i++) {
            options.get(i).isCheck = false;
        }
    }

    private void setDefaultChecked() {
        // Assumes the list has at least one option, at index 0.
        options.get(0).isCheck = true;
    }

    private class ItemViewHolder extends BaseViewHolder {

        TextView content;
        CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            content = (TextView) itemView.findViewById(R.id.content);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
