/*
 * Hosts a topic page: a header with cover image, headline and lead, and below it a pager of news
 * groups, all filled by the presenter. onInitView finds the views, hides the tabs and pager, then
 * calls start, so setPresenter must come first. showTabDetail builds one TopicTabFragment per
 * group and links the tab strip to the pager. TabAdapter takes its page titles from the same group
 * list.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.TopicDetailContract;
import com.sohu.auto.news.entity.TopicDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot topic: header picture, title, lead, below it the news listed in one tab per group
 */
public class TopicDetailFragment extends BaseFragment implements TopicDetailContract.TopicDetailView {

    private TopicDetailContract.TopicPresenter mPresenter;
    private ImageView mCoverIv;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TabLayout mTab;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    protected void onInitView() {
        mCoverIv = (ImageView) rootView.findViewById(R.id.iv_cover);
        mTitleTv = (TextView) rootView.findViewById(R.id.tv_title);
        mDescTv = (TextView) rootView.findViewById(R.id.tv_description);
        mTab = (TabLayout) rootView.findViewById(R.id.tl_topic);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The tabs stay hidden until groups arrive; showTabDetail makes them visible again.
        hideTabDetail();
        mPresenter.start();
    }

    @Override
    public void setPresenter(TopicDetailContract.TopicPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTopDetail(TopicDetailModel detailModel) {
        mTitleTv.setText(detailModel.getHeadline());
        mDescTv.setText(detailModel.getLead());
        ImageLoadUtils.load(getContext(), detailModel.getCover(), mCoverIv);
    }

    @Override
    public void showTabDetail(List<TopicDetailModel.TopicTabModel> groupList) {
        mViewPager.setVisibility(View.VISIBLE);
        mTab.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are added in group order, so page i and its title both come from entry i of
        // groupList.
        for (TopicDetailModel.TopicTabModel tabModel : groupList) {
            fragments.add(TopicTabFragment.newInstance(tabModel));
        }
        // A limit equal to the page count keeps every group's fragment alive while swiping: with 4
        // groups, all 4 stay created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The pages are nested inside this fragment, so they use the child fragment manager.
        mViewPager.setAdapter(new TabAdapter(groupList, fragments, getChildFragmentManager()));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void hideTabDetail() {
        mViewPager.setVisibility(View.GONE);
        mTab.setVisibility(View.GONE);
    }

    /**
     * Serves a fixed set of pages. The two lists must be the same length, because the count comes
     * from mFragments while titles are read from mTabModels at the same position.
     */
    private static class TabAdapter extends FragmentPagerAdapter {
        private List<TopicDetailModel.TopicTabModel> mTabModels;
        private List<Fragment> mFragments;

        TabAdapter(List<TopicDetailModel.TopicTabModel> tabModels, List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            mTabModels = tabModels;
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabModels.get(position).getName();
        }
    }
}
