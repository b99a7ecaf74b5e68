/*
 * Shows a grid of brand names and reports a tap on a name to a listener. Each constructor inflates
 * the grid layout into this LinearLayout. updateView then binds a list of brands by installing a
 * new adapter. The adapter reads onBrandItemClickListener only when a cell is tapped, so the
 * listener may be set before or after updateView.
 */
package com.sohu.auto.sohuauto.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.garage.Brand;

import java.util.List;

public class HotBrandsView extends LinearLayout {

    private GridView myGridView;
    private OnBrandItemClickListener onBrandItemClickListener;

    public HotBrandsView(Context context) {
        super(context);
        initView(context);
    }

    public HotBrandsView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout as children of this view. The View
        // returned is the root, and the grid is looked up inside it.
        View view = inflater.inflate(R.layout.view_hot_brands, this);
        myGridView = (GridView) view.findViewById(R.id.myGridView);
    }

    /**
     * Each call replaces the grid's adapter. The new adapter keeps a reference to the list it is
     * given.
     */
    public void updateView(Context context, final List<Brand> brands){
        HotCarAdapter hotCarAdapter = new HotCarAdapter(context, brands);
        myGridView.setAdapter(hotCarAdapter);
    }

    /**
     * gridView adapter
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
            return this.mBrands.size();
        }

        @Override
        public Brand getItem(int position) {
            return this.mBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids do not stay tied to a brand if the list
            // changes.
            return position;
        }

        /**
         * 设置界面
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled convertView is reused. A new cell is inflated only when the grid passes
            // none.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_brand_new, null);
            final Brand brand = this.mBrands.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(brand.getName());
            // The click listener is replaced on every getView, so a recycled cell reports the
            // brand at its current position.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onBrandItemClickListener != null){
                        onBrandItemClickListener.onBrandItemClick(brand);
                    }
                }
            });
            return convertView;
        }

    }

    public void setOnBrandItemClickListener(OnBrandItemClickListener onBrandItemClickListener) {
        this.onBrandItemClickListener = onBrandItemClickListener;
    }

    public interface OnBrandItemClickListener{
        void onBrandItemClick(Brand brand);
    }

}
