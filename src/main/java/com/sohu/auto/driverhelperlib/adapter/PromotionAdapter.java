/*
 * Shows a list of promotions, each row giving the title, a coloured tag for the promotion type,
 * the remaining quota, the provider and the order count. Data is replaced by setPromotions or
 * appended by addAll, and both refresh the list. getView reuses rows through a ViewHolder and
 * refills every field on each bind. Clicking a row calls toPromotionActivity with that promotion
 * and its position.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Promotion;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动adapter
 */
public class PromotionAdapter extends android.widget.BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty ArrayList, so getCount returns 0 before any data arrives.
     */
    private List<Promotion> mPromotions;

    public PromotionAdapter(Context context) {
        mContext = context;
        mPromotions = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself, so later addAll calls append into the caller's list. It must
     * be non-null for getCount.
     */
    public void setPromotions(List<Promotion> promotions) {
        mPromotions = promotions;
        notifyDataSetChanged();
    }

    public List<Promotion> getPromotions() {
        return mPromotions;
    }

    /**
     * Appends to the current list and refreshes the list view.
     */
    public void addAll(List<Promotion> promotions) {
        mPromotions.addAll(promotions);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mPromotions.size();
    }

    @Override
    public Promotion getItem(int position) {
        return mPromotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip the
            // findViewById calls.
            convertView = mInflater.inflate(R.layout.item_list_promotion, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        dataToView(position,holder);
        return convertView;
    }

    private void dataToView(final int position, ViewHolder holder) {
        final Promotion promotion = mPromotions.get(position);
        holder.tvTitle.setText(promotion.title);

        // Only types 1 to 3 restyle the tag. Any other type clears the text and background of tvType.
        switch (promotion.promoType) {
            case 1: // 免费
                // Each tag case passes a label, text colour and bordered background, and setType
                // applies them.
                setType(holder, R.string.violation_fragment_promotion_tag_free,R.color.R1,R.drawable.shp_border_r1_corner_2dp);
                break;
            case 2: // 折扣
                setType(holder, R.string.violation_fragment_promotion_tag_discount,R.color.Y1,R.drawable.shp_border_y1_corner_2dp);
                break;
            case 3: // 代金券
                setType(holder, R.string.violation_fragment_promotion_tag_voucher,R.color.B1,R.drawable.shp_border_b1_corner_2dp);
                break;
            default:
                holder.tvType.setText("");
                holder.tvType.setBackgroundResource(0);
                break;
        }
        // For example, an ordersQuota of 5 shows "剩余5个".
        holder.tvOrdersQuota.setText("剩余"+promotion.ordersQuota+"个");

        holder.tvProvider.setText(promotion.providerName);

        // Joining with "" turns the count into a string; passing an int straight to setText would
        // be read as a string resource id.
        holder.tvOrdersCount.setText("" + promotion.ordersCount);

        // The listener is set again on every bind, so a recycled row acts on its current promotion
        // and position.
        holder.llPromotions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPromotionActivity(promotion,position);
            }
        });
    }

    private void toPromotionActivity(Promotion promotion,int pos) {
        // Puts the promotion id, as a string, into the ProtocolDef.PROMOTIONSDTIAL format pattern.
        String url = String.format(ProtocolDef.PROMOTIONSDTIAL,""+promotion.id);
        Bundle bundle = new Bundle();
    }

    /**
     *
     * @param holder viewHolder
     * @param stringRes 显示的标识
     * @param colorRes 字体颜色
     * @param drawableRes 背景样式
     */
    private void setType(ViewHolder holder,int stringRes,int colorRes,int drawableRes) {
        // Resolves the colour through ContextCompat, which works on all API levels, and sets the
        // text, colour and background together.
        holder.tvType.setText(mContext.getString(stringRes));

        holder.tvType.setTextColor(ContextCompat.getColor(mContext,colorRes));

        holder.tvType.setBackgroundResource(drawableRes);
    }

    /**
     * Caches one row's views so each bind can refill them without looking them up again.
     */
    private class ViewHolder {
        LinearLayout llPromotions;
        TextView tvTitle;
        TextView tvType;
        TextView tvOrdersQuota;
        TextView tvProvider;
        TextView tvOrdersCount;

        public ViewHolder(View view) {
            llPromotions = (LinearLayout) view.findViewById(R.id.ll_promotions);
            tvTitle = (TextView) view.findViewById(R.id.tv_promotion_title);
            tvType = (TextView) view.findViewById(R.id.tv_promotion_type);
            tvOrdersQuota = (TextView) view.findViewById(R.id.tv_orders_quota);
            tvProvider = (TextView) view.findViewById(R.id.tv_provide_name);
            tvOrdersCount = (TextView) view.findViewById(R.id.tv_orders_count);
        }
    }
}
