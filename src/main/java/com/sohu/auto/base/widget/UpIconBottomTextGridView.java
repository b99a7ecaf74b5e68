/*
 * Shows a four-column grid, sized to its content, with each cell an icon above a name. setUp
 * copies the given items into the view's own list, attaches a new adapter over that list, and maps
 * a clicked position back to its item for the listener. An Integer icon is used as a drawable
 * resource; any other non-null icon is turned into a string and loaded through Glide.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool grid with icon above text (4 per row, height by content): the icon may be a network address (String) or a resource id (Integer).
 */
public class UpIconBottomTextGridView extends NoScrollGridView {

    /**
     * Content of one cell; T is the icon's type
     */
    public static class HomeMenuModel<T> {
        private int id;
        private String name;
        private T icon;
        private String uri;
        private String event_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public T getIcon() {
            return icon;
        }

        public void setIcon(T icon) {
            this.icon = icon;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getEvent_name() {
            return event_name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    /**
     * The grid keeps its own copy of the items, so the adapter sees later changes to the caller's
     * list only after setUp is called again. The raw type lets it hold items with any icon type.
     */
    private final List<HomeMenuModel> mItems = new ArrayList<>();

    public UpIconBottomTextGridView(Context context) {
        this(context, null);
    }

    public UpIconBottomTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }

    public void setUp(List<HomeMenuModel> items, final OnItemClickListener listener) {
        // Clearing first replaces the old items rather than adding to them; a null list leaves the
        // grid empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // A fresh adapter on each setUp makes the grid rebuild its cells from the new items.
        setAdapter(new ToolAdapter());
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The click position indexes mItems directly, because the adapter shows the items
                // in list order.
                listener.onItemClick(mItems.get(position));
            }
        });
    }

    private class ToolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses its inflated layout; only text and icon are reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_up_icon_bottom_text, parent, false);
            }
            HomeMenuModel item = mItems.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_up_icon);
            TextView text = (TextView) convertView.findViewById(R.id.tv_bottom_text);
            text.setText(item.getName());
            Object res = item.getIcon();
            // e.g. an icon of R.drawable id (Integer) is set directly, while a URL String goes
            // through String.valueOf to Glide.
            if (res instanceof Integer) {
                icon.setImageResource((Integer) res);
            } else if (res != null) {
                Glide.with(getContext()).load(String.valueOf(res)).into(icon);
            }
            return convertView;
        }
    }
}
