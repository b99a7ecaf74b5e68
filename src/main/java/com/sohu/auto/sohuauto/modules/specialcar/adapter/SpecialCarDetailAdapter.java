/*
 * Fills a ListView of discounted car trims for one dealer. Each row shows a built trim name, the
 * promotion price and the price drop, both in 万, and wires an ask-price button. The button records
 * analytics events through MobclickAgent and opens InquiryPriceActivity with the trim and dealer
 * ids. setDataList swaps in a new list and ids; the rows only change once the list view asks for
 * them again, for example after notifyDataSetChanged.
 */
package com.sohu.auto.sohuauto.modules.specialcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialSeries;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

public class SpecialCarDetailAdapter extends BaseAdapter {

    Context context;
    List<SpecialSeries> specialSeries;
    String mDealerId;


    String brandId;
    String modelId;
    LayoutInflater mInflater;

    public SpecialCarDetailAdapter(Context context, List<SpecialSeries> specialSeries) {
        this.context = context;
        this.specialSeries = specialSeries;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return specialSeries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so callers read items from the list they supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_special_car_detail, null);
            holder = new ViewHolder();
            holder.carName = (TextView) convertView.findViewById(R.id.car_name);

            holder.pricePromotion = (TextView) convertView.findViewById(R.id.price_dealer);
            holder.dropNum = (TextView) convertView.findViewById(R.id.drop_num);
            holder.btnAskPrice = (TextView) convertView.findViewById(R.id.btn_ask_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SpecialSeries serise = specialSeries.get(position);
        // With modelName X, modelYear 15 and seriseName Y this gives X 2015款  Y; the year is
        // expected without its century.
        String name = serise.modelName + " 20" + serise.modelYear + "款  " + serise.seriseName;
        holder.carName.setText(name);
        holder.pricePromotion.setText(serise.pricePromotion + "万");

        // parseFloat throws on a null or non-numeric jiangE, which fails the whole row. The
        // pattern groups thousands and keeps at most two decimals without trailing zeros: 1234.567
        // shows as 1,234.57万 and 3 as 3万.
        float jiangE = Float.parseFloat(serise.jiangE);
        DecimalFormat df = new DecimalFormat("###,###,###.##");
        holder.dropNum.setText(df.format(jiangE) + "万");

        // The display name, used only in the log line below.
        final String mCarId = name;
        // A new listener on every bind, capturing this row's serise, so a recycled button opens
        // the right trim.
        holder.btnAskPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context must be an Activity, or the cast throws; its launching intent
                // decides whether the extra push event is sent.
                Intent intent = ((Activity) context).getIntent();
                String event_type = intent.getStringExtra("push_statistics_event_type");
                if ("push".equalsIgnoreCase(event_type)) {
                    MobclickAgent.onEvent(context, "priceQuery_privilegedetail_push");
                }

                MobclickAgent.onEvent(context, "priceQuery_privilege_detail");

                Intent i = new Intent(context, InquiryPriceActivity.class);
                i.putExtra("trim_id", serise.seriseId);
                // dealer_id comes from the last setDataList call and is null if it was never
                // called.
                i.putExtra("dealer_id", mDealerId);
                System.out.println("［特惠详情页列表按钮跳转至询价页］" + " trimmid:" + serise.seriseId +
                        " trimmName:" + mCarId + " dealerId:" + mDealerId);

                context.startActivity(i);
            }
        });

        return convertView;
    }

    private class ViewHolder {

        TextView carName;
        TextView pricePromotion;
        TextView dropNum;
        TextView btnAskPrice;
    }

    public void setDataList(List<SpecialSeries> series, String brandid,
                            String modelid, String dealerId) {
        this.specialSeries = series;
        this.brandId = brandid;
        this.modelId = modelid;
        this.mDealerId = dealerId;
    }
}
