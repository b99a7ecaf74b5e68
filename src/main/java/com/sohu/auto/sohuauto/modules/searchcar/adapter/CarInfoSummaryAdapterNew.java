/*
 * Fills a sectioned RecyclerView laid out by SuperSLiM for a car summary screen. Row 0 is a top
 * header bound from a string map of car details: image, name, prices and compare state. Rows
 * flagged as headers show a group title, and the other rows show one dealer's name, phone, price,
 * discount, address and badges. After binding, onBindViewHolder writes each row's header display,
 * margins and section start into GridSLM layout params. Header and dealer rows report clicks to
 * one outer listener with a position, and the item list and header map can be replaced separately.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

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
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row types are decided by position and by DealerInfoEx.isHeader, and every position, including 0,
 * must have an entry in mItems because binding reads it.
 */
public class CarInfoSummaryAdapterNew extends BaseAdapter {
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_GROUP_ITEM = 2;
    private boolean mMarginsFixed;
    private Context mContext;
    private int mHeaderDisplay;
    private OnItemClickListener mOuterClickListener;
    private Map<String, String> mCarInfoMap;
    private List<DealerInfoEx> mItems;

    /**
     * Starts from mHeaderDisplay = 0 and builds the SuperSLiM header flags. For example,
     * headerPosition 1 with no overlay and sticky headers gives 1, then 1 with bit 8 cleared, then
     * 1 | 0x10 = 17.
     */
    public CarInfoSummaryAdapterNew(Context context, int headerPosition, boolean fixedMargin, boolean areHeadersOverlaid,
                                    boolean areHeadersSticky) {
        mContext = context;
        // keep the overlay (0x08) and sticky (0x10) bits, replace the alignment
        mHeaderDisplay = mHeaderDisplay & 8 | headerPosition | mHeaderDisplay & 0x10;
        mHeaderDisplay = areHeadersOverlaid ? (mHeaderDisplay | 8) : (mHeaderDisplay & ~8);
        mHeaderDisplay = areHeadersSticky ? (mHeaderDisplay | 0x10) : (mHeaderDisplay & ~0x10);
        mMarginsFixed = fixedMargin;
        mItems = new ArrayList<>();
    }

