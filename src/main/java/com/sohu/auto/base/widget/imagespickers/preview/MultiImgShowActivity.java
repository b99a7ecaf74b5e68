/*
 * Full-screen pager over the image paths passed in the "photos" extra. It opens at the "position"
 * extra and shows a "current/total" counter that follows each page change. A missing list becomes
 * empty, and tapping any image finishes the Activity.
 */
package com.sohu.auto.base.widget.imagespickers.preview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片的大图预览: "photos" 为图片路径列表, "position" 为打开时显示的一张. 点图片关闭.
 */
public class MultiImgShowActivity extends FragmentActivity {

    private ArrayList<String> mPhotos;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_img_show);
        // Null when the extra was not supplied; replaced with an empty list so getCount and
        // showIndex need no checks.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        tvIndex = (TextView) findViewById(R.id.tv_multi_img_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_multi_img);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Builds a fresh ImageView for each page and returns the view itself as the page key.
            // That is why isViewFromObject compares by identity and destroyItem removes the object
            // directly.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(MultiImgShowActivity.this).load(new File(mPhotos.get(position))).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation. showIndex is also called directly, since choosing page 0 while
        // the pager is already on page 0 does not fire onPageSelected.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shows the 1-based page number, e.g. position 2 of 5 photos gives "3/5"; an empty list
        // prints "1/0".
        tvIndex.setText((position + 1) + "/" + mPhotos.size());
    }
}
