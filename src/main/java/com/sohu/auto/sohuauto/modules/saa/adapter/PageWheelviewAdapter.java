/*
 * Feeds a wheel view whose items read "第 N 页" for each page label passed in. They are shown in the
 * page_name text view of the pagewheelview layout. The labels are built once in the constructor,
 * so later changes to the passed array are not seen.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.components.WheelView.adapters.AbstractWheelTextAdapter;

public class PageWheelviewAdapter extends AbstractWheelTextAdapter {
	
	String[] sss;
	
	public PageWheelviewAdapter(Context context, String[] page) {
		super(context, R.layout.pagewheelview,
				0);
		// For example, page {"1","2"} yields "第 1 页" and "第 2 页".
		int len = page.length;
		sss = new String[len];
		for(int i=0; i < len; i++) {
			sss[i] = "第 " + page[i] + " 页";
		}
    	setItemTextResource(R.id.page_name);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
	
	@Override
	public int getItemsCount() {
        return sss.length;
    }

	@Override
	protected CharSequence getItemText(int index) {
		return sss[index];
	}

}