    /**
     * Uses alignment 1, free margins, no overlay and sticky headers. The given list is kept as the
     * adapter's own list rather than copied, so setDataSource later clears and refills that same
     * list object.
     */
    public CarInfoSummaryAdapterNew(Context context, List<DealerInfoEx> lstSource, Map<String, String> carInfoMap) {
        this(context, 1, false, false, true);
        mContext = context;
        mItems = lstSource;
        mCarInfoMap = carInfoMap;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the top header whatever its item holds; other rows become group
        // titles only when their item is flagged as a header.
        return (position == 0) ? TYPE_HEADER : (mItems.get(position).isHeader ? TYPE_GROUP_ITEM : TYPE_NORMAL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case TYPE_GROUP_ITEM:
                baseViewHolder = new GroupHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_car_detail_summary_header, parent, false));
                break;
            case TYPE_HEADER:
                baseViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header_car_info_fragment, parent, false));
                break;
            case TYPE_NORMAL:
                baseViewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_car_info_summary_list, parent, false));
                break;
            default:
                baseViewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_car_info_summary_list, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is fetched for position 0 as well, so the placeholder entry there still
        // supplies isHeader and the section start used for its layout params below.
        super.onBindViewHolder(viewHolder, position);
        final DealerInfoEx item = mItems.get(position);
        View itemView = viewHolder.itemView;

        switch (viewHolder.getItemViewType()) {
            case TYPE_GROUP_ITEM:
                final GroupHeaderViewHolder groupHeaderViewHolder = (GroupHeaderViewHolder) viewHolder;
                // Hidden first because holders are recycled and a previous title may have shown
                // the second line.
                groupHeaderViewHolder.tvSecondHeader.setVisibility(View.GONE);
                final String groupHeader = mItems.get(position).getHeaderName();
                if (StringUtils.isEmpty(groupHeader))
                    groupHeaderViewHolder.tvHeader.setText("");
                else {
                    // A title such as "A##B" shows "A" with "B" on the second line; "A##B##C"
                    // splits into three parts, so only "A" is shown and the second line stays
                    // hidden.
                    String[] strArray = groupHeader.split("##");
                    groupHeaderViewHolder.tvHeader.setText(strArray[0]);
                    if (strArray.length == 2) {
                        groupHeaderViewHolder.tvSecondHeader.setVisibility(View.VISIBLE);
                        groupHeaderViewHolder.tvSecondHeader.setText(strArray[1]);
                    }
                }
                break;
            case TYPE_HEADER:
                bindHeaderView((HeaderViewHolder) viewHolder);
                break;
            case TYPE_NORMAL:
                bindNormalView((ViewHolder) viewHolder, position);
                break;

        }

        // Link layout params with the LayoutManager and set values.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        // Header rows, including row 0 when its item is flagged, get the display flags built in
        // the constructor; every other row only gets margins.
        if (item.isHeader) { // Set params for a header view
            lp.headerDisplay = mHeaderDisplay;
            // Inline headers, or fixed margins without overlay, span the full width; otherwise the
            // header only wraps its content.
            if (lp.isHeaderInline()
                    || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
            }
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        } else {
            lp.topMargin = 0;
            // With rows [top, group title, dealer, dealer], position 2 keeps a top margin of 0
            // because it follows a title, while position 3 gets 10dp. Positions 0 and 1 never get
            // the gap.
            if (item.getDealerInfo() != null && position > 1 && position < mItems.size()
                    && !(mItems.get(position - 1).isHeader)) {
                lp.topMargin = ToolUtil.dipToPx(mContext, 10);
            }
            lp.bottomMargin = 0;
            // Only the very last row gets the 5dp bottom margin, and only when it holds a dealer.
            if (item.getDealerInfo() != null && position == mItems.size() - 1) {
                lp.bottomMargin = ToolUtil.dipToPx(mContext, 5);
            }
        }
        lp.setSlm(LinearSLM.ID);
        // Every row is placed in the linear section that starts at its item's
        // currentGroupFirstItemPos, so those values must match the header positions in the list.
        lp.setFirstPosition(item.getCurrentGroupFirstItemPos());
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Copies into the existing list and redraws all rows; the list object given to the second
     * constructor is the one emptied here.
     */
    public void setDataSource(List<DealerInfoEx> lstSource) {
        mItems.clear();
        mItems.addAll(lstSource);
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds only row 0, so the dealer rows are not redrawn.
     */
    public void notifyHeaderDataSourceChanged(Map<String, String> carInfoMap) {
        this.mCarInfoMap = carInfoMap;
        notifyItemChanged(0);
    }

    /**
     * Stores the map without notifying, so the header shows it only the next time row 0 is bound.
     */
    public void setHeaderDataSource(Map<String, String> carInfoMap) {
        this.mCarInfoMap = carInfoMap;
    }

    private void bindHeaderView(HeaderViewHolder viewHolder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.noDataLl.setVisibility(View.GONE);
        // The no-data block shows only when the list holds nothing but the top header entry.
        if (mItems.size() == 1)
            headerViewHolder.noDataLl.setVisibility(View.VISIBLE);
        // With no map, an empty map, or a map holding only currentCityMinPrice, the method stops
        // here, so the rest of the header keeps whatever it showed before.
        if (mCarInfoMap == null || mCarInfoMap.size() == 0
                || (mCarInfoMap.size() == 1 && mCarInfoMap.containsKey("currentCityMinPrice")))
            return;

        String newUrl, url = mCarInfoMap.get("LOGO");
        if (StringUtils.isEmpty(url)) {
            headerViewHolder.headImage.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_large));
        } else {
            // The logo URL is rewritten for a 720 by 405 image, and both URLs are logged only when
            // the rewrite changed it.
            newUrl = StringUtils.resizePics(url, 720, 405);
            if (!newUrl.equals(url)) {
                LogUtil.d("ImageLoader", url);
                LogUtil.d("ImageLoader", newUrl);
            }
            PicLoaderUtils.LoadImageByUrl(newUrl, headerViewHolder.headImage);
        }
        headerViewHolder.picCountText.setText(String.format("共%s张图片", mCarInfoMap.get("picCount")));
        headerViewHolder.carName.setText(String.format("%s%s %s款 %s", mCarInfoMap.get("rootBrandNameZh"), mCarInfoMap.get("MODELNAME"), mCarInfoMap.get("YEAR"), mCarInfoMap.get("NAME")));
        headerViewHolder.normalPrice.setText(String.format("%s万", mCarInfoMap.get("PRICE")));
        // setFlags replaces the whole flag set, so anti-aliasing is switched on again on the next
        // line after the strike-through is set.
        headerViewHolder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        headerViewHolder.normalPrice.getPaint().setAntiAlias(true);
        String stringLowPrice = mCarInfoMap.get("currentCityMinPrice");
        // An absent, empty or "已停产" value shows "暂无报价". A value already containing "万" is shown as
        // is, and a bare "12.5" becomes "12.5万".
        if (stringLowPrice == null || stringLowPrice.equals("已停产") || stringLowPrice.length() == 0)
            headerViewHolder.lowPrice.setText("暂无报价");
        else if (stringLowPrice.contains("万"))
            headerViewHolder.lowPrice.setText("" + stringLowPrice);
        else
            headerViewHolder.lowPrice.setText(String.format("%s万", stringLowPrice));

        CarCompareDBDao carCompareDao = CarCompareDBDao.getInstance(mContext);
        TextView tvCompare = (TextView) headerViewHolder.compareBtn.findViewById(R.id.tv_compare);
        final ImageView imageView = (ImageView) headerViewHolder.compareBtn.findViewById(R.id.ic_compare);
        // The button offers to add the car when the map has no ID or the compare table has no
        // entry for that ID; otherwise it offers to cancel.
        if (StringUtils.isEmpty(mCarInfoMap.get("ID")) || carCompareDao.getTrimById(mCarInfoMap.get("ID")) == null) {
            tvCompare.setText("加入对比");
            imageView.setImageResource(R.mipmap.ic_onsale_compare_add);
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.colorB1));
        } else {
            tvCompare.setText("取消对比");
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.R1));
            imageView.setImageResource(R.mipmap.ic_onsale_compare_cancel);
        }
    }

    private void bindNormalView(ViewHolder viewHolder, int position) {
        final ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        // Saved so the holder's click handler reports the row this holder is currently bound to.
        itemViewHolder.position = position;
        final DealerInfo dealerInfo = mItems.get(position).dealerInfo;
        // Only the first comma-separated number of the phone field is shown.
        itemViewHolder.phoneNumber.setText(dealerInfo.phone.split(",")[0]);
        itemViewHolder.storeNameText.setText(dealerInfo.name);
        itemViewHolder.low_price.setText(dealerInfo.price + "万");

        // jiangE must parse as a float, since parseFloat throws on null or non-numeric text. A
        // zero hides the discount block with INVISIBLE, which keeps its space in the row.
        if (Float.parseFloat(dealerInfo.jiangE) == 0) {
            itemViewHolder.viewDecprice.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.viewDecprice.setVisibility(View.VISIBLE);
            itemViewHolder.deceText.setText(dealerInfo.jiangE + "万");
        }
        itemViewHolder.locateText.setText(dealerInfo.address);
        // The 4S badge shows only for dealerType "0", and the V badge only for dealerPay "1".
        itemViewHolder.store4S.setVisibility(dealerInfo.dealerType.equals("0") ? View.VISIBLE : View.GONE);
        itemViewHolder.storeV.setVisibility(dealerInfo.dealerPay.equals("1") ? View.VISIBLE : View.GONE);
    }


    /**
     * The image, calculate and compare areas all report position 0, so the listener tells them
     * apart by the clicked view.
     */
    private class HeaderViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView picCountText;
        public RatioImageView headImage;
        public TextView carName;
        public TextView normalPrice;
        public TextView lowPrice;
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
            // The listener is read at click time, so one set after the holders were created still
            // receives clicks.
            if (mOuterClickListener != null)
                mOuterClickListener.onItemViewClicked(v, 0);
        }
    }


    /**
     * The dealer area, phone area and query area all report the row position saved in the last
     * bind.
     */
    private class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView locateText;
        public TextView storeNameText;
        public TextView low_price;
        public TextView deceText;
        public ViewGroup quaryView;
        private View dealerView;
        public ViewGroup phoneView;
        public ViewGroup viewDecprice;
        public TextView phoneNumber;
        public TextView store4S;
        public TextView storeV;
        public int position = 0;

        @Override
        public void onClick(View v) {
            if (mOuterClickListener != null)
                mOuterClickListener.onItemViewClicked(v, position);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            store4S = (TextView) itemView.findViewById(R.id.store_4s);
            storeV = (TextView) itemView.findViewById(R.id.store_v);
            locateText = (TextView) itemView.findViewById(R.id.locate_text);
            low_price = (TextView) itemView.findViewById(R.id.low_price);
            deceText = (TextView) itemView.findViewById(R.id.decrease_text);
            this.phoneView = (ViewGroup) itemView.findViewById(R.id.phoneView);
            this.quaryView = (ViewGroup) itemView.findViewById(R.id.query_price);
            phoneNumber = (TextView) itemView.findViewById(R.id.phone_text);
            viewDecprice = (ViewGroup) itemView.findViewById(R.id.decrease_price_layout);
            dealerView = itemView.findViewById(R.id.rl_left);
            dealerView.setOnClickListener(this);
            phoneView.setOnClickListener(this);
            quaryView.setOnClickListener(this);
        }


    }

    /**
     * Group title rows register no click handling.
     */
    private class GroupHeaderViewHolder extends BaseViewHolder {
        public TextView tvHeader;
        private TextView tvSecondHeader;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.header_name);
            tvSecondHeader = (TextView) itemView.findViewById(R.id.tv_second_header);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOuterClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemViewClicked(View view, int position);
    }

    /**
     * One list row: title entries use isHeader and headerName, and dealer entries carry
     * dealerInfo. The adapter reads these private fields directly, which the nesting allows.
     */
    public static class DealerInfoEx {
        private boolean isHeader;
        private String headerName;
        private DealerInfo dealerInfo;
        /**
         * 当前分组的头第一条记录的位置
         */
        private int currentGroupFirstItemPos;

        public DealerInfoEx(boolean isHeader, String headerName, DealerInfo dealerInfo, int currentGroupFirstItemPos) {
            this.isHeader = isHeader;
            this.headerName = headerName;
            this.dealerInfo = dealerInfo;
            this.currentGroupFirstItemPos = currentGroupFirstItemPos;
        }

        public DealerInfo getDealerInfo() {
            return dealerInfo;
        }

        public void setDealerInfo(DealerInfo dealerInfo) {
            this.dealerInfo = dealerInfo;
        }

        public String getHeaderName() {
            return headerName;
        }

        public void setHeaderName(String headerName) {
            this.headerName = headerName;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }

        public int getCurrentGroupFirstItemPos() {
            return currentGroupFirstItemPos;
        }

        public void setCurrentGroupFirstItemPos(int currentGroupFirstItemPos) {
            this.currentGroupFirstItemPos = currentGroupFirstItemPos;
        }


    }
}
