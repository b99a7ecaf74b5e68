/*
 * Vertical strip of index labels that a list uses for fast jumping. setAdapter turns a list of
 * strings into child labels, getViewIndex maps a touch's y coordinate to one label and marks it
 * selected, and clearChildViewTextColor drops that mark. Selection lives only in each child's
 * selected flag, so the caller decides what a selected index means.
 */
package com.sohu.auto.sohuauto.widgets.iphonetreeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.List;

public class IndexIndicatorView extends LinearLayout{
    private Context mContext = null;


    public IndexIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public IndexIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setScrollbarFadingEnabled(true);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Rebuilds every child from scratch. Each label's id equals its list index, and weight 1 with
     * a MATCH_PARENT height splits the strip's height evenly among the visible labels.
     */
    public void setAdapter(List<String> indexList) {
        removeAllViews();
        TextView tempTV;
        for (int i = 0; i < indexList.size(); ++i) {
            tempTV = new TextView(mContext);
            tempTV.setClickable(false);
            tempTV.setId(i);
            tempTV.setText(indexList.get(i));
            tempTV.setTextSize(11f);
            tempTV.setGravity(Gravity.CENTER);
            tempTV.setTextColor(mContext.getResources().getColorStateList(
                    R.color.G3));
            tempTV.getPaint().setFakeBoldText(true);
            tempTV.setPadding(0, 0, 0, 0);
            
            LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.setMargins(0, 0, 0, 0);
            tempTV.setLayoutParams(lp);
            
            // Empty strings still get a child, only GONE, so child index i keeps matching list
            // entry i even though that label takes no space.
            if(StringUtils.isEmpty(indexList.get(i))){
            	tempTV.setVisibility(View.GONE);
            }
            addView(tempTV, i);
        }
    }

    /**
     * Measured from the first child only; gives 0 with no children or before layout.
     */
    public int getChildViewHeight() {
        return getChildAt(0) != null ? getChildAt(0).getHeight() : 0;
    }

    public int getChildViewWidth() {
        return getChildAt(0) != null ? getChildAt(0).getWidth() : 0;
    }
    
    /**
     * Scans children top to bottom and takes the first whose top-to-bottom range contains y, both
     * edges inclusive. If y lies outside every child, for example above the strip or below the
     * last label, the index stays 0 and the first label is selected. With no children it returns 0
     * without touching any selection.
     */
    public int getViewIndex(int y) {
        if (getChildCount() == 0) {
            return 0;
        }
        int index = 0;
        for(int i = 0; i < getChildCount(); i++){
        	getChildAt(i).setSelected(false);
            if(y >= getChildAt(i).getTop() && y <= getChildAt(i).getBottom()){
            	getChildAt(i).setSelected(false);
                index = i;
                break;
            }
        }
        getChildAt(index).setSelected(true);

        Debug.d(getClass().getSimpleName(), "ViewIndex:" + index + "_top:" + y);
        return index;
    }
    
    /**
     * Only resets the selected flags; labels and their text stay in place.
     */
    public void clearChildViewTextColor(){
    	for(int i = 0; i < getChildCount(); i++){
    		getChildAt(i).setSelected(false);
    	}
    }
}
