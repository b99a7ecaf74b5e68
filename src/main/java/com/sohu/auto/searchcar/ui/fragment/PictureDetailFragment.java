/*
 * Shows the pictures of one kind in a swipeable pager of zoomable PhotoViews, with a
 * "current/total" label and a counts line. onInitView reads the arguments, builds the views and
 * pager, then asks the presenter for pictures and counts. The presenter answers through
 * showPictures, showError and showCounts. The presenter comes from setPresenter and is detached in
 * onDestroyView.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.grand.CarPictureItemModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;
import com.sohu.auto.searchcar.presenter.PictureDetailPresenter;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Picture set detail: pages through the large pictures of one kind, the title bar shows "current/total". Parameters: modelName, type, trimId, groupIndex.
 */
public class PictureDetailFragment extends BaseFragment {

    /**
     * Must be set before onInitView runs; otherwise nothing is loaded.
     */
    private PictureDetailPresenter presenter;
    /**
     * Shared with the pager adapter and refilled in place, never replaced, so the adapter always
     * reads the current contents.
     */
    private final List<CarPictureItemModel> pictures = new ArrayList<>();
    private PhotoViewPager viewPager;
    private TextView tvIndex;
    private TextView tvTip;
    private TextView tvCounts;
    /**
     * Picture to open on; 0 or an index outside the list leaves the pager where it is.
     */
    private int groupIndex;
    private PicturePagerAdapter adapter;

    public void setPresenter(PictureDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_picture_detail;
    }

    @Override
    protected void onInitView() {
        // Each argument falls back to null or 0 when no bundle was given.
        String modelName = getArguments() == null ? null : getArguments().getString("modelName");
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        groupIndex = getArguments() == null ? 0 : getArguments().getInt("groupIndex");

        ((TextView) rootView.findViewById(R.id.tv_title)).setText(modelName);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
        tvIndex = (TextView) rootView.findViewById(R.id.tv_index);
        tvTip = (TextView) rootView.findViewById(R.id.tv_picture_detail_tip);
        tvCounts = (TextView) rootView.findViewById(R.id.tv_picture_counts);
        viewPager = (PhotoViewPager) rootView.findViewById(R.id.pic_viewpager);
        adapter = new PicturePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (presenter != null) {
            presenter.loadPictures(type);
            presenter.loadCounts();
        }
    }

    public void showPictures(List<CarPictureItemModel> list) {
        pictures.clear();
        // list must not be null, since addAll would throw.
        pictures.addAll(list);
        adapter.notifyDataSetChanged();
        // The tip is visible only for an empty result; the text is set every time so it never
        // keeps an earlier load-failed message.
        tvTip.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        tvTip.setText(R.string.searchcar_no_picture);
        // Start from the picture tapped
        if (groupIndex > 0 && groupIndex < pictures.size()) {
            viewPager.setCurrentItem(groupIndex, false);
        }
        // Called directly because setCurrentItem does not fire onPageSelected when the page does
        // not change, for example staying on index 0.
        showIndex(viewPager.getCurrentItem());
    }

    public void showError() {
        // Pictures already shown stay in place; only the tip changes.
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.searchcar_load_failed);
    }

    public void showCounts(PictureDetailCountsResp counts) {
        // The five counts fill the format arguments in the order outside, inside, space, chassis,
        // others.
        tvCounts.setText(getString(R.string.searchcar_picture_counts, counts.outside, counts.inside,
                counts.space, counts.chassis, counts.others));
    }

    private void showIndex(int position) {
        // Position 2 of 10 pictures shows "3/10"; an empty list shows "0/0".
        tvIndex.setText((pictures.isEmpty() ? 0 : position + 1) + "/" + pictures.size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, since instantiateItem returns the view it
            // adds.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so a new list never leaves old images in pages it kept.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh PhotoView, and destroyItem removes it again.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoadUtils.loadFitCenter(container.getContext(), R.mipmap.image_place_holder_black,
                    pictures.get(position).origin, photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
