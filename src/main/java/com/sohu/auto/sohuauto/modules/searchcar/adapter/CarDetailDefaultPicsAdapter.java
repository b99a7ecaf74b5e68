/*
 * Turns a flat list of pictures into SuperSLiM grid sections: each run of consecutive pictures
 * with the same header gets a header row followed by its pictures, three per row. updateItems
 * builds the LineItem list that every other method reads, recording for each entry the adapter
 * position of its section's header. Binding fills either the header text or the image and sets
 * GridSLM layout params with per-column margins. Taps on a header or picture pass that entry's
 * header, URL and header flag to an optional listener.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicture;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车详情默认 左侧表头Adapter
 *
 */
public class CarDetailDefaultPicsAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_HEADER  = 1;
    private static final int VIEW_TYPE_CONTENT = 0;

    private final Context mContext;

    private int                 mHeaderDisplay;
    private ArrayList<LineItem> mItems;
    private boolean             mMarginsFixed;
    private List<CarPicture>    pictureList;
    private OnItemClickListener mListener;
    private int                 dp10;
    private int                 dp5;

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView  headerName;  // 表头名称
        public ImageView pic; // 图片
        /**
         * These three fields are copied from the LineItem on each bind, so a click reports the
         * data of the row as last bound.
         */
        public String    url;       // 图片url
        public String    header;    // 所属表头
        public boolean   isHeader;  // 是否是表头

        public ItemViewHolder(View itemView) {
            super(itemView);
            headerName = (TextView) itemView.findViewById(R.id.textview_car_detail_pics_header_type);
            pic = (ImageView) itemView.findViewById(R.id.imageview_listitem_car_detail_pics);
            if (headerName != null) {
                headerName.setOnClickListener(this);
            }
            if (pic != null) {
                pic.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClicked(header, url, isHeader);
            }
        }
    }

    /**
     * 汽车详情默认 条目Item Bean
     */
    private static class LineItem {

        public boolean isHeader;             // 是否是表头
        public String  header;               // 所属表头
        public String  url;                  // 图片url
        /**
         * Adapter position of this section's header row, which GridSLM uses as the section's first
         * position.
         */
        public int     sectionFirstPosition; // 所属表头开始位置

        public LineItem(String header, String url, boolean isHeader, int sectionFirstPosition) {
            this.isHeader = isHeader;
            this.header = header;
            this.url = url;
            this.sectionFirstPosition = sectionFirstPosition;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(String header, String url, boolean isHeader);
    }

    /**
     * The resulting display value keeps the caller's bits but forces the overlay and sticky flags
     * to match the two booleans; the sticky bit set in the first step is confirmed or cleared by
     * the last.
     */
    public CarDetailDefaultPicsAdapter(Context context, int headerDisplay, boolean marginsFixed, boolean areHeadersOverlaid,
                                       boolean areHeadersSticky, List<CarPicture> pictures) {
        mContext = context;
        mHeaderDisplay = headerDisplay | (areHeadersSticky ? GridSLM.LayoutParams.HEADER_STICKY : 0);
        mHeaderDisplay = areHeadersOverlaid
                ? mHeaderDisplay | GridSLM.LayoutParams.HEADER_OVERLAY
                : mHeaderDisplay & ~GridSLM.LayoutParams.HEADER_OVERLAY;
        mHeaderDisplay = areHeadersSticky
                ? mHeaderDisplay | GridSLM.LayoutParams.HEADER_STICKY
                : mHeaderDisplay & ~GridSLM.LayoutParams.HEADER_STICKY;
        mMarginsFixed = marginsFixed;
        this.pictureList = pictures;
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        // mItems is built here so getItemCount works before any bind; the dp sizes are only read
        // during binding.
        updateItems();
        dp10 = ToolUtil.dipToPx(context, 10);
        dp5 = ToolUtil.dipToPx(context, 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Headers and pictures use different layouts but share one holder type; views missing from
        // a layout stay null, and binding only touches the one that matches the item kind.
        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_pics_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_detail_pics_pic, parent, false);
        }
        return new ItemViewHolder(view);
    }

    /**
     * 每条条目的绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        LineItem item = mItems.get(position);
        View itemView = holder.itemView;
        holder.url = item.url;
        holder.header = item.header;
        holder.isHeader = item.isHeader;
        if (item.isHeader) {
            holder.headerName.setText(item.header);
        } else {
            if (StringUtils.isEmpty(item.url)) {
                holder.pic.setImageDrawable(null);
                holder.pic.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_img_default_small));
            } else {
                String carPicUrl = item.url.trim();
                String finalPicUrl = StringUtils.resizePicsOfCarDetailPics(carPicUrl, 220, 147);
                // 测试图片截取，日志测试
                if(!finalPicUrl.equals(carPicUrl)){
                    LogUtil.d("ImageLoader", item.url.trim());
                    LogUtil.d("ImageLoader", finalPicUrl);
                }
                PicLoaderUtils.LoadImageByUrl(finalPicUrl,holder.pic);
            }
        }
        // Converts the existing params into GridSLM params so the section fields can be set; they
        // are put back on the view at the end.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        if (item.isHeader) {
            lp.headerDisplay = mHeaderDisplay;
            // Inline headers, and non-overlay headers when margins are fixed, span the full width;
            // otherwise the header only wraps its content.
            if (lp.isHeaderInline() || (mMarginsFixed && !lp.isHeaderOverlay())) {
                lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = GridSLM.LayoutParams.WRAP_CONTENT;
            }

            // 表头上下margin设置为0
            lp.headerEndMarginIsAuto = !mMarginsFixed;
            lp.headerStartMarginIsAuto = !mMarginsFixed;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        } else {
            lp.height = GridSLM.LayoutParams.MATCH_PARENT;
            // 统一设置 顶部margin
            lp.topMargin = dp10;
            // The header sits at offset 0, so pictures in a section count from 1: offsets 1, 4, 7
            // fall in the first column, 3, 6, 9 in the third, the rest in the middle.
            int currentPosition = position - item.sectionFirstPosition;
            int count = this.getItemCountUnderHeader(item.header);
            if (count > 3) { // 判断一个表头下的条目是否大于3
                // With more than three pictures, offsets 1 to 3 form the first row; e.g. a section
                // of 5 pictures gives offsets 1 to 5, so the first three get no bottom margin and
                // offsets 4 and 5 get 10dp.
                if (currentPosition > 3) {   // 除第一行外，其他行设置底部margin
                    lp.bottomMargin = dp10;
                } else {
                    lp.bottomMargin = 0; // 第一行设置底部 margin为0
                }
            } else {
                lp.bottomMargin = dp10;
            }
            if (currentPosition % 3 == 1) {     // 第一列 左边Margin10,右边Margin5
                lp.leftMargin = dp10;
                lp.rightMargin = dp5;
            } else if (currentPosition % 3 == 0) {    // 第三列 左边Margin5,右边Margin10
                lp.leftMargin = dp5;
                lp.rightMargin = dp10;
            } else {  // 其它列 左边右边Margin都为5
                lp.leftMargin = dp5;
                lp.rightMargin = dp5;
            }
        }
        // Every entry, header or picture, is tagged with the grid manager, three columns and its
        // section's first position, which GridSLM needs to group rows into sections.
        lp.setNumColumns(3);
        lp.setSlm(GridSLM.ID);
        lp.setFirstPosition(item.sectionFirstPosition);
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Replaces the source list and rebuilds mItems; null is treated as an empty list.
     */
    public void setPictureList(List<CarPicture> pictureList) {
        this.pictureList = pictureList;
        if (this.pictureList == null) {
            this.pictureList = new ArrayList<>();
        }
        updateItems();
    }

    /**
     * lastHeader starts empty, so the first picture opens a section unless its header is also
     * empty; a header that comes back after a different one starts a new section rather than
     * joining the earlier one.
     */
    private void updateItems() {
        mItems = new ArrayList<>();
        String lastHeader = "";
        int sectionManager = 0;
        int sectionFirstPosition = 0;
        for (int i = 0; i < pictureList.size(); i++) {
            final String header = pictureList.get(i).header;
            if (!TextUtils.equals(lastHeader, header)) {
                // Picture index plus the number of headers already added gives the new header's
                // position in mItems; for headers A, A, B, A's header lands at 0 with pictures at
                // 1 and 2, and at i = 2 one header precedes, so B's header is at 2 + 1 = 3 and its
                // picture at 4.
                sectionFirstPosition = i + sectionManager;
                lastHeader = header;
                sectionManager++;
                final boolean isHeader = true;
                // The header entry also carries its first picture's URL, which a header click
                // passes to the listener.
                mItems.add(new LineItem(header, pictureList.get(i).url, isHeader, sectionFirstPosition));
            }
            final boolean isHeader = false;
            mItems.add(new LineItem(header, pictureList.get(i).url, isHeader, sectionFirstPosition));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 获取一个表头下，条目的个数
     *
     * @param header 表头 如 外观
     */
    private int getItemCountUnderHeader(String header) {
        // Scans every entry and counts non-header items with this header, so separate sections
        // that share a header name are counted together.
        int count = 0;
        for (LineItem item : mItems) {
            if (!item.isHeader) {
                if (TextUtils.equals(item.header, header)) {
                    count++;
                }
            }
        }
        return count;
    }
}
