/*
 * Shows a model's trims as a grouped list: each group header is a key of the map passed to
 * setTrims, and each child row is one Trim listed under that key. Group positions are resolved
 * through mGroupNames, which holds the map keys in insertion order, so group n's children are the
 * list stored under the n-th key. Each row shows prices, drive and transmission, a popularity bar
 * and a compare toggle. Taps go to the calculator, price enquiry, trim detail and compare actions
 * on the supplied view. The compare set belongs to the caller and is edited in place when a row's
 * compare button is tapped.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.ModelSummaryContract;
import com.sohu.auto.searchcar.entity.Trim;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrimAdapter extends BaseGroupedAdapter {
    /**
     * LinkedHashMap keeps the keys in the order the caller inserted them, and that is the order
     * the groups appear on screen.
     */
    private Map<String, List<Trim>> mTrims = new LinkedHashMap<>();
    private List<String> mGroupNames = new ArrayList<>();
    /**
     * Ids are stored as strings built with "" + getId(), so every lookup and edit must use the
     * same conversion.
     */
    private Set<String> mCompareIds = new HashSet<>();
    private View mTarget;
    private ModelSummaryContract.IView mIView;

    public TrimAdapter(ModelSummaryContract.IView iView) {
        mIView = iView ;
    }

    /**
     * 设置trim数据
     *
     * @param trims
     */
    public void setTrims(LinkedHashMap<String, List<Trim>> trims, Set<String> compareTrimIds) {
        // The map and name list are cleared and refilled rather than replaced, which keeps
        // mGroupNames index-aligned with the map's key order.
        mTrims.clear() ;
        mGroupNames.clear() ;
        // The caller's set is kept by reference, not copied, so the toggles in toCompare change
        // the caller's set directly.
        mCompareIds = compareTrimIds;
        mTrims.putAll(trims);
        for (Map.Entry<String, List<Trim>> set : mTrims.entrySet()) {
            mGroupNames.add(set.getKey());
        }
        // The group names are rebuilt before resetItemType and the full refresh, so both see the
        // new data.
        resetItemType();
        notifyDataSetChanged();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mTrims == null ? 0 : mTrims.get(mGroupNames.get(groupPosition)).size();
    }

    @Override
    public int getGroupCount() {
        return mTrims == null ? 0 : mTrims.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_summary, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_summary_group, parent, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ChildHolder childHolder = (ChildHolder) holder;
        childHolder.setData(mTrims.get(mGroupNames.get(groupPosition)).get(childPosition));
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupHolder groupHolder = (GroupHolder) holder;
        groupHolder.setData(mGroupNames.get(position));
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public GroupHolder(View itemView) {
            super(itemView);
            // The group layout's root view is itself the title TextView.
            tvTitle = (TextView) itemView;
        }

        public void setData(String data) {
            tvTitle.setText(data);
        }
    }

    private class ChildHolder extends RecyclerView.ViewHolder {
        TextView tvTrimYearName;
        TextView tvConfig;
        TextView tvGuidePrice;
        TextView tvMinPrice;
        TextView tvCompare;
        ProgressBar pbPercentage;
        TextView tvAttention;
        Trim mTrim;

        public ChildHolder(View itemView) {
            super(itemView);
            tvTrimYearName = (TextView) itemView.findViewById(R.id.tv_item_model_summary_trim_year_name);
            tvConfig = (TextView) itemView.findViewById(R.id.tv_item_model_summary_config);
            tvGuidePrice = (TextView) itemView.findViewById(R.id.tv_item_model_summary_reference_price);
            tvMinPrice = (TextView) itemView.findViewById(R.id.tv_item_model_summary_min_price);
            tvCompare = (TextView) itemView.findViewById(R.id.tv_item_model_summary_compare);
            // Listeners are attached once per holder and read mTrim at click time, so they always
            // act on the trim last bound to this row.
            tvCompare.setOnClickListener(v -> toCompare(itemView));
            itemView.findViewById(R.id.tv_item_model_summary_calculator).
                    setOnClickListener(v -> mIView.toCalculatorActivity("" + mTrim.getId()));
            itemView.findViewById(R.id.tv_item_model_summary_ask_min_price)
                    .setOnClickListener((v) -> {
                        // The enquiry tap is logged as an analytics event before navigating.
                        MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_Enquire1");
                        mIView.toEnquirePriceActivity("" + mTrim.getId());
                    });
            pbPercentage = (ProgressBar) itemView.findViewById(R.id.pb_item_model_summary_pv_percentage);
            tvAttention = (TextView) itemView.findViewById(R.id.tv_item_model_summary_attention_label);
            itemView.setOnClickListener(v -> {
                mIView.toTrimActivity(mTrim);
            });
        }

        private void toCompare(View itemView) {
            // compareTrim is notified first, and then the local set is toggled. `compared` holds
            // the state before the toggle, so the button is styled for the new state. For example,
            // a trim already in the set is removed and the button goes back to "加入对比" in cB1,
            // which is what setData draws for a trim that is not in the set.
            mIView.compareTrim(mTrim);
            boolean compared = mCompareIds.contains("" + mTrim.getId());
            if (compared) {
                MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_CancelPK");
                mCompareIds.remove("" + mTrim.getId());
            } else {
                MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_AddPK");
                mCompareIds.add("" + mTrim.getId());
            }
            tvCompare.setTextColor(ContextCompat.getColor(itemView.getContext(), compared ? R.color.cB1 : R.color.cG3));
            tvCompare.setText(compared ? "加入对比" : "取消对比");
        }

        public void setData(Trim trim) {
            // mTrim must be assigned first because setMinPrice reads its on-sale flag and the
            // click listeners read it too.
            mTrim = trim;
            tvTrimYearName.setText(trim.getTrimYearName());
            // Either part may be null. For example, drive "4WD" with a null transmission gives
            // "4WD ", and both null give an empty string.
            tvConfig.setText((trim.getDriveType() == null ? "" : trim.getDriveType() + " ") + (trim.getTransType() == null ? "" : trim.getTransType()));
            // The guide price line is hidden when the trim has no guide price.
            tvGuidePrice.setVisibility(trim.getGuidePrice() == null ? View.GONE : View.VISIBLE);
            tvGuidePrice.setText("指导价：" + trim.getGuidePrice() + "万");
            setMinPrice(trim);

            // A missing percentage counts as 0, and a trim that is not on sale always shows an
            // empty bar.
            Integer percentage = trim.getPvPercentage() == null ? 0 : trim.getPvPercentage();
            pbPercentage.setProgress(trim.isOnSale() ? percentage : 0);

            // A trim in the compare set shows "取消对比" in cG3; any other trim shows "加入对比" in cB1.
            boolean compared = mCompareIds.contains("" + trim.getId());
            tvCompare.setTextColor(ContextCompat.getColor(itemView.getContext(), compared ? R.color.cG3 : R.color.cB1));
            tvCompare.setText(compared ? "取消对比" : "加入对比");
        }

        private void setMinPrice(Trim trim) {
            // There are three outcomes: not on sale shows "停售" in cG3, on sale without a minimum
            // price shows "暂无", and otherwise the price is shown followed by "万起" in cR1.
            boolean hasMinPrice = (trim.getMinPrice() != null);
            tvMinPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), mTrim.isOnSale() ? R.color.cR1 : R.color.cG3));
            if (trim.isOnSale()) {
                if (hasMinPrice) {
                    SpannableString spannableString = new SpannableString(trim.getMinPrice() + "万起");
                    // String concatenation and String.valueOf yield the same text, so the bold
                    // span covers exactly the number. For example, a minimum price of 12.58 gives
                    // "12.58万起" with its first 5 characters bold.
                    int scoreLen = String.valueOf(trim.getMinPrice()).length();
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMinPrice.setText(spannableString);
                } else {
                    tvMinPrice.setText("暂无");
                }
            } else {
                tvMinPrice.setText("停售");
            }
        }
    }
}
