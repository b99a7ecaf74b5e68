/*
 * Adapter for a car model's summary screen that turns a flat list of LineItem rows into a
 * sectioned RecyclerView list. Position 0 is an Extra row with the model's picture, prices, body
 * type, engines and score, position 1 is a Tab row that switches between on-sale and off-sale
 * trims, and the rows after them are trim rows grouped under section headers. Callers feed trim
 * lists through setOnSaleData, setOffSaleData and addOffSaleData, then switchOnSaleData or
 * switchOffSaleData rebuilds mItems from the list that the current mode selects, computing the
 * section-first positions that the SuperSLiM LinearSLM layout reads when binding. The public mode
 * field (1 on sale, 0 off sale) is shared by binding, the tab listener and the rebuild methods.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CalculatorActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.component.JustifyTextView;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelBaseInfoResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情--车型概览界面的适配器
 */
public class CarDetailSummaryAdapter extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each one
     * maps to one layout and one holder class.
     */
    public final static int VIEW_TYPE_CONTENT = 0;
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_EXTRA = 2;
    public final static int VIEW_TYPE_TAB = 3;

    private final Context mContext;
    /**
     * Row model in adapter order; the first two entries are always the Extra and Tab rows, because
     * the constructor and both switch methods put them there before any trim rows.
     */
    private final ArrayList<LineItem> mItems;

    private CarModelBaseInfoResponse mBaseInfo;
    /**
     * On-sale trims in display order; switchOnSaleData groups consecutive entries by trimTypeName,
     * so trims of one type must be adjacent or their header repeats.
     */
    public List<CarSummaryTrimItem> mOnSaleData;
    /**
     * Off-sale trims, grouped by year the same way; addOffSaleData appends to this list so that
     * its indexes keep matching the rows built from it.
     */
    public List<CarSummaryTrimItem> mOffSaleData;
    /**
     * 1 shows on-sale trims, 0 shows off-sale trims; it picks the header text, the tab colours and
     * what the ask-price button does.
     */
    public int mode;

    /**
     * Header display bits handed to SuperSLiM for each header row, with 0x08 for overlay and 0x10
     * for sticky.
     */
    private int mHeaderDisplay;
    /**
     * When true, header rows get fixed start and end margins and, unless overlaid, take the full
     * width.
     */
    private boolean mMarginsFixed;

    /**
     * Rebuilt on every Tab bind so it holds the two buttons of the current Tab holder.
     */
    private MyOnClickListener myOnClickListener;

    /**
     * Model id copied into each compare entry created by the compare button.
     */
    private String modeId;
    private OnAddCompareListListener onAddCompareListListener;// 添加车款到对比库回调

    private OnFirstClickOffSaleTabListener onFirstClickOffSaleTabListener;

    private OnAskPriceClickListener onAskPriceClickListener;

    /**
     * Backs the compare toggle: a trim counts as compared when a lookup by its trim id returns
     * non-null.
     */
    private CarCompareDBDao carCompareDao;

    /**
     * Called with page 2 when the model picture or the picture count is tapped.
     */
    private CurrentPageListener currentPageListener;
    
    /**
     * True until the off-sale tab is first clicked; that first click is handed to
     * onFirstClickOffSaleTabListener instead of rebuilding rows.
     */
    public boolean isOffSaleFirstShow;

    //初始化时先加入固定的 Extra 与 Tab 两个条目，其余车款条目在得到数据后再填充
    public CarDetailSummaryAdapter(Context context, int headerDisplay,
                                   boolean marginsFixed, boolean areHeadersOverlaid, boolean areHeadersSticky) {
        mContext = context;
        // 0x08: header overlay, 0x10: header sticky
        mHeaderDisplay = (mHeaderDisplay & 0x08) | headerDisplay | (mHeaderDisplay & 0x10);
        // mHeaderDisplay starts at 0, so the line above leaves just headerDisplay; these two lines
        // then set or clear the overlay and sticky bits, e.g. headerDisplay 0x01 with both flags
        // true gives 0x19.
        mHeaderDisplay = areHeadersOverlaid ? (mHeaderDisplay | 0x08) : (mHeaderDisplay & ~0x08);
        mHeaderDisplay = areHeadersSticky ? (mHeaderDisplay | 0x10) : (mHeaderDisplay & ~0x10);

        mMarginsFixed = marginsFixed;

        mBaseInfo = null;

        mOnSaleData = new ArrayList<>();
        mOffSaleData = new ArrayList<>();
        mode = 1;

        this.carCompareDao = CarCompareDBDao.getInstance(context);
        this.isOffSaleFirstShow = true;

        mItems = new ArrayList<>();

        mItems.add(new LineItem(false, 0, null,0));
        mItems.add(new LineItem(false, 0, null,1));//固定的 Extra 与 Tab 条目
    }

    /**
     * Inflates one layout for each view type; any type not listed, in practice VIEW_TYPE_CONTENT,
     * gets the trim row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v;
        final RecyclerView.ViewHolder vh;
        switch(viewType){
            case VIEW_TYPE_EXTRA:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_car_detail_summary_header, parent, false);
                vh = new ExtraItemViewHolder(v);
                break;
            case VIEW_TYPE_TAB:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_car_detail_summary_tab, parent, false);
                vh = new TabItemViewHolder(v);
                break;
            case VIEW_TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_summary_header, parent, false);
                vh = new HeaderItemViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_summary, parent, false);
                vh = new ChildItemViewHolder(v);
                break;
        }
        return vh;
    }

    /**
     * Fills the row for its kind, then rewrites its SuperSLiM layout params, so margins and
     * section data come from here and not from the XML.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final View itemview;
        // The row kind is tested in the same order as in getItemViewType, which keeps each holder
        // cast matching the holder onCreateViewHolder built.
        LineItem item = mItems.get(position);
        if (item.isHeader) {
            HeaderItemViewHolder headerHolder = (HeaderItemViewHolder)holder;
            // Header text comes from the group's first trim: its trim type name on the on-sale
            // list, its year plus 款 on the off-sale list.
            if(mode==1){
                headerHolder.headerName.setText(item.trimItem.trimTypeName+"");
            }else if(mode == 0){
                headerHolder.headerName.setText(item.trimItem.year + "款");
            }
            itemview = headerHolder.itemView;

        } else {
            if(item.trimItem!=null){
                ChildItemViewHolder childHolder = (ChildItemViewHolder)holder;
                itemview = onBindChildHolder(childHolder, position);
            }else{
                // Extra and Tab rows stay unfilled until setExtraData supplies mBaseInfo and
                // refreshes positions 0 and 1.
                if(item.extraType == 0){
                    ExtraItemViewHolder extraHolder =(ExtraItemViewHolder)holder;
                    if(mBaseInfo != null){
                        itemview = onBindExtraHolder(extraHolder);
                    }else{
                        itemview = extraHolder.itemView;
                    }
                }else{
                    TabItemViewHolder tabHolder = (TabItemViewHolder)holder;
                    if(mBaseInfo != null){
                        itemview = onBindTabHolder(tabHolder);
                    }else{
                        itemview = tabHolder.itemView;
                    }
                }
            }
        }

        // Overrides xml attrs
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemview.getLayoutParams());
        // Header rows get the display flags and a width that depends on the inline, fixed-margin
        // and overlay settings.
        if (item.isHeader) {
            lp.headerDisplay = mHeaderDisplay;

            if (lp.isHeaderInline() || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Auto margins let SuperSLiM size the header margins itself when margins are not
            // fixed.
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        } else {
            lp.topMargin = 0;
            if (item.trimItem != null && position > 2 && position < mItems.size()) { // 不紧跟在分组标题后的车款条目上方留出间隔
                if (!mItems.get(position - 1).isHeader) {
                    lp.topMargin = ToolUtil.dipToPx(mContext, 10);
                }
            }
            lp.bottomMargin = 0;
            if (item.trimItem != null) {
                // Only the row at the last adapter position gets a 5dp bottom gap.
                if(position == mItems.size()-1){
                    lp.bottomMargin = ToolUtil.dipToPx(mContext, 5); // 最后一个车款条目下方留出间隔
                }
            }
        }
        // Every row uses the linear section layout, and sectionFirstPosition tells it which header
        // starts the row's section; the Extra and Tab rows carry 0.
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(item.sectionFirstPosition);
        itemview.setLayoutParams(lp);
    }

    /**
     * A header gives VIEW_TYPE_HEADER, a row without a trim gives Extra for extraType 0 and Tab
     * otherwise, and every trim row gives VIEW_TYPE_CONTENT.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : mItems.get(position).trimItem==null?
                (mItems.get(position).extraType==0?VIEW_TYPE_EXTRA:VIEW_TYPE_TAB):VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 车型概要信息（图片、价格、结构、排量、评分）绑定
     */
    private View onBindExtraHolder(ExtraItemViewHolder extraHolder){
        // With no focus picture a default drawable is shown as the background; otherwise the
        // trimmed URL is resized to 720 by 405 before loading.
        if(StringUtils.isEmpty(mBaseInfo.picFocus)){
            extraHolder.ivCarModelPic.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_large));
        }else{
            String picUrl = mBaseInfo.picFocus.trim();
            String newUrl = StringUtils.resizePics(picUrl, 720, 405);
            if (!newUrl.equals(picUrl)) {
                LogUtil.d("ImageLoader", picUrl);
                LogUtil.d("ImageLoader", newUrl);
            }
            PicLoaderUtils.LoadImageByUrl(newUrl, extraHolder.ivCarModelPic);
        }

        // The picture and the picture count both ask the page listener for page 2, and do nothing
        // when no listener is set.
        extraHolder.ivCarModelPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPageListener != null) {
                    currentPageListener.setCurrentPage(2);
                }
            }
        });

        // A null count shows a single space; a count of 36 shows " 36张图片".
        String picNum = mBaseInfo.countPics == null ? " " : " " + mBaseInfo.countPics + "张图片";
        extraHolder.tvCarModelPicNum.setText(picNum);

        //添加图片点击事件
        extraHolder.tvCarModelPicNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPageListener != null) {
                    currentPageListener.setCurrentPage(2);
                }
            }
        });

        // The dealer price range is shown only when both ends are non-empty, e.g. 10.5 and 15.8
        // give 10.5-15.8万.
        if (mBaseInfo.minDprice == null || "".equals(mBaseInfo.minDprice)
                || mBaseInfo.maxDprice == null || "".equals(mBaseInfo.maxDprice)) {
            extraHolder.tvCarModelDropPrice.setText("暂无报价");
        } else {
            extraHolder.tvCarModelDropPrice.setText(mBaseInfo.minDprice + "-" + mBaseInfo.maxDprice + "万");
        }

        // The guide price range is struck through, next to the dealer range shown above it.
        extraHolder.tvCarModelPrice.setText(mBaseInfo.min + "-" + mBaseInfo.max + "万");
        extraHolder.tvCarModelPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        extraHolder.tvCarModelPrice.getPaint().setAntiAlias(true);

        extraHolder.tvCarModelStruct.setText(mBaseInfo.type1);

        // Engine sizes are joined with a trailing space, so ["1.5T", "2.0T"] becomes "1.5T 2.0T ".
        String engine = "";
        if (mBaseInfo.engineSize != null && mBaseInfo.engineSize.size() > 0) {
            for (String str : mBaseInfo.engineSize) {
                engine += str + " ";
            }
        }
        extraHolder.tvCarModelEngine.setText(engine);

        // The two startsWith and endsWith tests against "0" pass only when avgScore is exactly
        // "0", so the score block is hidden, not removed, for a zero score.
        if (mBaseInfo.avgScore != null && !"".equals(mBaseInfo.avgScore)
                && "0".startsWith(mBaseInfo.avgScore) && "0".endsWith(mBaseInfo.avgScore)) {
            extraHolder.carModelScoreLl.setVisibility(View.INVISIBLE);
        } else {
            extraHolder.carModelScoreLl.setVisibility(View.VISIBLE);
        }
        extraHolder.tvCarModelScore.setText(mBaseInfo.avgScore + "分");
        // An empty or null score gives a rating of 0; any other value must parse as a float.
        extraHolder.rbCarModelScore.setRating(Float.valueOf(TextUtils.isEmpty(mBaseInfo.avgScore) ? "0" : mBaseInfo.avgScore));

        return extraHolder.itemView;
    }

    /**
     * 车款两个形式(在售与停售)按钮绑定
     */
    private View onBindTabHolder(TabItemViewHolder tabHolder){
        // Both tab buttons share one listener, which tells them apart by view id.
        myOnClickListener = new MyOnClickListener(tabHolder.tvBtnOnSell, tabHolder.tvBtnOffSell);

        tabHolder.tvBtnOnSell.setOnClickListener(myOnClickListener);
        tabHolder.tvBtnOffSell.setOnClickListener(myOnClickListener);

        // The off-sale button and its divider show only when the model has at least one off-sale
        // year.
        if(null != mBaseInfo && null != mBaseInfo.offSaleYearList && mBaseInfo.offSaleYearList.size() > 0) {
            tabHolder.tvBtnOffSell.setVisibility(View.VISIBLE);//停售那个按钮显示
            tabHolder.tvDevider.setVisibility(View.VISIBLE);
        } else {
            tabHolder.tvBtnOffSell.setVisibility(View.GONE);//停售那个按钮不显示
            tabHolder.tvDevider.setVisibility(View.GONE);
        }
        if(mode==1){    //正在售车界面在售那个按钮突出显示
            tabHolder.tvBtnOnSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorB1));
            tabHolder.tvBtnOffSell.setTextColor(ContextCompat.getColor(mContext, R.color.G1));
        }else if(mode==0){      //停售界面的停售车界面则相反
            tabHolder.tvBtnOnSell.setTextColor(ContextCompat.getColor(mContext, R.color.G1));
            tabHolder.tvBtnOffSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorB1));
        }
        return tabHolder.itemView;
    }

    /**
     * 每个具体车款的Item绑定
     */
    private View onBindChildHolder(ChildItemViewHolder childHolder, final int position){
        // Fills one trim row and wires its compare, calculate and ask-price buttons; the position
        // captured here is the one refreshed after a compare toggle.
        final CarSummaryTrimItem item = mItems.get(position).trimItem;
        
        if (item == null) {
        	return childHolder.itemView;
        }

        final String trimYearAndName = item.year + "款 " + item.nameZh;
        childHolder.trimName.setText(trimYearAndName);
        childHolder.trimEquipment.setText(item.drvType + " " + item.transType);

        // trimStatus is stamped by the data setters: 1 for on-sale trims, 0 for off-sale ones.
        if (item.trimStatus == 1) {         //在售车型条目显示
            childHolder.icAskPrice.setVisibility(View.VISIBLE);
            childHolder.tvAskPrice.setVisibility(View.VISIBLE);

            // A minimum dealer price above zero shows as that value plus 万起 in red; otherwise a
            // grey no-quote text is shown.
            if (item.minDprice > 0) {       //有最低报价时显示最低报价，否则显示暂无报价
                childHolder.priceMin.setText(item.minDprice + "万起");
                childHolder.priceMin.setTextColor(mContext.getResources().getColor(R.color.R1));
            } else {
                childHolder.priceMin.setText("暂无报价");
                childHolder.priceMin.setTextColor(mContext.getResources().getColor(R.color.G3));
            }

            childHolder.secondTag.setVisibility(View.GONE);

            childHolder.tvAskPrice.setText("询最低价");        //在售车型的询价为询最低价
            childHolder.icAskPrice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_onsale_ask_price));
            childHolder.tvAskPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorB1));

        } else {                                                 //停售车型条目显示
            // On the off-sale branch the ask-price icon and label are hidden, but their drawable,
            // colour and text are still set below.
            childHolder.icAskPrice.setVisibility(View.GONE);
            childHolder.tvAskPrice.setVisibility(View.GONE);

            // A positive used-car minimum price shows the used-car tag and enables the ask-price
            // area; without one the area is disabled and the tag hidden.
            if (item.min2scPrice > 0) {
                childHolder.priceMin.setText(item.min2scPrice + "万起");
                childHolder.priceMin.setTextColor(mContext.getResources().getColor(R.color.R1));// 二手车最低价

                childHolder.icAskPrice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_offsale_second_hand));
                childHolder.tvAskPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorB1));

                // 存在二手车的情况，展示二手车标记
                childHolder.secondTag.setVisibility(View.VISIBLE);
                childHolder.llAskPrice.setEnabled(true);

            } else {
                childHolder.priceMin.setText("暂无报价");
                childHolder.priceMin.setTextColor(mContext.getResources().getColor(R.color.G3));

                childHolder.icAskPrice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_offsale_second_hand_disabled));
                childHolder.tvAskPrice.setTextColor(ContextCompat.getColor(mContext, R.color.G3));

                // 不存在二手车的情况，不展示二手车标记
                childHolder.secondTag.setVisibility(View.GONE);
                childHolder.llAskPrice.setEnabled(false);
            }

            childHolder.tvAskPrice.setText("二手车源");        //停售车型的询价为二手车源
        }

        // Compare label and icon reflect whether the trim is already in the compare store, checked
        // on every bind.
        final TextView tvCompare = (TextView) childHolder.llCompare.findViewById(R.id.tv_compare);
        ImageView imageView = (ImageView) childHolder.llCompare.findViewById(R.id.ic_compare);

        if (carCompareDao.getTrimById(item.trimId + "") != null) {
            tvCompare.setText("取消对比");
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.R1));
            imageView.setImageResource(R.mipmap.ic_onsale_compare_cancel);
        } else {
            tvCompare.setText("加入对比");
            imageView.setImageResource(R.mipmap.ic_onsale_compare_add);
            tvCompare.setTextColor(mContext.getResources().getColor(R.color.colorB1));
        }

        childHolder.priceOfficial.setText(item.priceGuide + "万");
        childHolder.priceOfficial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //删除线显示
        childHolder.priceOfficial.getPaint().setAntiAlias(true);        //抗锯齿

        // 对比
        childHolder.llCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model name joins the root brand name and the model name, so mBaseInfo must
                // be set before a compare tap.
                CarCompareTrimItem carCompareTrimItem = new CarCompareTrimItem();

                carCompareTrimItem.modelId = modeId;
                String modelName = String.format("%s%s", mBaseInfo.rootBrandNameZh, mBaseInfo.nameZh);
                carCompareTrimItem.modelName = modelName.trim();
                carCompareTrimItem.trimId = item.trimId + "";

                carCompareTrimItem.trimName = item.nameZh;
                carCompareTrimItem.trimYear = item.year + "";
                carCompareTrimItem.trimUrl = item.picUrl;
                carCompareTrimItem.isSelect = 1; // 0为不选中 1为选中

                // Toggles the trim in the compare store: adds it when absent, deletes it by trim
                // id when present.
                if (carCompareDao.getTrimById(item.trimId + "") == null) {
                    carCompareDao.addNewTrim(carCompareTrimItem);
                }else{
                    carCompareDao.deleteTrimById(item.trimId + "");
                }

                if (onAddCompareListListener != null) {
                    onAddCompareListListener.onAddCompareList();
                }

                // Rebinding this row makes it read the compare store again and flip its label and
                // icon.
                notifyItemChanged(position);
            }
        });

        // 计算
        childHolder.llCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toCalculatorActivity = new Intent(mContext, CalculatorActivity.class);
                // Opens the calculator with the trim id as a string extra and logs an analytics
                // event first.
                if (item != null) {
                    toCalculatorActivity.putExtra("trimId", item.trimId + "");
                }
                MobclickAgent.onEvent(mContext, "Auto_CarInfo_Calculator");
                mContext.startActivity(toCalculatorActivity);
            }
        });

        // 询价
        childHolder.llAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the on-sale list this notifies the ask-price listener, logs an event and
                // opens the price inquiry screen with trim_id; on the off-sale list it switches
                // the enclosing ViewPager to page 4.
                if(mode == 1){
                    if (onAskPriceClickListener != null) {
                        onAskPriceClickListener.onClick();
                    }
                    MobclickAgent.onEvent(mContext, "Auto_CarInfo_Enquire");
                    Intent intent = new Intent(mContext, InquiryPriceActivity.class);
                    intent.putExtra("trim_id", item.trimId + "");
                    mContext.startActivity(intent);
                }else {
                    getViewPager(v).setCurrentItem(4);
                }
            }
        });

        return childHolder.itemView;
    }

    /**
     * Walks up the parents of the given view and returns the first ViewPager it finds, or null
     * when there is none or the view is null.
     */
    private ViewPager getViewPager(View view) {
        if(view != null){
            ViewGroup viewParent = (ViewGroup) view.getParent();
            while(viewParent != null){
                if(viewParent instanceof ViewPager){
                    return (ViewPager) viewParent;
                }
                viewParent = (ViewGroup) viewParent.getParent();
            }
            return null;
        }else {
            return null;
        }
    }

    /**
     * Stores the model's base info and rebinds only the Extra and Tab rows, which are the rows
     * that read it.
     */
    public void setExtraData(CarModelBaseInfoResponse mBaseInfo) {
        this.mBaseInfo = mBaseInfo;

        // 只更新前两行
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    /**
     * Replaces the on-sale list and marks each trim as on sale; no rows change until
     * switchOnSaleData is called.
     */
    public void setOnSaleData(List<CarSummaryTrimItem> originData) {
        mOnSaleData.clear();

        for (CarSummaryTrimItem trim : originData) {
            trim.trimStatus = 1;
            mOnSaleData.add(trim);
        }
    }


    /**
     * Replaces the off-sale list and marks each trim as off sale; no rows change until
     * switchOffSaleData is called.
     */
    public void setOffSaleData(List<CarSummaryTrimItem> originData) {
        mOffSaleData.clear();

        for (CarSummaryTrimItem trim : originData) {
            trim.trimStatus = 0;
            mOffSaleData.add(trim);
        }
    }

    /**
     * Appends a page of off-sale trims, with year headers, after the rows already shown; it does
     * nothing while the on-sale list is displayed.
     */
    public void addOffSaleData(List<CarSummaryTrimItem> originData){
        if(mode != 1) {
            // oldPos is the adapter position of the first new row, and oldPosOfSale the index in
            // mOffSaleData of the first new trim.
            int oldPos = mItems.size();
            int oldPosOfSale = mOffSaleData.size();

            for (CarSummaryTrimItem trim : originData) {
                trim.trimStatus = 0;
                mOffSaleData.add(trim);
            }

            String lastChar = "";
            int blankLineCount = 0;
            int lastHeaderPos = 0;
            ArrayList<LineItem> curDataSet = new ArrayList<>();  //新一组车款数据存放进一个ArrayList<LineItem>里面

            // Worked example with oldPos 10 and years 2015, 2015, 2014: header at 10, trims at 11
            // and 12 with section start 10, then a header at 2 + 10 + 1 = 13 and a trim at 14.
            for (int i = 0; i < originData.size(); i++) {
                String currentChar = originData.get(i).year+"";
                if (!TextUtils.equals(lastChar, currentChar)) {
                    // Positions continue after the rows already shown, so oldPos replaces the
                    // fixed offset of 2. lastChar starts empty, so the first appended item always
                    // opens a new header, even when it has the same year as the last group on
                    // screen.
                    lastHeaderPos = i + oldPos + blankLineCount;

                    lastChar = currentChar;
                    blankLineCount++;

                    // i + oldPosOfSale points at the same trim as originData.get(i), since those
                    // trims were just appended to mOffSaleData.
                    curDataSet.add(new LineItem(true, lastHeaderPos, mOffSaleData.get(i + oldPosOfSale),0));    //新一组HeaderItem加入新数据
                }

                curDataSet.add(new LineItem(false, lastHeaderPos, mOffSaleData.get(i + oldPosOfSale),0));   //新一组ChildItem加入新数据
            }

            mItems.addAll(curDataSet);

            // Only the appended range is reported, so the rows already on screen are not rebound.
            notifyItemRangeInserted(oldPos, curDataSet.size());
        }
    }

    /**
     * 切换在售车型
     */
    public void switchOnSaleData(){

        // Rebuilds the whole row list from mOnSaleData, starting with fresh Extra and Tab rows.
        ArrayList<LineItem> curData = new ArrayList<>();

        String lastChar = "";
        int blankLineCount = 0;
        int lastHeaderPos = 0;

        curData.add(new LineItem(false, 0, null, 0));
        curData.add(new LineItem(false, 0, null, 1));

        for (int i = 0; i < mOnSaleData.size(); i++) {
            String currentChar = mOnSaleData.get(i).trimTypeName+""; //车款分类型（与年份不同）
            if (!TextUtils.equals(lastChar, currentChar)) {
                // A header's position is its trim index plus the two fixed rows plus the headers
                // before it; types A, A, B give a header at 2, trims at 3 and 4, a header at 2 + 2
                // + 1 = 5 and a trim at 6.
                lastHeaderPos = i + 2 + blankLineCount;

                lastChar = currentChar;
                blankLineCount++;

                curData.add(new LineItem(true, lastHeaderPos, mOnSaleData.get(i),0));   //HeaderItem加入在售车款数据与位置信息
            }

            curData.add(new LineItem(false, lastHeaderPos, mOnSaleData.get(i),0));      //ChildItem加入在售车款数据与位置信息
        }

        int oldSize = mItems.size();
        mItems.clear();
        mItems.addAll(curData);
        // Position 0, the Extra item, is left out of the refresh. The Tab row and the rows both
        // lists have are reported changed, the rows beyond them inserted or removed.
        notifyItemRangeChanged(1, Math.min(oldSize, mItems.size()) - 1);
        // The size change is reported as an insert or removal at the end, so the adapter's count
        // matches mItems after the rebuild.
        if (mItems.size() > oldSize) {
            notifyItemRangeInserted(oldSize, mItems.size() - oldSize);
        } else if (mItems.size() < oldSize) {
            notifyItemRangeRemoved(mItems.size(), oldSize - mItems.size());
        }
    }

    /**
     * 切换停售车型
     */
    public void switchOffSaleData() {
        // Same rebuild as switchOnSaleData but from mOffSaleData, with headers grouped by year, so
        // trims of one year must be adjacent.
        ArrayList<LineItem> curData = new ArrayList<>();

        String lastChar = "";
        int blankLineCount = 0;
        int lastHeaderPos = 0;

        curData.add(new LineItem(false, 0, null, 0));
        curData.add(new LineItem(false, 0, null, 1));

        for (int i = 0; i < mOffSaleData.size(); i++) {
            // Header and position arithmetic here matches switchOnSaleData, with the year as the
            // grouping key.
            String currentChar = mOffSaleData.get(i).year+"";
            if (!TextUtils.equals(lastChar, currentChar)) {
                lastHeaderPos = i + 2 + blankLineCount;

                lastChar = currentChar;
                blankLineCount++;

                curData.add(new LineItem(true, lastHeaderPos, mOffSaleData.get(i),0));
            }

            curData.add(new LineItem(false, lastHeaderPos, mOffSaleData.get(i),0));
        }

        int oldSize = mItems.size();
        mItems.clear();
        mItems.addAll(curData);
        // Position 0 is left out of the refresh, and rows are inserted or removed, as in
        // switchOnSaleData.
        notifyItemRangeChanged(1, Math.min(oldSize, mItems.size()) - 1);
        if (mItems.size() > oldSize) {
            notifyItemRangeInserted(oldSize, mItems.size() - oldSize);
        } else if (mItems.size() < oldSize) {
            notifyItemRangeRemoved(mItems.size(), oldSize - mItems.size());
        }
    }

    public List<CarSummaryTrimItem> getOnSaleData() {
        return mOnSaleData;
    }

    public void setModelData(String modelId) {
        this.modeId = modelId;
    }

    /**
     * Counts the header rows before the given adapter position, not counting that position itself.
     */
    public int getHeadersCount(int posInRecyclerView) {
        int headersNum = 0;
        for (int i = 0; i < posInRecyclerView; i++) {
            if (mItems.get(i).isHeader) {
                headersNum++;
            }
        }
        return headersNum;
    }

    /**
     * Maps an adapter position to an index in the displayed trim list, giving null for header,
     * Extra and Tab rows.
     */
    public Integer getRealDataItemPos(int posInRecyclerViewAdapter) {
        if (mItems.get(posInRecyclerViewAdapter).isHeader) {
            return null ; // HeaderItem没有对应的车款数据
        } else {
            if(mItems.get(posInRecyclerViewAdapter).trimItem == null){
                return null;
            }else{
                // With the rows A, A, B from switchOnSaleData, position 6 has 2 headers before it,
                // so 6 - 2 - 2 = 2, the third trim.
                int posInDataList = posInRecyclerViewAdapter-getHeadersCount(posInRecyclerViewAdapter); // 去掉之前的HeaderItem个数
                return posInDataList-2; // 再去掉前两个固定的 Extra 与 Tab 条目
            }
        }
    }

    public void setOnAddCompareListListener(OnAddCompareListListener onAddCompareListListener) {
        this.onAddCompareListListener = onAddCompareListListener;
    }

    public void setCurrentPageListener(CurrentPageListener currentPageListener) {
        this.currentPageListener = currentPageListener;
    }

    public void setOnFirstClickOffSaleTabListener(OnFirstClickOffSaleTabListener onFirstClickOffSaleTabListener) {
        this.onFirstClickOffSaleTabListener = onFirstClickOffSaleTabListener;
    }

    public void setOnAskPriceClickListener(OnAskPriceClickListener onAskPriceClickListener) {
        this.onAskPriceClickListener = onAskPriceClickListener;
    }

    /**
     * One adapter row: a section header, a trim row, or, when trimItem is null and isHeader false,
     * the Extra row (extraType 0) or the Tab row (extraType 1).
     */
    private static class LineItem {
        /**
         * Adapter position of the header that opens this row's section; it is the row's own
         * position for a header.
         */
        public int sectionFirstPosition;
        public boolean isHeader;
        public CarSummaryTrimItem trimItem;
        public int extraType;

        public LineItem(boolean isHeader, int sectionFirstPosition, CarSummaryTrimItem trim,int extraType) {
            this.isHeader = isHeader;
            this.sectionFirstPosition = sectionFirstPosition;
            this.trimItem = trim;
            this.extraType = extraType;
        }
    }
    /**
     * 内部类HeaderItemViewHolder(Header条目 对应 list_item_car_detail_summary_header.xml
     */
    private class HeaderItemViewHolder extends BaseViewHolder {
        /**
         * Shows the group title, which is a trim type name or a year.
         */
        TextView headerName;
        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            headerName = (TextView) itemView.findViewById(R.id.header_name);
        }
    }
    /**
     * 内部类ItemViewHolder(普通车款item条目对应 list_item_car_detail_summary.xml
     */
    private class ChildItemViewHolder extends BaseViewHolder {
        /**
         * Views of one trim row; the three LinearLayouts are the compare, calculate and ask-price
         * buttons.
         */
        JustifyTextView trimName;
        TextView trimEquipment;
        TextView priceMin;
        TextView priceOfficial;
        TextView secondTag;
        LinearLayout llCompare;
        LinearLayout llCalculate;
        LinearLayout llAskPrice;

        TextView tvAskPrice;
        ImageView icAskPrice;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            trimName = (JustifyTextView) itemView.findViewById(R.id.tv_trim_name);
            trimEquipment = (TextView) itemView.findViewById(R.id.tv_trim_equipment);
            priceMin = (TextView) itemView.findViewById(R.id.tv_price_min);

            priceOfficial = (TextView) itemView.findViewById(R.id.tv_price_guide);// 厂商指导价

            secondTag = (TextView) itemView.findViewById(R.id.tv_price_second);

            llCompare = (LinearLayout) itemView.findViewById(R.id.ll_compare);// 对比

            llCalculate = (LinearLayout) itemView.findViewById(R.id.ll_calculate);// 计算

            llAskPrice = (LinearLayout) itemView.findViewById(R.id.ll_ask_price);// 询价

            tvAskPrice = (TextView) itemView.findViewById(R.id.tv_ask_price);// 询价

            icAskPrice = (ImageView) itemView.findViewById(R.id.ic_ask_price);// 询价


        }
    }
    /**
     * 内部类ExtraItemViewHolder(对应Fragment中的 fragment_car_detail_summary_header.xml
     */
    private class ExtraItemViewHolder extends BaseViewHolder {
        /**
         * Views of the Extra row that onBindExtraHolder fills from mBaseInfo.
         */
        RatioImageView ivCarModelPic;
        TextView tvCarModelPicNum;

        TextView tvCarModelPrice;
        TextView tvCarModelDropPrice;

        TextView tvCarModelStruct;
        TextView tvCarModelEngine;

        TextView tvCarModelScore;
        RatingBar rbCarModelScore;

        LinearLayout carModelScoreLl;

        public ExtraItemViewHolder(View itemView) {
            super(itemView);
            ivCarModelPic = (RatioImageView) itemView
                    .findViewById(R.id.car_model_pic);
            tvCarModelPicNum = (TextView) itemView
                    .findViewById(R.id.car_model_pic_num);

            tvCarModelPrice = (TextView) itemView
                    .findViewById(R.id.car_model_price);
            tvCarModelDropPrice = (TextView) itemView
                    .findViewById(R.id.car_model_price_drop);

            tvCarModelStruct = (TextView) itemView
                    .findViewById(R.id.car_model_struct);
            tvCarModelEngine = (TextView) itemView
                    .findViewById(R.id.car_model_engine);

            tvCarModelScore = (TextView) itemView
                    .findViewById(R.id.car_model_score);
            rbCarModelScore = (RatingBar) itemView
                    .findViewById(R.id.car_model_ratingBar);
            carModelScoreLl = (LinearLayout) itemView.findViewById(R.id.car_model_score_ll);
        }
    }

    /**
     * 内部类TabViewHolder(对应Fragment中的 fragment_car_detail_summary_tab.xml
     */
    private class TabItemViewHolder extends BaseViewHolder {
        /**
         * The on-sale and off-sale buttons and the divider that hides together with the off-sale
         * button.
         */
        TextView tvBtnOnSell;
        TextView tvBtnOffSell;
        View tvDevider;

        public TabItemViewHolder(View itemView) {
            super(itemView);

            tvBtnOnSell = (TextView) itemView.findViewById(R.id.btn_tab_on_sell);
            tvBtnOffSell = (TextView) itemView.findViewById(R.id.btn_tab_off_sell);
            tvDevider = itemView.findViewById(R.id.btn_tab_devider);
        }
    }

    /**
     * 内部类MyOnClickListener(停售在售按钮点击事件）
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Handles both tab buttons; a button acts only when it would change the mode, so clicking
         * the tab already shown does nothing.
         */
        TextView btnOnSale;
        TextView btnOffSale;

        public MyOnClickListener(TextView onSale, TextView offSale) {
            btnOnSale = onSale;
            btnOffSale = offSale;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_tab_on_sell://在售车型按钮
                    // Switching back to the on-sale list rebuilds the rows from mOnSaleData right
                    // away.
                    if(mode == 0) {
                        mode = 1;

                        //停售状态到在售状态的 mItems Holder 刷新
                        switchOnSaleData();
                    }
                    break;
                case R.id.btn_tab_off_sell://停售车型按钮点击事件
                    // The off-sale click logs an analytics event every time, even when that list
                    // is already shown.
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_CarInfo_Suspension");
                    if(mode == 1) {
                        mode = 0;

                        // On the first switch to off-sale, mode becomes 0 and the listener is
                        // notified, but rows are not rebuilt here; later switches rebuild from
                        // mOffSaleData directly.
                        if (isOffSaleFirstShow) {
                            if (onFirstClickOffSaleTabListener != null) {
                                onFirstClickOffSaleTabListener.onOffSaleTabClick();
                            }
                            isOffSaleFirstShow = false;
                            return;
                        }

                        switchOffSaleData();// 在售状态到停售状态的mItems Holder 刷新
                    }
                    break;
            }
        }
    }

    /**
     * Called after each compare toggle, whether the trim was added or removed.
     */
    public interface OnAddCompareListListener {
        public void onAddCompareList();
    }

    /**
     * Called once, on the first click that switches to the off-sale tab.
     */
    public interface OnFirstClickOffSaleTabListener {
        void onOffSaleTabClick();
    }

    /**
     * Called before the price inquiry screen opens from an on-sale trim row.
     */
    public interface OnAskPriceClickListener{
        void onClick();
    }
}
