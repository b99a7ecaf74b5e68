/*
 * Shows the dealers for one car trim in a RecyclerView, each row showing a dealer's name, address
 * and phone. setDealer copies the given list into the adapter's own list and refreshes it. Taps go
 * through RouterManager or a phone dialog: the row opens the dealer's web page, the inquiry button
 * opens the price inquiry screen for mTrimId, and the phone field opens a PhoneDialog for the
 * dealer's number. Each holder wires its handlers once, in its constructor. Those handlers read
 * mModelDealer, which setData replaces on every bind, so a recycled holder acts on the dealer it
 * currently shows.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.widget.dialog.PhoneDialog;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款经销商 Adapter
 */
public class ModelDealerAdapter extends RecyclerView.Adapter {

	/**
	 * Owned by the adapter; setDealer clears it and copies entries in, so later changes to the
	 * caller's list are not seen.
	 */
	private List<ModelDealer> mModelDealers = new ArrayList<>();
	/**
	 * While null, the inquiry button neither logs an event nor navigates.
	 */
	private String mTrimId;
	/**
	 * One dialog shared by all rows; it is created on the first call tap and reused after that.
	 */
	PhoneDialog mPhoneDialog;

	public ModelDealerAdapter() {
		super();
	}

	public ModelDealerAdapter(String trimId) {
		mTrimId = trimId;
	}

	public void setTrimId(String trimId) {
		mTrimId = trimId;
	}

	public void setDealer(List<ModelDealer> modelDealers) {
		mModelDealers.clear();
		mModelDealers.addAll(modelDealers);
		// Refreshes every row, because the whole list may have changed.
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
		itemHolder.setData(mModelDealers.get(position));
	}

	@Override
	public int getItemCount() {
		return mModelDealers.size();
	}

	public class ItemHolder extends RecyclerView.ViewHolder {

		TextView tvType;
		TextView tvName;
		TextView tvAddress;
		TextView tvPhone;
		ModelDealer mModelDealer;

		public ItemHolder(View itemView) {
			super(itemView);
			tvType = (TextView) itemView.findViewById(R.id.tv_item_model_agency_type);
			tvName = (TextView) itemView.findViewById(R.id.tv_item_model_agency_title);
			tvAddress = (TextView) itemView.findViewById(R.id.tv_item_model_agency_location);
			tvPhone = (TextView) itemView.findViewById(R.id.tv_item_model_agency_call);
			// Handlers are attached once per holder and stay valid across rebinds because they
			// read the holder's current fields when clicked.
			itemView.findViewById(R.id.tv_item_model_agency_call).setOnClickListener(v -> callToDealer(v));
			itemView.findViewById(R.id.tv_item_model_agency_enquire_price)
					.setOnClickListener(v -> toInquiryPriceActivity(itemView));
			itemView.setOnClickListener(v -> toWebActivity());
		}

		/**
		 * 跳转WebActivity
		 */
		public void toWebActivity() {
			// The dealer id fills the placeholder in the configured web page URL format.
			String url = String.format(DebugConfig.DEALER_WAP_URL, mModelDealer.getDealerId());
			RouterManager.getInstance().createUri("/web/simple")
					.addParams("url", url)
					.addParams("title", mModelDealer.getName())
					.buildByUri();
		}

		private void toInquiryPriceActivity(View itemView) {
			if (mTrimId != null) {
				// The analytics event is sent only when a trim id is present, just before routing
				// to the inquiry screen.
				MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_Enquire2");

				// 询底价
				RouterManager.getInstance().createUri("/searchCar/inquiryPrice")
						.addParams("trim_id", mTrimId)
						.buildByUri();
			}
		}

		private void callToDealer(View v) {
			// The tap is logged before the dialog is created or shown.
			MobclickAgent.onEvent(itemView.getContext(), "Auto_CarInfo_Dial");

			if (mPhoneDialog == null) {
				mPhoneDialog = new PhoneDialog(v.getContext());
			}
			mPhoneDialog.handlePhoneNum(mModelDealer.getPhone());
		}

		public void setData(ModelDealer data) {
			// Stored first so the click handlers act on this dealer.
			mModelDealer = data;

			String name = data.getName();
			tvName.setText(name);

			String address = data.getAddress();
			tvAddress.setText(address);

			String phone = data.getPhone();
			tvPhone.setText(phone);

		}
	}
}
