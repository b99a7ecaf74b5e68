/*
 * Shows a swipeable row of zoomable pictures with a title and an "n/total" counter. The addresses
 * come from the picList extra, parsed as JSON into PicList and copied into pics. A missing or
 * malformed value leaves the pager empty. The adapter reads pics directly, and a page listener
 * keeps the counter in step with the shown page.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Large picture viewer for reviews and the like: picList is the JSON of a PicList, index the start position, carName the title
 */
@Route(path = "/eval/evaluatePicDetailActivity")
public class CommonPicDetailActivity extends BaseActivitySearchCar {

    /**
     * List of picture addresses passed between pages as JSON
     */
    public static class PicList {
        /**
         * Gson matches this field by its name, so renaming it changes the JSON key it expects.
         */
        public List<String> mPicItems;
    }

    /**
     * Filled once in initViews before the adapter is set; the adapter's page count follows its
     * size.
     */
    private List<String> pics = new ArrayList<>();
    private TextView tvIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_pic_detail;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        PicList picList = null;
        String json = getIntent().getStringExtra("picList");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON is dropped, leaving picList null and pics empty.
                picList = new Gson().fromJson(json, PicList.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        if (picList != null && picList.mPicItems != null) {
            pics.addAll(picList.mPicItems);
        }
        int index = 0;
        try {
            // A missing index, or one given as an int extra, reads as null; that null, and
            // non-numeric text, throw NumberFormatException, which keeps 0.
            index = Integer.parseInt(getIntent().getStringExtra("index"));
        } catch (NumberFormatException ignored) {
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("carName"));
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());

        PhotoViewPager viewPager = (PhotoViewPager) findViewById(R.id.pic_viewpager);
        viewPager.setAdapter(new PicAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Only a valid non-zero position moves the pager, so index 7 with 5 pictures stays on the
        // first.
        if (index > 0 && index < pics.size()) {
            viewPager.setCurrentItem(index);
        }
        // The listener does not run for the page shown first, so the counter is set here by hand.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // E.g. with 5 pictures the first shows "1/5"; with no pictures "0/0"
        tvIndex.setText((pics.isEmpty() ? 0 : position + 1) + "/" + pics.size());
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView, added to the container and returned as the page key
            // that isViewFromObject compares by identity.
            PhotoView photoView = new PhotoView(container.getContext());
            // Loads the address fit-centered into the view, with the black placeholder resource
            // passed alongside.
            ImageLoadUtils.loadFitCenter(container.getContext(), R.mipmap.image_place_holder_black, pics.get(position), photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned, so pages do not pile up in the
            // pager.
            container.removeView((View) object);
        }
    }
}
