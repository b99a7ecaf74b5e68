/*
 * Shows a fixed set of pictures full screen in a swipeable pager, starting at the position given
 * in the intent. No further pictures are ever fetched: itemCount is the size of the converted
 * list, and each page change records the position and sets the title to the picture's Index over
 * that count.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.FullPicNormalAdapter;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;

public class FullPicNormalFragment extends FullPicBaseFragment implements View.OnClickListener {
    private FullPicNormalAdapter picAdapter;

    @Override
    protected void initDataAsNeeded() {
        currentPosition = getActivity().getIntent().getExtras().getInt("currentPosition");
        currentPositionInList = currentPosition;
        //picList为转化结果
        picList = stringConvert2CarPic(mList, currentPosition);
        // Every picture is already held, so the total is simply the list size and no page request
        // follows.
        itemCount = picList.size() + "";
    }

    @Override
    protected void initViewPager(View contentView) {
        viewpager = (PhotoViewPager) contentView.findViewById(R.id.pic_viewpager);
        picAdapter = new FullPicNormalAdapter(getActivity(), picList);
        viewpager.setAdapter(picAdapter);
        viewpager.setCurrentItem(currentPositionInList);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPositionInList = position;
                //更新显示文字,传入title
                setActionTitle(actionbar, picList.get(position).Index+"" + "/" + itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onInitViews() {

    }
}
