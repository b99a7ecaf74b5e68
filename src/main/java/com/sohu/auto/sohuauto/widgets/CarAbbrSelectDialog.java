/*
 * Shows a full-width dialog anchored to the screen bottom, with a grid of plate abbreviations
 * taken from the caller's list. A nested adapter draws one cell per string, highlights the cell at
 * the position given at construction, and reports taps by position to the listener set on the
 * dialog. The dialog never dismisses itself on a tap; that is left to the listener.
 */
package com.sohu.auto.sohuauto.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

/*车牌简称选择Dialog*/
public class CarAbbrSelectDialog extends Dialog {
    /**
     * Holds the caller's list reference, not a copy, and the adapter reads it on every getCount
     * and getView.
     */
    List<String> abbrList;
    /**
     * Null until set; taps made while it is null are ignored by the check in getView.
     */
    private OnDialogSelectedListener onDialogSelectedListener;

    public void setOnDialogSelectedListener(OnDialogSelectedListener onDialogSelectedListener) {
        this.onDialogSelectedListener = onDialogSelectedListener;
    }

    public interface OnDialogSelectedListener {
        /**
         * The position is an index into abbrList, so the listener can read the chosen string from
         * its own list.
         */
        void selectPosition(int position);
    }

    /**
     * mSelectedPosition is the index to highlight; a value outside 0 to size-1, such as -1,
     * matches no cell and nothing is highlighted.
     */
    public CarAbbrSelectDialog(Context context, List<String> abbrList,int mSelectedPosition) {
        super(context, R.style.DialogWidthMatchParent);
        this.abbrList = abbrList;
        RelativeLayout rlContent = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_select_car_abbr, null);
        GridView gvAbbr = (GridView) rlContent.findViewById(R.id.gv_select_car_abbr);
        AbbrAdapter abbrAdapter = new AbbrAdapter(context, mSelectedPosition);
        gvAbbr.setAdapter(abbrAdapter);
        setContentView(rlContent);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Stretches the window to the full screen width while the height wraps the grid.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogStyleAnimation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    class AbbrAdapter extends BaseAdapter {
        private LayoutInflater mInflate;
        private Context mContext;
        private int mSelectedPosition;

        public AbbrAdapter(Context context,int mSelectedPosition) {
            mContext = context;
            this.mSelectedPosition = mSelectedPosition;
            mInflate = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return abbrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the abbreviation text; the text comes
            // from abbrList.get(position).
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AbbrViewHolder abbrViewHolder;
            // A new cell inflates its layout and caches the two views in its tag; a recycled cell
            // reuses them without calling findViewById again.
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.item_select_car_abbr, null);
                abbrViewHolder = new AbbrViewHolder();
                abbrViewHolder.rlCarAbbr = (RelativeLayout) convertView.findViewById(R.id.rl_select_car_abbr_item);
                abbrViewHolder.tvCarAbbr = (TextView) convertView.findViewById(R.id.tv_select_abbr_dialog_item);
                convertView.setTag(abbrViewHolder);
            } else {
                abbrViewHolder = (AbbrViewHolder) convertView.getTag();
            }
            // The background is set in both branches because a recycled cell may still carry the
            // highlight from the position it showed before.
            if(mSelectedPosition == position){
                abbrViewHolder.rlCarAbbr.setBackgroundResource(R.drawable.list_selector_pressed);
            }else{
                abbrViewHolder.rlCarAbbr.setBackgroundResource(R.drawable.bg_item_car_abbr);
            }

            abbrViewHolder.tvCarAbbr.setText(abbrList.get(position));

            // The listener is replaced on every bind so a recycled cell reports the position it
            // shows now, not the one it was first built for.
            abbrViewHolder.rlCarAbbr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogSelectedListener != null) {
                        onDialogSelectedListener.selectPosition(position);
                    }
                }
            });
            return convertView;
        }


        class AbbrViewHolder {
            RelativeLayout rlCarAbbr;
            TextView tvCarAbbr;
        }
    }
}
