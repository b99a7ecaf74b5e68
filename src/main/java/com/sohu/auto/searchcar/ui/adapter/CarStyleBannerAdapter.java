/*
 * Builds banner pages from one CarBannerLocalModel per page, each showing up to four key/value
 * specification rows and a descriptive image. instantiateItem inflates and fills a fresh layout
 * for the position, using setItem to swap missing values for a no-data string. destroyItem removes
 * the same view that instantiateItem returned.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarBannerLocalModel;

import java.util.List;

public class CarStyleBannerAdapter extends PagerAdapter {

    private List<CarBannerLocalModel> mLocalModelList;
    private Context mContext;

    public CarStyleBannerAdapter(Context context, List<CarBannerLocalModel> list) {
        // The list is kept by reference, and getCount reads its size directly, so it must be
        // non-null.
        mLocalModelList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mLocalModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, and the view is added to the container only after all of
        // its fields are filled.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_car_style_banner, null);
        TextView tvKey1 = (TextView) layout.findViewById(R.id.tv_key1);
        TextView tvKey2 = (TextView) layout.findViewById(R.id.tv_key2);
        TextView tvKey3 = (TextView) layout.findViewById(R.id.tv_key3);
        TextView tvKey4 = (TextView) layout.findViewById(R.id.tv_key4);
        TextView tvValue1 = (TextView) layout.findViewById(R.id.tv_value1);
        TextView tvValue2 = (TextView) layout.findViewById(R.id.tv_value2);
        TextView tvValue3 = (TextView) layout.findViewById(R.id.tv_value3);
        TextView tvValue4 = (TextView) layout.findViewById(R.id.tv_value4);
        ImageView ivDesc = (ImageView) layout.findViewById(R.id.iv_desc);
        CarBannerLocalModel localModel = mLocalModelList.get(position);
        tvKey1.setText(localModel.getKey1());
        setItem(tvValue1, localModel.getValue1());
        tvKey2.setText(localModel.getKey2());
        setItem(tvValue2, localModel.getValue2());
        tvKey3.setText(localModel.getKey3());
        setItem(tvValue3, localModel.getValue3());
        // The fourth row is optional: an empty or null key4 hides both the fourth key and its
        // value, so value4 is not shown at all.
        if (TextUtils.isEmpty(localModel.getKey4())) {
            tvKey4.setVisibility(View.GONE);
            tvValue4.setVisibility(View.GONE);
        } else {
            tvKey4.setVisibility(View.VISIBLE);
            tvValue4.setVisibility(View.VISIBLE);
            tvKey4.setText(localModel.getKey4());
            setItem(tvValue4, localModel.getValue4());
        }
        ivDesc.setImageResource(localModel.getResId());
        container.addView(layout);
        return layout;

    }

    /**
     * Treats null or empty text, a lone "-" and a lone "●" as missing; for example "-" shows the
     * no_data string while "2.0T" is shown as is.
     */
    private void setItem(TextView textView, String str) {
        if (TextUtils.isEmpty(str) || str.equals("-") || str.equals("●")) {
            textView.setText(mContext.getString(R.string.no_data));
        } else {
            textView.setText(str);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the object returned by instantiateItem, which isViewFromObject treats as the
        // page view itself.
        View layout = (View) object;
        container.removeView(layout);
    }
}
