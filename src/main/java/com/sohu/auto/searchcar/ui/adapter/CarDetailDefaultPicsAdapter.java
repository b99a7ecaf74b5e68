/*
 * Shows a car's default picture page as a grid that mixes section headers and thumbnails.
 * setPictureList rebuilds the flat list from up to four picture categories. Each non-empty
 * category starts with a synthetic header entry whose id is -2, followed by at most six of its
 * pictures. The same call sets the grid's span lookup so headers span three columns.
 * getItemViewType recognises headers by that id. onCreateViewHolder and onBindViewHolder then pick
 * the header or picture layout from the view type. Picture rows load a resized thumbnail and
 * report clicks through the listener.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情->图片页(default)
 */
public class CarDetailDefaultPicsAdapter extends RecyclerView.Adapter {
    /**
     * Headers and pictures share ItemViewHolder; the view type only decides which layout is
     * inflated and how a row is bound.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;
    private List<CarPic> pictureList;
    private OnItemClickListener mListener;
    private final Context mContext;


    /**
     * Needs a non-null response, and the RecyclerView must already have a GridLayoutManager, or
     * the cast throws; every call replaces the span lookup and the whole list.
     */
    public void setPictureList(CarPicResponse carPicResponse, RecyclerView recyclerView) {
        GridLayoutManager gridlayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Headers take 3 spans and pictures 1, so with a span count of 3 each header fills a full
        // row above its pictures.
        gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                return viewType == VIEW_TYPE_HEADER ? 3 : 1;
            }
        });

        // Example: outside with 10 pictures, inside empty, chassis with 2 and others null gives
        // header plus 6 pictures, then header plus 2, which is 10 items in all.
        pictureList.clear();
        if (carPicResponse.outside != null && carPicResponse.outside.size() != 0) {
            CarPic header = new CarPic();
            // The -2 id is the only marker of a header, so a real picture whose id is -2 would
            // also be drawn as a header.
            header.id = -2;
            header.flagTypeName = mContext.getResources().getString(R.string.car_style_outside);
            pictureList.add(header);

            // The i < 6 bound caps each section at six pictures, whatever the size of the source
            // list.
            for (int i = 0; i < carPicResponse.outside.size() && i < 6; i++) {
                pictureList.add(carPicResponse.outside.get(i));
            }
        }

        if (carPicResponse.inside != null && carPicResponse.inside.size() != 0) {
            CarPic header = new CarPic();
            header.id = -2;
            header.flagTypeName = mContext.getResources().getString(R.string.car_style_inside);
            pictureList.add(header);

            for (int i = 0; i < carPicResponse.inside.size() && i < 6; i++) {
                pictureList.add(carPicResponse.inside.get(i));
            }
        }

        if (carPicResponse.chassis != null && carPicResponse.chassis.size() != 0) {
            CarPic header = new CarPic();
            header.id = -2;
            header.flagTypeName = mContext.getResources().getString(R.string.car_style_chasis);
            pictureList.add(header);

            for (int i = 0; i < carPicResponse.chassis.size() && i < 6; i++) {
                pictureList.add(carPicResponse.chassis.get(i));
            }
        }

        if (carPicResponse.others != null && carPicResponse.others.size() != 0) {
            CarPic header = new CarPic();
            header.id = -2;
            header.flagTypeName = mContext.getResources().getString(R.string.car_style_others);
            pictureList.add(header);

            for (int i = 0; i < carPicResponse.others.size() && i < 6; i++) {
                pictureList.add(carPicResponse.others.get(i));
            }
        }

        // A full refresh is needed because positions and view types can all change between
        // responses.
        notifyDataSetChanged();
    }

    /**
     * Starts with an empty list, so the grid shows nothing until setPictureList is called.
     */
    public CarDetailDefaultPicsAdapter(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
        pictureList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;


        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_car_detail_pics_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_car_detail_pics_pic, parent, false);
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        View itemView = itemHolder.itemView;
        CarPic carPic = pictureList.get(position);
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            TextView headerName = (TextView) itemView.findViewById(R.id.textview_car_detail_pics_header_type);
            headerName.setText(carPic.flagTypeName);
        } else {
            // The thumbnail is used here, not the origin used by the condition adapter; an empty
            // thumbnail gets the default background and no image.
            if (StringUtils.isEmpty(carPic.thumbnail)) {
                itemHolder.pic.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
                itemHolder.pic.setImageDrawable(null);
            } else {
                String url = StringUtils.resizePicsOfCarDetailPics(carPic.thumbnail.trim(),220,147);
                if (!url.equals(carPic.thumbnail.trim())){
                    LogUtils.d("ImageLoader",carPic.thumbnail.trim());
                    LogUtils.d("ImageLoader",url);
                }
                ImageLoadUtils.loadFitCenter(itemHolder.pic.getContext(), R.mipmap.img_place_holder_style_1, url, itemHolder.pic);
            }
            // The lambda captures the position and picture from this bind; header rows get no
            // click listener.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClicked(position, carPic);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        CarPic carPic = pictureList.get(position);
        return (carPic.id == -2) ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    /**
     * Every header returns the same id of -2, so these ids are not unique across rows.
     */
    @Override
    public long getItemId(int position) {
        CarPic carPic = pictureList.get(position);
        return carPic.id;
    }

    /**
     * Equivalent to returning the list size, since the size is never negative.
     */
    @Override
    public int getItemCount() {
        return (pictureList.size() > 0) ? pictureList.size() : 0;
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
        }
    }


    public interface OnItemClickListener {
        void onItemClicked(int position, CarPic carPic);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
