/*
 * Shows one header row at adapter position 0, built from a string map of car details, followed by
 * one row per dealer from a DealerInfo list. getItemCount adds one for the header, so dealer rows
 * read list index position minus one. The header shows the logo, name, prices and whether the
 * car's ID is already stored in CarCompareDBDao, and it shows a no-data block when the dealer list
 * is empty. Both holder kinds send their clicks to one optional listener with the clicked view and
 * a position, so the listener tells buttons apart by view. setList and setCarInfo replace null
 * with empty collections and do not notify observers.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.sohuauto.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoSummaryAdapter extends RecyclerView.Adapter {

    /**
     * Never null once the constructor has run, since setList swaps null for an empty list.
     */
    private List<DealerInfo> mDealerInfolist;
    private Map<String, String> mCarInfoMap;
    /**
     * Optional; clicks are ignored while it is null, and holders read it at click time, so
     * replacing it affects holders that already exist.
     */
    private OnItemClickListener mOuterClickListener;

    public interface OnItemClickListener {
        void onItemViewClicked(View v, int position);
    }

    /**
     * Only position 0 gets TYPE_HEADER; every other position is a dealer row.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    private Context mContext;

    /**
     * The image, calculate and compare views all report position 0, so the listener must
     * distinguish them by the clicked view.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView picCountText;
        public RatioImageView headImage;
        public TextView carName;
        public TextView lowPrice;
        public TextView normalPrice;
        public LinearLayout calculateBtn;
        public LinearLayout compareBtn;
        public LinearLayout noDataLl;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            picCountText = (TextView) itemView.findViewById(R.id.car_model_pic_num);
            headImage = (RatioImageView) itemView.findViewById(R.id.imageview_car_info_summary_fragment);
            carName = (TextView) itemView.findViewById(R.id.textview_car_name_car_info_summary_fragment);
            lowPrice = (TextView) itemView.findViewById(R.id.textview_lowest_price_car_info_summary_fragment);
            normalPrice = (TextView) itemView.findViewById(R.id.textview_normal_price_car_info_summary_fragment);
            calculateBtn = (LinearLayout) itemView.findViewById(R.id.linearlayout_calculate_car_info_summary_fragment);
            compareBtn = (LinearLayout) itemView.findViewById(R.id.linearlayout_compare_car_info_summary_fragment);
            noDataLl = (LinearLayout) itemView.findViewById(R.id.noData);
            headImage.setOnClickListener(this);
            calculateBtn.setOnClickListener(this);
            compareBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOuterClickListener != null) {
                mOuterClickListener.onItemViewClicked(v, 0);
            }
        }
    }

    /**
     * Dealer row holder; the dealer block, phone and query views each forward clicks with the
     * stored adapter position.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView storeNameText;
        public TextView store4S;
        public TextView storeV;
        public TextView locateText;
        public TextView low_price;
        public TextView deceText;
        public ViewGroup phoneView;
        public ViewGroup quaryView;
        public TextView phoneNumber;
        public ViewGroup viewDecprice;
        private View dealerView;
        /**
         * Set in bindNormalView to the adapter position, one more than the dealer's list index.
         */
        public int position = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            store4S = (TextView) itemView.findViewById(R.id.store_4s);
            storeV = (TextView) itemView.findViewById(R.id.store_v);
            locateText = (TextView) itemView.findViewById(R.id.locate_text);
            low_price = (TextView) itemView.findViewById(R.id.low_price);
            deceText = (TextView) itemView.findViewById(R.id.decrease_text);
            phoneView = (ViewGroup) itemView.findViewById(R.id.phoneView);
            quaryView = (ViewGroup) itemView.findViewById(R.id.query_price);
            phoneNumber = (TextView) itemView.findViewById(R.id.phone_text);
            viewDecprice = (ViewGroup) itemView.findViewById(R.id.decrease_price_layout);
            dealerView = itemView.findViewById(R.id.layout_car_info_dealer);
            dealerView.setOnClickListener(this);
            phoneView.setOnClickListener(this);
            quaryView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mOuterClickListener != null) {
                mOuterClickListener.onItemViewClicked(v, position);
            }
        }
    }


    public CarInfoSummaryAdapter(Context context, List<DealerInfo> dealerInfos, Map<String, String> carInfoMap) {
        mContext = context;
        // Routed through the setters so that null arguments become empty collections.
        setList(dealerInfos);
        setCarInfo(carInfoMap);
    }

    public void setList(List<DealerInfo> dealerInfos) {
        mDealerInfolist = dealerInfos;
        if (mDealerInfolist == null) {
            mDealerInfolist = new ArrayList<>();
        }
    }

    public void setCarInfo(Map<String, String> carInfoMap) {
        mCarInfoMap = carInfoMap;
        if (mCarInfoMap == null) {
            mCarInfoMap = new HashMap<>();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's type, matching the layout chosen in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                bindHeaderView((HeaderViewHolder) holder);
                break;
            case TYPE_NORMAL:
                bindNormalView((ViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header_car_info_fragment, parent, false));
                break;
            case TYPE_NORMAL:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_car_info_summary_list, parent, false));
                break;
            // Any unexpected type falls back to a dealer row layout.
            default:
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_car_info_summary_list, parent, false));
                break;
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (position == 0) {
            itemType = TYPE_HEADER;
        } else {
            itemType = TYPE_NORMAL;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty dealer list still shows the header.
        return mDealerInfolist.size() + 1;
    }

    private void bindHeaderView(HeaderViewHolder holder) {
        // Reset to GONE first because holders are recycled, then shown only when there are no
        // dealers.
        holder.noDataLl.setVisibility(View.GONE);
        if (mDealerInfolist.size() == 0) {
            holder.noDataLl.setVisibility(View.VISIBLE);
        }

        // With an empty map, the image, texts and compare button are left untouched.
        if (mCarInfoMap == null || mCarInfoMap.size() == 0) {
            return;
        }
        String url = mCarInfoMap.get("LOGO");
        // An empty LOGO value gets a default background drawable; otherwise the URL returned by
        // StringUtils.resizePics for 720 by 405 is loaded, and both URLs are logged when they
        // differ.
        if (StringUtils.isEmpty(url)) {
            holder.headImage.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_large));
        } else {
            String newUrl = StringUtils.resizePics(url, 720, 405);
            if (!newUrl.equals(url)) {
                LogUtil.d("ImageLoader", url);
                LogUtil.d("ImageLoader", newUrl);
            }
            ImageLoaderUtils.loadImage(newUrl, holder.headImage);
        }

        // Missing keys are formatted by %s as the text "null".
        holder.picCountText.setText(String.format("共%s张图片", mCarInfoMap.get("picCount")));
        holder.carName.setText(String.format("%s%s %s款 %s",
                mCarInfoMap.get("rootBrandNameZh"), mCarInfoMap.get("MODELNAME"), mCarInfoMap.get("YEAR"), mCarInfoMap.get("NAME")));
        holder.normalPrice.setText(String.format("%s万", mCarInfoMap.get("PRICE")));

        // setFlags replaces all paint flags with strike-through, which is why anti-aliasing is
        // switched back on right after.
        holder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.normalPrice.getPaint().setAntiAlias(true);//抗锯齿
        String stringLowPrice = mCarInfoMap.get("currentCityMinPrice");
        // Null, empty or 已停产 shows 暂无报价; a value already containing 万 is shown as is, and any
        // other gets 万 appended, so "15.2" shows as "15.2万".
        if (stringLowPrice == null || stringLowPrice.equals("已停产") || stringLowPrice.length() == 0) {
            holder.lowPrice.setText("暂无报价");
        } else {
            if (stringLowPrice.contains("万")) {
                holder.lowPrice.setText(stringLowPrice);
            } else {
                holder.lowPrice.setText(String.format("%s万", stringLowPrice));
            }
        }

        CarCompareDBDao carCompareDao = CarCompareDBDao.getInstance(mContext);
        TextView tvCompare = (TextView) holder.compareBtn.findViewById(R.id.tv_compare);
        ImageView imageView = (ImageView) holder.compareBtn.findViewById(R.id.ic_compare);
        // A non-null trim lookup by the car's ID means it is already being compared, so the button
        // offers to cancel.
        if (carCompareDao.getTrimById(mCarInfoMap.get("ID")) != null) {
            tvCompare.setText("取消对比");
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.R1));
            imageView.setImageResource(R.mipmap.ic_onsale_compare_cancel);
        } else {
            tvCompare.setText("加入对比");
            imageView.setImageResource(R.mipmap.ic_onsale_compare_add);
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.B1));
        }
    }

    private void bindNormalView(ViewHolder holder, int viewPosition) {
        holder.position = viewPosition;
        // Skips the header row: adapter position 1 reads dealer index 0.
        int position = viewPosition - 1;
        // Shows only the first of comma-separated numbers, so "a,b" displays "a"; a null phone
        // would throw here.
        String defaultPhone = mDealerInfolist.get(position).phone.split(",")[0];
        holder.phoneNumber.setText(defaultPhone);
        holder.storeNameText.setText(mDealerInfolist.get(position).name);
        holder.low_price.setText(mDealerInfolist.get(position).price + "万");
        // jiangE must parse as a float, otherwise NumberFormatException is thrown; a zero value
        // such as "0.00" hides the decrease block but keeps its space because INVISIBLE is used.
        if (Float.parseFloat(mDealerInfolist.get(position).jiangE) == 0.00F) {
            holder.viewDecprice.setVisibility(View.INVISIBLE);
        } else {
            holder.viewDecprice.setVisibility(View.VISIBLE);
            holder.deceText.setText(mDealerInfolist.get(position).jiangE + "万");
        }

        holder.locateText.setText(mDealerInfolist.get(position).address);
        // dealerType "0" shows store4S and dealerPay "1" shows storeV; each badge is set both ways
        // because holders are recycled.
        holder.store4S.setVisibility(mDealerInfolist.get(position).dealerType.equals("0") ? View.VISIBLE : View.GONE);
        holder.storeV.setVisibility(mDealerInfolist.get(position).dealerPay.equals("1") ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener outerListener) {
        mOuterClickListener = outerListener;
    }
}
