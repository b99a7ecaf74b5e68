/*
 * Lists the dealers for one trim, showing each dealer's name, address, phone, optional promotion
 * and price. The trim id given at construction is shared by every row and is what the enquiry
 * button sends. The dealer bound to a row supplies the web page URL, the title and the phone
 * number. Navigation goes through RouterManager, and phone calls go through a single PhoneDialog
 * kept by the adapter.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.widget.dialog.PhoneDialog;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrimDealerAdapter extends RecyclerView.Adapter {
    private List<TrimDealer> mData = new ArrayList<>();
    /**
     * When this is null, the enquiry button does nothing.
     */
    private String mTrimId ;

    public TrimDealerAdapter(String trimId) {
        mTrimId = trimId;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until setDealer is called again.
     */
    public void setDealer(List<TrimDealer> dealer) {
        mData.clear() ;
        mData.addAll(dealer);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_model_dealer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * One dialog is shared by all rows. It is created on the first call tap with that tapped
     * view's context, and later taps reuse it with a new number.
     */
    PhoneDialog mPhoneDialog;

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvPhone;
        private TextView tvPromotion;
        private TextView tvPrice;
        private LinearLayout llPromotion;
        private TrimDealer mTrimDealer;

        public ItemHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_item_model_agency_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_model_agency_title);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_item_model_agency_location);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_item_model_agency_call);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPromotion = (TextView) itemView.findViewById(R.id.tv_promotion);
            llPromotion = (LinearLayout) itemView.findViewById(R.id.ll_promotion);
            // Listeners are attached once per holder and read mTrimDealer at tap time, so they act
            // on whichever dealer was last bound to the row.
            itemView.findViewById(R.id.tv_item_model_agency_call).setOnClickListener((v) -> callToDealer(v));
            itemView.findViewById(R.id.tv_item_model_agency_enquire_price).setOnClickListener((v) ->
                    toInquiryPriceActivity(itemView));
            itemView.setOnClickListener((v) -> toWebActivity());
        }

        public void toWebActivity() {
            // The dealer id is formatted into the configured dealer page URL, which opens in the
            // simple web route with the dealer's name as the title.
            String url = String.format(DebugConfig.DEALER_WAP_URL, mTrimDealer.getDealerId());
            RouterManager.getInstance().createUri("/web/simple")
                    .addParams("url", url)
                    .addParams("title", mTrimDealer.getName())
                    .buildByUri();
        }

        private void toInquiryPriceActivity(View itemView) {
            // The enquiry uses the adapter's trim id rather than the dealer, so every row opens
            // the same enquiry page; the analytics event fires only when an id exists.
            if (mTrimId != null) {
                MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_Enquire2");
                RouterManager.getInstance().createUri("/searchCar/inquiryPrice")
                        .addParams("trim_id", mTrimId)
                        .buildByUri();
            }
        }

        private void callToDealer(View v) {
            MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_Dial");
            if(mPhoneDialog == null) {
                mPhoneDialog = new PhoneDialog(v.getContext());
            }
            mPhoneDialog.handlePhoneNum(mTrimDealer.getPhone());
        }

        public void setData(TrimDealer data) {
            mTrimDealer = data ;
            tvName.setText(data.getName());
            tvAddress.setText(data.getAddress());
            tvPhone.setText(data.getPhone());
            // TextUtils.isEmpty treats both null and "" as no promotion, and either one hides the
            // promotion block.
            if (TextUtils.isEmpty(data.getCuxiaoName())) {
                llPromotion.setVisibility(View.GONE);
            } else {
                llPromotion.setVisibility(View.VISIBLE);
                tvPromotion.setText(data.getCuxiaoName());
            }
            // Visibility is set on every bind, so a recycled row always shows its price.
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(data.getPrice() + " 万");
        }
    }
}
