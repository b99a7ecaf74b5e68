/*
 * Shows a horizontal or grid strip of car pictures in a RecyclerView. Each picture's origin URL is
 * resized through StringUtils to 220 by 147 and loaded with ImageLoadUtils. The holder records the
 * position it was last bound to. That position is used by the holder's click handler to report
 * clicks on the image to the registered listener.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarPic;

import java.util.ArrayList;
import java.util.List;

public class CarDetailConditionPicsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Never null after construction, because a null argument is replaced with an empty list.
     */
    private List<CarPic> mPicList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onPicItemClicked(int position);
    }

    public CarDetailConditionPicsAdapter(RecyclerView recyclerView, List<CarPic> carPicList) {
        mContext = recyclerView.getContext();
        mPicList = carPicList;
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_detail_pics_pic, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // Kept on the holder so the click handler reports the position of the latest bind.
        vh.position = position;
        CarPic carPic = mPicList.get(position);
        // A null entry leaves the holder untouched, so it may still show the image from an earlier
        // bind.
        if (carPic != null) {
            if (StringUtils.isEmpty(carPic.origin)) {
                // Clearing the drawable stops a recycled holder's old image from covering the
                // default background.
                vh.imageView.setImageDrawable(null);
                vh.imageView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
            } else {
                String url = StringUtils.resizePicsOfCarDetailPics(carPic.origin.trim(),220,147);
                // Both URLs are logged only when resizing actually changed the trimmed origin.
                if (!url.equals(carPic.origin.trim())){
                    LogUtils.d("ImageLoader",carPic.origin.trim());
                    LogUtils.d("ImageLoader",url);
                }
                ImageLoadUtils.loadFitCenter(vh.imageView.getContext(), R.mipmap.img_place_holder_style_1, url, vh.imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mPicList != null) ? mPicList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
            // Only the image view is clickable; a layout without that id gives rows that ignore
            // clicks.
            if (imageView != null) {
                imageView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onPicItemClicked(position);
            }
        }
    }

}
