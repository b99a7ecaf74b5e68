/*
 * Shows car pictures, setting each image's margins as if items sit three per row, by its column
 * and by whether it falls in the last row, then loading a resized form of its URL. A tap on an
 * image reports the position stored in its holder at bind time to an optional listener.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class CarDetailConditionPicsAdapter extends RecyclerView.Adapter {

    private List<CarPic>      mPicList; // 数据
    private Context         mContext;
    private OnItemClickListener mListener;
    /**
     * Pixel sizes of 10dp and 5dp, computed once in the constructor for the margins set during
     * binding.
     */
    private int             dp10;
    private int             dp5;

    public CarDetailConditionPicsAdapter(Context context, List<CarPic> carPicList) {
        mContext = context;
        mPicList = carPicList;
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        dp10 = ToolUtil.dipToPx(context, 10);
        dp5 = ToolUtil.dipToPx(context, 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_detail_pics_pic, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.position = position;
        CarPic carPic = mPicList.get(position);
        if (carPic != null) {
            boolean isBottom = false;
            int count = this.getItemCount();
            // Works out how many items sit in the last row: 7 items give 7 % 3 = 1, while a full
            // last row such as 6 items gives 0, which is turned into 3.
            int lastRowNumber = count % 3;
            if (lastRowNumber == 0) {
                lastRowNumber = 3;
            }
            // Distance from the end of the list; an item is in the last row when this is below the
            // last-row size, e.g. with 7 items only position 6 (distance 0) qualifies, with 6
            // items positions 3 to 5 do.
            int currentPosition = count - position - 1;
            if (currentPosition < lastRowNumber) {
                isBottom = true;
            }
            // Left column gets 10dp outside and 5dp inside, right column the mirror, middle 5dp on
            // both sides, so the gap between neighbours (5 + 5) matches the 10dp edge; only
            // last-row items get a bottom margin.
            if (position % 3 == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isBottom) {
                    lp.setMargins(dp10, dp10, dp5, dp10);
                } else {
                    lp.setMargins(dp10, dp10, dp5, 0);
                }
                holder.imageView.setLayoutParams(lp);
            } else if (position % 3 == 2) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isBottom) {
                    lp.setMargins(dp5, dp10, dp10, dp10);
                } else {
                    lp.setMargins(dp5, dp10, dp10, 0);
                }
                holder.imageView.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isBottom) {
                    lp.setMargins(dp5, dp10, dp5, dp10);
                } else {
                    lp.setMargins(dp5, dp10, dp5, 0);
                }
                holder.imageView.setLayoutParams(lp);
            }

            // Without a URL the previous image is cleared and a placeholder background is shown,
            // so a recycled holder does not keep an old picture.
            if (StringUtils.isEmpty(carPic.PicUrl)) {
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
            } else {
                String carPicUrl = carPic.PicUrl.trim();
                // The trimmed URL is passed to StringUtils with 220 and 147; both forms are logged
                // only when the returned URL differs from the input.
                String finalPicUrl = StringUtils.resizePicsOfCarDetailPics(carPicUrl, 220, 147);
                // 测试图片截取，日志测试
                if(!finalPicUrl.equals(carPicUrl)){
                    LogUtil.d("ImageLoader", carPic.PicUrl.trim());
                    LogUtil.d("ImageLoader", finalPicUrl);
                }
                PicLoaderUtils.LoadImageByUrl(finalPicUrl,holder.imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The constructor already replaces a null list with an empty one.
        return mPicList != null ? mPicList.size() : 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Copied in onBindViewHolder so the click handler can report which item was tapped.
         */
        public int       position;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
            if (imageView != null) {
                imageView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Only clicks from the picture view are forwarded, and only when a listener has been
            // set.
            switch (v.getId()) {
                case R.id.imageview_listitem_car_detail_pics:
                    if (mListener != null) {
                        mListener.onPicItemClicked(position);
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onPicItemClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
