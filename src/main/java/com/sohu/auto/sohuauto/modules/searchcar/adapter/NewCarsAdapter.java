/*
 * Shows newly launched cars two per row in a RecyclerView. getItemCount halves the list, rounding
 * up. onBindViewHolder maps row i to items 2i and 2i+1 and hides the right half when the list ends
 * on an odd item. bindView fills one half with name, price range, picture and market date.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;

import java.util.List;

/**
 * 新车上市Adapter
 */
public class NewCarsAdapter extends com.sohu.auto.sohuauto.base.BaseAdapter {

    /**
     * Kept by reference as given; a null list yields zero rows.
     */
    List<NewCarInfo> lstSources;
    Context context;

    public NewCarsAdapter(Context context, List<NewCarInfo> lst) {
        lstSources = lst;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_new_cars_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Rounds up so an odd last item still gets a row. Example: 5 cars give ceil(2.5) = 3 rows.
        return null == lstSources ? 0 : (int) Math.ceil(lstSources.size() / 2.0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LogUtil.d("test", "onbindviewHolder i:" + i);
        // Row i starts at item 2i. Example: with 5 cars, row 2 starts at index 4; index 5 is not
        // below 5, so the right half is hidden.
        int idx = i * 2;
        ViewHolder viewHolderItem = (ViewHolder) viewHolder;
        // Recycled rows may carry a hidden right half from an earlier bind, so it is made visible
        // first and hidden again only if no item exists.
        viewHolderItem.RightView.Show(true);
        bindView(lstSources.get(idx), viewHolderItem.LeftView, idx);
        if (idx + 1 < lstSources.size()) {
            bindView(lstSources.get(idx + 1), viewHolderItem.RightView, idx + 1);
        } else {
            LogUtil.d("test", "right hidden");
            viewHolderItem.RightView.Show(false);
        }
    }

    private void bindView(NewCarInfo newCarInfo, ViewHolderItem viewHolder, int position) {
        // Passes the half-row holder and the list index, not the row index, to the base adapter's
        // binding.
        super.onBindViewHolder(viewHolder, position);
        viewHolder.tv_carName.setText(newCarInfo.ModelName);
        String strPriceRange = "未上市";
        // A price range is shown only when both ends are above zero; otherwise the fixed
        // not-on-market label stays. Example: MinPrice 10.5 and MaxPrice 15.8 give "10.5-15.8万".
        if (!(newCarInfo.MinPrice <= 0) && !(newCarInfo.MaxPrice <= 0)) {
            strPriceRange = String.format("%s-%s万", newCarInfo.MinPrice, newCarInfo.MaxPrice);
        }
        viewHolder.tv_carPrice.setText(strPriceRange);
        if (!StringUtils.isEmpty(newCarInfo.IndexPic)) {
            ImageLoaderUtils.loadImage(newCarInfo.IndexPic, viewHolder.iv_indexPic);
        } else {
            // Cleared so a recycled half does not keep the previous car's picture.
            viewHolder.iv_indexPic.setImageDrawable(null);
        }
        // The market time is formatted by TimeUtil with the "M-dd" pattern.
        viewHolder.tv_date.setText(TimeUtil.formatTimeData("M-dd", newCarInfo.MarketTime));
    }

    /**
     * One row of the grid, holding a left and a right half, each found by its container id.
     */
    private class ViewHolder extends BaseViewHolder {

        public ViewHolderItem LeftView;
        public ViewHolderItem RightView;

        public ViewHolder(View view) {
            super(view);
            LeftView = new ViewHolderItem(view.findViewById(R.id.left_container));
            RightView = new ViewHolderItem(view.findViewById(R.id.right_container));
        }
    }

    private class ViewHolderItem extends BaseViewHolder {
        /**
         * The half's container view, whose visibility Show switches.
         */
        public View viewRoot;
        public TextView tv_carName;
        public TextView tv_carPrice;
        public ImageView iv_indexPic;
        public TextView tv_date;

        public ViewHolderItem(View view) {
            super(view);
            viewRoot = view;
            tv_carName = (TextView) view.findViewById(R.id.tv_new_cars_car_name);
            tv_carPrice = (TextView) view.findViewById(R.id.tv_new_cars_price_range);
            iv_indexPic = (ImageView) view.findViewById(R.id.iv_new_cars_item_pic);
            tv_date = (TextView) view.findViewById(R.id.tv_new_cars_date);
        }

        /**
         * GONE, not INVISIBLE, so a hidden half takes up no space.
         */
        public void Show(boolean blnShow) {
            if (null != viewRoot) {
                viewRoot.setVisibility(blnShow ? View.VISIBLE : View.GONE);
            }
        }
    }


}
