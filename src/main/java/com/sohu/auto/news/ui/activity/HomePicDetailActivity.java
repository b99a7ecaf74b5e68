/*
 * Full-screen pager of pictures reached through the "/home/homePicDetail" route. After the route
 * fields are injected, pictures come either from a passed PicList, marked by isHasUrl, or from a
 * server request by group and category. Both paths end in updateData, which hands the list to
 * PicPagerAdapter and jumps to the starting position. mCurrentPosition is shared by the title, the
 * page listener, saving and that jump, so it tracks the visible picture. The action bar offers
 * save, plus share for server-loaded groups.
 */
package com.sohu.auto.news.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.ImageUtils;
import com.sohu.auto.base.utils.StatusBarUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.PicDetailItem;
import com.sohu.auto.news.entity.PicList;
import com.sohu.auto.news.entity.home.PicDetailResponse;
import com.sohu.auto.news.net.NewsAPI;
import com.sohu.auto.news.ui.fragment.HomeFeedPicFragment;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/homePicDetail")
public class HomePicDetailActivity extends BaseActivity {

    /**
     * These fields are public or package-visible because the generated injector assigns them
     * directly on the activity.
     */
    @Autowired(name = "groupId")
    public long mGroupId;
    @Autowired(name = "categoryId")
    public int mCategoryId;
    @Autowired(name = "position")
    public int mCurrentPosition;
    @Autowired(name = "picList")
    PicList mPicList;

