/*
 * A generic RecyclerView adapter that keeps a list of items and leaves row binding to
 * BaseViewHolder.setData. Subclasses still supply onCreateViewHolder. setData replaces the list
 * wholesale, addData appends with a range-insert notice, and removeData drops one row and rebinds
 * the rows after it. An optional click listener is attached to each row at bind time, along with
 * that row's position.
 */
package com.sohu.auto.base.widget.irecyclerview.customize;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SHBaseAdapter<E> extends RecyclerView.Adapter<SHBaseAdapter.BaseViewHolder<E>> {

	protected List<E> mItems = new ArrayList<>();
	protected OnItemClickListener mOnItemClickListener;

	public void setData(List<E> items) {
		if (items != null) {
			// Keeps the caller's list reference itself. A null argument is ignored and the old
			// items stay.
			mItems = items;
			notifyDataSetChanged();
		}
	}

	public void addData(List<E> items) {
		if (items != null && items.size() > 0) {
			// Insertion starts at the old size: with 5 items, adding 3 notifies positions 5 to 7.
			int pos = mItems.size();
			mItems.addAll(items);
			notifyItemRangeInserted(pos, items.size());
		}
	}

	public void removeData(int position) {
		mItems.remove(position);
		notifyItemRemoved(position);
		// Rebinds the shifted rows so the positions captured by their click lambdas stay current.
		// With 6 items, removing position 2 leaves 5 and refreshes 3 rows starting at 2.
		notifyItemRangeChanged(position, mItems.size() - position);
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder<E> holder, final int position) {
		final E item = mItems.get(position);
		if (mOnItemClickListener != null) {
			// The position is captured when the row is bound, not when it is clicked.
			holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, position));
		}
		holder.setData(item, position);
	}

	@Nullable
	public E getItem(int position) {
		// Returns null, rather than throwing, when position is at or past the end.
		return mItems != null && mItems.size() > position ? mItems.get(position) : null;
	}

	public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Nullable
	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		public BaseViewHolder(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
			// Inflates the layout with the parent's context, optionally attaching it to that
			// parent.
			super(LayoutInflater.from(root.getContext()).inflate(resource, root, attachToRoot));
		}

		public abstract void setData(T item, int index);
	}
	
}
