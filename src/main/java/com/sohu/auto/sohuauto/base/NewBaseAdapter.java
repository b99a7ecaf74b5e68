/*
 * RecyclerView adapter over a list, with an optional progress row at the end. When the footer flag
 * is on, the count is one more than the list size. Positions past the list map to the footer view
 * type, and that row is inflated from a fixed layout and never bound. All other positions go to
 * the subclass's createHolder and bindHolder.
 */
package com.sohu.auto.sohuauto.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseAdapter<T> extends RecyclerView.Adapter {
    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_PROGRESS_FOOTER = -1;
    protected List<T> mDataList;
    protected NewBaseViewHolder.OnClickListener mOnClickListener;
    private boolean showProgressFooter = false;

    /**
     * The list is kept by reference, so changes made elsewhere show up after a notify call. A null
     * list is replaced with an empty one.
     */
    public NewBaseAdapter(List<T> dataList) {
        mDataList = dataList;
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 5 items and the footer on, the count is 6 and position 5 is the footer.
        return showProgressFooter ? mDataList.size() + 1 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is treated as the footer.
        return position < mDataList.size() ? VIEW_TYPE_NORMAL : VIEW_TYPE_PROGRESS_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_PROGRESS_FOOTER ? createProgressFooterView(parent, viewType) : createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no data, so it is never passed to bindHolder.
        if (holder.getItemViewType() != VIEW_TYPE_PROGRESS_FOOTER) {
            bindHolder((NewBaseViewHolder) holder, position);
        }
    }

    /**
     * Only stored here; subclasses decide when to attach it to their holders.
     */
    public void setOnItemClickListener(NewBaseViewHolder.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Only changes the flag. The RecyclerView sees the added or removed row only after the caller
     * makes a notify call.
     */
    public void showProgressFooter(boolean show) {
        this.showProgressFooter = show;
    }

    protected abstract NewBaseViewHolder createHolder(ViewGroup parent, int viewType);

    private NewBaseViewHolder createProgressFooterView(ViewGroup parent, int viewType) {
        return new NewBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_base_progress, parent, false));
    }

    protected abstract void bindHolder(NewBaseViewHolder holder, int position);

}