    /**
     * True when the pictures came with the route as a PicList. It is passed to getPicUrl whenever
     * a picture address is built.
     */
    private boolean isHasUrl;
    /**
     * Starts empty so the adapter and title work before a server load finishes. Until then the
     * title reads, for example, "1/0".
     */
    private List<PicDetailItem> mPicItems = new ArrayList<>();
    private SHAutoActionbar mActionBar;
    private ViewPager mViewPager;
    private PicPagerAdapter mAdapter;
    private ShareContent mShareContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_pic;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setStatusBarDark(this, false);
    }

    @Override
    protected void initViews() {

        // Must run before mPicList is read below, because it is what fills the @Autowired fields
        // from the intent extras.
        ARouter.getInstance().inject(this);

        if (mPicList != null) {
            isHasUrl = true;
            mPicItems = mPicList.outPicItems;
        }
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mActionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        mAdapter = new PicPagerAdapter(this, mPicItems, isHasUrl);
        // Concatenation runs left to right, so the two numbers add first: position 2 with 10
        // pictures gives "3/10".
        mActionBar.setTitle(mCurrentPosition + 1 + "/" + mPicItems.size());

        // Passed-in pictures get a save-only bar. Server-loaded ones get share on the first right
        // image and save on the second.
        if (isHasUrl) {
            mActionBar.setType(SHAutoActionbar.ActionBarType.DOWNLOAD_PIC);
            mActionBar.setListener(new SHAutoActionbar.ActionBarListener() {
                @Override
                public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                    if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK) {//保存
                        savePic();
                    }
                }
            });
        } else {
            mActionBar.setType(SHAutoActionbar.ActionBarType.DOWNLOAD_PIC_SHARE);
            mActionBar.setListener(new SHAutoActionbar.ActionBarListener() {
                @Override
                public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                    if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK) {//分享
                        share();
                    } else if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK1) {//保存
                        savePic();
                    }
                }
            });
        }

        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby pictures are not
        // rebuilt when swiping back.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager so savePic saves the visible picture and the title
                // shows its index.
                mCurrentPosition = position;
                mActionBar.setTitle(mCurrentPosition + 1 + "/" + mPicItems.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (isHasUrl) {//本地数据
            updateData(mPicItems);
        } else {//服务端加载
            loadCarPic();
        }
    }

    private void loadCarPic() {
        NewsAPI.getInstance(NewsAPI.PicApi.class).getPicDetailCar(mGroupId, mCategoryId)
                .compose(TransformUtils.<PicDetailResponse>defaultNetConfig(this))
                .subscribe(new ResponseSubscriber<PicDetailResponse>() {

                    @Override
                    public void onSuccess(PicDetailResponse response) {
                        // A null or empty result leaves the pager and title as they were.
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            updateData(response.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void updateData(List<PicDetailItem> picItems) {
        // The adapter gets the list before setCurrentItem, so the starting page exists when the
        // pager jumps to it.
        mPicItems = picItems;
        mAdapter.setData(mPicItems);
        mActionBar.setTitle(mCurrentPosition + 1 + "/" + mPicItems.size());
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Each page is one inflated view showing a single picture at a width picked from the screen
     * size.
     */
    public static class PicPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<PicDetailItem> mPicItems;
        private boolean isHasUrl;
        private int picWidth;

        public PicPagerAdapter(Context context, List<PicDetailItem> picItems, boolean isHasUrl) {
            mContext = context;
            mPicItems = picItems;
            this.isHasUrl = isHasUrl;
            // The requested picture width follows screen width: 1080 px gives 720, 800 gives 600,
            // and exactly 720 gives 480 because both tests are strict.
            if (DeviceInfo.getDisplayMetrics(context).widthPixels > 1000) {
                picWidth = 720;
            } else if (DeviceInfo.getDisplayMetrics(context).widthPixels > 720) {
                picWidth = 600;
            } else {
                picWidth = 480;
            }
        }

        public void setData(List<PicDetailItem> picItems) {
            mPicItems = picItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPicItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PicDetailItem picDetailItem = mPicItems.get(position);
            // Inflated without a parent and then added to the container by hand, so destroyItem
            // can remove this same view.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_home_pic_detail, null);
            ImageView picIv = (ImageView) contentView.findViewById(R.id.iv_detail);
            ImageLoadUtils.loadFitCenter(mContext, R.mipmap.image_place_holder_black, picDetailItem.getPicUrl(isHasUrl, picWidth), picIv);
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void savePic() {
        // There is nothing to save before any pictures are loaded.
        if (mPicItems == null || mPicItems.size() < 1) {
            return;
        }
        final PicDetailItem item = mPicItems.get(mCurrentPosition);
        // Always fetches the 720-wide version, whatever width the pager shows. The bitmap is
        // written to the gallery, and a non-null result counts as saved in the toast.
        Glide.with(HomePicDetailActivity.this).load(item.getPicUrl(isHasUrl, 720)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                boolean saved = ImageUtils.saveImageToGallery(HomePicDetailActivity.this, resource) != null;
                ToastUtils.show(HomePicDetailActivity.this, saved ? "保存成功" : "保存失败");
            }
        });
    }

    public void share() {
        // Share content is built once from the first picture and then reused. With no pictures it
        // stays null and no dialog opens.
        if (mShareContent == null && mPicItems != null && mPicItems.size() > 0) {
            String url;
            // The share page link differs only in its type segment, chosen by whether the group is
            // in the girl category.
            if (mCategoryId == HomeFeedPicFragment.CATEGORY_GIRL_ID) {
                url = "http://photo.example/photo/type/2/picgroup/" + mGroupId;
            } else {
                url = "http://photo.example/photo/type/3/picgroup/" + mGroupId;
            }
            mShareContent = new ShareContent(
                    mPicItems.get(0).getPicName() + "-" + "示例车讯",
                    mPicItems.get(0).getPicUrl(isHasUrl, 720),
                    "更多美图尽在示例车讯App！",
                    url);
        }

        // Network availability is checked on every press, even when the share content is already
        // built.
        if (!DeviceInfo.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.toast_network_not_enable));
        } else {
            if (mShareContent != null) {
                ShareDialog.getInstance(this)
                        .withShareContent(mShareContent)
                        .show();
            }
        }
    }

}
