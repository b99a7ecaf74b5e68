/*
 * Lists the user's own forum threads in RecyclerView rows showing forum name, title, creation
 * time, reply count, an elite marker and up to three pictures. The threads come from the MyTopics
 * object, which setMyTopics can replace. onBindViewHolder hands each row to bindItemView.
 * bindItemView fills the views and wires a tap on the forum name to the BarNameClickListener.
 * getTime turns the stored millisecond string into date text.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.RatioImageView;
import com.sohu.auto.sohuauto.modules.account.entitys.MyTopic;
import com.sohu.auto.sohuauto.modules.account.entitys.MyTopics;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyTopicsAdapter extends BaseAdapter {
    private MyTopics myTopics;
    private BarNameClickListener mBarNameClickListener;

    public MyTopicsAdapter(MyTopics myTopics) {
        this.myTopics = myTopics;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        bindItemView((ViewHolder) viewHolder, i);
    }

    public void setMyTopics(MyTopics myTopics) {
        this.myTopics = myTopics;
    }

    public MyTopics getMyTopics() {
        return myTopics;
    }

    @Override
    public int getItemCount() {
        // A null MyTopics or a null thread list counts as zero rows.
        return ((myTopics == null || myTopics.threads == null) ? 0 : myTopics.threads.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_topic, parent,
                false));
    }

    public void bindItemView(ViewHolder viewHolder, int i) {
        // Declared final so the click listener below captures this row's thread.
        final MyTopic myTopic = myTopics.threads.get(i);
        // Both branches set visibility because holders are reused across rows.
        if (myTopic.isElite) {
            viewHolder.isElite_text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isElite_text.setVisibility(View.GONE);
        }
        viewHolder.bar_name_text.setText(myTopic.barName);
        viewHolder.title_text.setText(myTopic.title);
        viewHolder.create_time_text.setText(getTime(myTopic.createTime));
        // Integer.toString hands setText text rather than an int.
        viewHolder.replyCount_text.setText(Integer.toString(myTopic.replyCount));

        // pics must be non-null. Up to three slots are filled. With one picture, slot 0 loads and
        // slots 1 and 2 become INVISIBLE. With none, the strip is GONE.
        if (myTopic.pics.size() > 0) {
            viewHolder.llImages.setVisibility(View.VISIBLE);
            for (int j = 0; j < 3; j++) {
                if (j < myTopic.pics.size()) {
                    // 加载图片
                    viewHolder.rivPics.get(j).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(myTopic.pics.get(j).getUrl(), viewHolder.rivPics.get(j));
                } else {
                    viewHolder.rivPics.get(j).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            viewHolder.llImages.setVisibility(View.GONE);
        }

        /**
         * 点击贴吧名时把贴吧 id 回调给监听器
         */
        viewHolder.bar_name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still works.
                // Each bind replaces the reused view's earlier click handler with one for the
                // current thread.
                if (mBarNameClickListener != null) {
                    mBarNameClickListener.onBarNameClicked(myTopic.barId);
                }
            }
        });
    }



    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone as
     * yyyy-MM-dd HH:mm; e.g. "0" gives 1970-01-01 00:00 where that zone is UTC. A null or
     * non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public String getTime(String time) {
        Long create_time = Long.parseLong(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(create_time));
    }

    public void setBarNameClickListener(BarNameClickListener listener) {
        mBarNameClickListener = listener;
    }

    /**
     * Receives the forum id of the thread whose forum name was tapped.
     */
    public interface BarNameClickListener {
        void onBarNameClicked(long barId);
    }


    private class ViewHolder extends BaseViewHolder {
        TextView bar_name_text;
        TextView title_text;
        TextView isElite_text;
        TextView create_time_text;
        LinearLayout llImages;
        TextView replyCount_text;

        List<RatioImageView> rivPics;

        public ViewHolder(View itemView) {
            super(itemView);
            bar_name_text = (TextView) itemView.findViewById(R.id.tv_mtpic_bar_name);
            title_text = (TextView) itemView.findViewById(R.id.tv_mptic_title);
            isElite_text = (TextView) itemView.findViewById(R.id.tv_is_elite_mptic);
            create_time_text = (TextView) itemView.findViewById(R.id.create_time);
            llImages = (LinearLayout) itemView.findViewById(R.id.ll_images_mptic);
            replyCount_text = (TextView) itemView.findViewById(R.id.tv_replay_count_mptic);

            // The three picture views are kept in slot order so bindItemView can index them by
            // picture position.
            rivPics = new ArrayList<>();
            RatioImageView riv1 = (RatioImageView) itemView.findViewById(R.id.mptic_pic_1);
            RatioImageView riv2 = (RatioImageView) itemView.findViewById(R.id.mptic_pic_2);
            RatioImageView riv3 = (RatioImageView) itemView.findViewById(R.id.mptic_pic_3);
            rivPics.add(riv1);
            rivPics.add(riv2);
            rivPics.add(riv3);
        }
    }
}
