/*
 * Binds Car entries to rows of the car list. Each row shows the plate number in upper case, a
 * brand-and-model label and a model picture, and tapping a row routes to the violation screen with
 * that car's id and plate as parameters. Every row is inflated from one layout. The view holder
 * keeps the last bound Car, so its click handler, set once at construction, reads whichever car
 * the recycled row currently shows.
 */
package com.sohu.auto.violation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.Model;

import java.util.List;

public class MyCarsAdapter extends SHBaseAdapter {

    private Context mContext;
    private List<Car> mCars;

    public MyCarsAdapter(Context context, List<Car> cars){
        this.mContext = context;
        this.mCars = cars;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_my_cars, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return mCars.size();
    }

    private class ViewHolder extends SHBaseAdapter.BaseViewHolder<Car> {

        public ImageView ivImage;
        public TextView tvLpn;
        public TextView tvBrandModel;
        View vDivider;
        /**
         * Replaced on every setData call; the click listener reads it at tap time rather than
         * capturing a car at construction.
         */
        Car mCar;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = (ImageView) itemView.findViewById(R.id.iv_my_cars_fragment_car_image);
            tvLpn = (TextView) itemView.findViewById(R.id.tv_my_cars_fragment_car_lpn);
            tvBrandModel = (TextView) itemView.findViewById(R.id.tv_my_cars_fragment_car_brand_model);
            vDivider = itemView.findViewById(R.id.v_my_cars_fragment_divider);

            itemView.setOnClickListener(v ->
                RouterManager.getInstance().createUri("/violation/ViolationActivity")
                        .addParams("carId", mCar.getId() + "")
                        .addParams("title", mCar.getLpn() + "")
                        .buildByUri()
            );
        }

        @Override
        public void setData(Car car, int position) {
            mCar = car;

            tvLpn.setText(car.getLpn().toUpperCase());
            Model model = car.getModel();

            // Hides the divider only under the last row of the adapter's item list: with 3 items,
            // position 2 gets GONE and positions 0 and 1 stay VISIBLE.
            vDivider.setVisibility(MyCarsAdapter.this.mItems.size() - 1 == position ? View.GONE : View.VISIBLE);
            if(model != null){
                StringBuilder sb = new StringBuilder();

                // Brand and model names are joined with no separator and any null part is skipped,
                // so a model with only a name shows just that name.
                if(model.getRootBrandNameZh() != null){
                    sb.append(model.getRootBrandNameZh());
                }

                if(model.getNameZh() != null){
                    sb.append(model.getNameZh());
                }
                tvBrandModel.setText(sb.toString());

                // A null or empty picture URL shows the placeholder directly; otherwise the
                // placeholder is also passed to the loader.
                if(!TextUtils.isEmpty(model.getModelPic())){
                    ImageLoadUtils.load(ivImage.getContext(), R.mipmap.img_place_holder_style_1, model.getModelPic(), ivImage);
                }else{
                    ivImage.setImageResource(R.mipmap.img_place_holder_style_1);
                }
            }else{
                // Resetting both the image and the label matters because holders are reused:
                // without it, a car with no model would show the previous row's brand and picture.
                ivImage.setImageResource(R.mipmap.img_place_holder_style_1);
                tvBrandModel.setText("");
            }
        }
    }
}
