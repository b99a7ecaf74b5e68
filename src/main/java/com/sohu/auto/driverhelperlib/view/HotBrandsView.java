/*
 * Shows brand names in a grid. Each updateView call installs a new adapter over the given list.
 * Each cell is a TextView whose click passes that cell's Brand to the registered listener, if one
 * is set.
 */
package com.sohu.auto.driverhelperlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Brand;

import java.util.List;

public class HotBrandsView extends LinearLayout {

    private GridView myGridView;
    private OnBrandItemClickListener onBrandItemClickListener;

    public HotBrandsView(Context context) {
        super(context);
        initView(context);
    }

    public HotBrandsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_hot_brands, this);
        myGridView = (GridView) view.findViewById(R.id.myGridView);
    }

    public void updateView(Context context, List<Brand> brands) {
        HotCarAdapter hotCarAdapter = new HotCarAdapter(context, brands);
        myGridView.setAdapter(hotCarAdapter);
    }

    /**
     * Keeps the list passed in and reads it on every call, so getCount and getView use its current
     * contents.
     */
    class HotCarAdapter extends BaseAdapter {
        private Context context;
        private List<Brand> mBrands;

        public HotCarAdapter(Context context, List<Brand> brands) {
            this.context = context;
            this.mBrands = brands;
        }

        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public Brand getItem(int i) {
            return mBrands.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Recycled cells are reused, and only new cells are inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_brand_new, null);
            }

            final Brand brand = mBrands.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(brand.name);
            // The listener is replaced on every bind, so a recycled cell reports the brand it now
            // shows.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so clicks do nothing until one is set
                    // and a later setter call still applies.
                    if (onBrandItemClickListener != null) {
                        onBrandItemClickListener.onBrandItemClick(brand);
                    }
                }
            });

            return convertView;
        }
    }

    public void setOnBrandItemClickListener(
            OnBrandItemClickListener onBrandItemClickListener) {
        this.onBrandItemClickListener = onBrandItemClickListener;
    }

    public interface OnBrandItemClickListener {
        public void onBrandItemClick(Brand brand);
    }
}
