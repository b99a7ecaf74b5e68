/*
 * Shows car pictures full screen in a swipeable pager split into four categories, the PIC_TYPE
 * entries at indexes 0 to 3, loading pages of 18 pictures through a presenter and letting the user
 * share or save the visible picture. onInitView reads the newInstance arguments and then takes one
 * of two paths. When from is 0 it shows the page it was given and asks for per-category totals;
 * when from is 1 it requests a picture group by id. Presenter callbacks (setAdapter,
 * setTotalCount, refreshSuccess) merge responses into four per-category lists through constuctData
 * and redraw through updateUI. The page listener and the prepend logic keep mIndex (index within
 * the whole category) and mCurrentPosition (index in the loaded list) in step, while saving runs
 * on a worker thread and reports back through MyHandler toasts.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.CarPicDetailContract;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.ui.adapter.CarPicViewPagerAdapter;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import rx.Observable;

import uk.co.senab.photoview.PhotoView;

/**
 * View side of CarPicDetailContract. setPresenter must run before onInitView, because without a
 * presenter no data is requested and no listeners or handler are set up.
 */
public class FullPicForCarPicFragment extends BaseFragmentSearchCar implements View.OnClickListener, CarPicDetailContract.IView {

    protected LinearLayout llCarTypeSection;
    protected LinearLayout llCarOpSection;

    private  TextView tvCarTypeOutside;
    private  TextView tvCarTypeInside;
    private  TextView tvCarTypeChasis;
    private  TextView tvCarTypeOthers;

    private TextView tvCarGuidePriceValue;
    private TextView tvPicDetail;
    private TextView tvCarGetLowPrice;
    private TextView tvDescription;

    /**
     * Created in onInitView only when a presenter exists; the save thread posts its result codes
     * to it.
     */
    public MyHandler mHandler;
    /**
     * Holds the bitmap most recently handed to the gallery save; it is written from the worker
     * thread.
     */
    private Bitmap mBitmap;


    /**
     * Position in the adapter's loaded list. It starts at mIndex modulo 18, so mIndex 40 gives 40
     * - 36 = 4, and grows by 18 each time a previous page is prepended.
     */
    private int mCurrentPosition;
    /**
     * Index of the shown picture within its whole category. It drives the title (mIndex+1)/count
     * and the page number mIndex/18+1.
     */
    private int mIndex; // 从选中的到第几张了
    private long mGroupId;
    private CarPic mParam;
    /**
     * 0 when opened with an already loaded model picture page, 1 when opened for a picture group;
     * constuctData's parameter of the same name shadows it.
     */
    private int from;
    private CarPicResponse mCarPicListResponse;
    /**
     * Page size used in all page arithmetic here: a page's first index is (index/18)*18, and its
     * 1-based number is index/18+1.
     */
    private final int PIC_NUM_PER_PAGE = 18;

    private ShareContent mShareContent;

    /**
     * Membership is by reference, not equals, so a picture counts as saved only when the adapter
     * hands back the same object. The set is synchronized because save threads check and add to
     * it.
     */
    private final Set<CarPic> mSavedPics = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<CarPic, Boolean>()));


    /**
     * Result codes that the save thread sends to MyHandler, each mapped to a toast.
     */
    public static final int DOWNLOAD_SUCCESS = 0;
    public static final int DOWNLOAD_FAILED = 1;
    public static final int DOWNLOAD_REPEATED = 2;

    /**
     * Tells constuctData to append; also passed to the presenter when the adapter asks for the
     * following page.
     */
    public static final int NEED_NEXT_PAGE = 0x100; // 需要获取下一页信息

    /**
     * Tells constuctData to prepend and shift mCurrentPosition by a page.
     */
    public static final int NEED_PRE_PAGE = 0x101; // 需要获取上一页信息

    /**
     * Appends like NEED_NEXT_PAGE; used for the initial page and for category refreshes.
     */
    public static final int NEED_PAGE_COUNT = 0x102;


    protected PhotoViewPager pvpDetail;
    protected SHAutoActionbar shActionbar;

    /**
     * Total pictures per category, in the order outside, inside, chassis, others. Zero marks an
     * empty category, which shows the 0/0 title.
     */
    private int[] mCount = {0, 0, 0, 0};
    /**
     * Maps category index 0 to 3 to its tab view id; indexOfValue gives the reverse lookup.
     */
    private SparseIntArray mResId = new SparseIntArray();  // index<--->resId

    private CarPicViewPagerAdapter mPicAdapter;

    /**
     * The four category lists in the same order as PIC_TYPE, filled in initDataFromIntent.
     */
    private ArrayList<ArrayList<CarPic>> mDataSourceArray = new ArrayList<>();
    private int mCurrentFlagTypeIndex = 0;
    private ArrayList<CarPic> mOutsideList = new ArrayList<>();
    private ArrayList<CarPic> mInsideList = new ArrayList<>();
    private ArrayList<CarPic> mOthersList = new ArrayList<>();
    private ArrayList<CarPic> mChasiesList = new ArrayList<>();

    /**
     * First index loaded per category. 0 means the list starts at page one, so switching to that
     * tab can reuse the loaded data instead of reloading it.
     */
    private int[] mMinLoadedIndexList = {0, 0, 0, 0};

    /**
     * Blocks a second refreshData call while one is pending; refreshSuccess clears it.
     */
    private boolean isRefreshing = false; // check if is refreshing.

    /**
     * Read once from resources when the class loads. Its order defines the category indexes that
     * every per-category array here uses.
     */
    public static final String[] PIC_TYPE = BaseApplication.getBaseApplication().getResources().getStringArray(R.array.car_pic_type);

    private CarPicDetailContract.IPresenter mIPresenter;

    /**
     * currentPosition is the index within the category, and carPicListResponse is the already
     * loaded page that contains it; groupId is used only when from is 1.
     */
    public static FullPicForCarPicFragment newInstance(int currentPosition, CarPic carPic, CarPicResponse carPicListResponse, long groupId, int from) {
        FullPicForCarPicFragment fullPagerFragment = new FullPicForCarPicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        bundle.putSerializable("param", carPic);
        bundle.putSerializable("carPicListResponse", carPicListResponse);
        bundle.putLong("groupId", groupId);
        bundle.putInt("from", from);
        fullPagerFragment.setArguments(bundle);
        return fullPagerFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_full_pic;
    }

    @Override
    protected void onInitView() {
        initDataFromIntent();
        initView(rootView);
        // Keeps two pages on each side alive, so the save path can find the visible page view by
        // its tag.
        pvpDetail.setOffscreenPageLimit(2);
        mPicAdapter = new CarPicViewPagerAdapter(getActivity());
        pvpDetail.setAdapter(mPicAdapter);
        shActionbar.setBackgroundColor(getResources().getColor(R.color.black_50));
        // Without a presenter the fragment stays idle: nothing loads, and taps and swipes are not
        // handled.
        if (mIPresenter != null) {
            // Source 0 already has data to show, so it draws at once and needs only the totals for
            // the title. Source 1 knows only the group id and waits for setAdapter.
            if (from == 0) {
                updateUI();
                mIPresenter.getConditionPicsTotalCount(mParam, PIC_TYPE);
            } else if (from == 1) {
                tvPicDetail.setVisibility(View.VISIBLE);
                mIPresenter.getPicFromGroup(mGroupId);
            }
            // Created on the UI thread, so messages from the save thread are handled on the main
            // looper.
            mHandler = new MyHandler(getActivity());
            setListener();
        }
    }


    private void initDataFromIntent() {
        if (getArguments() != null) {
            mIndex = getArguments().getInt("position");
            mParam = (CarPic) getArguments().getSerializable("param");
            mCarPicListResponse = (CarPicResponse) getArguments().getSerializable("carPicListResponse");
            mGroupId = getArguments().getLong("groupId");
            from = getArguments().getInt("from");
            // Equivalent to mIndex % 18, which is the position inside the current page; for
            // example, 40 maps to 4.
            mCurrentPosition = mIndex - (mIndex / PIC_NUM_PER_PAGE) * PIC_NUM_PER_PAGE;
        }
        // This path needs a non-null mParam from the arguments, because its flagType selects the
        // starting category.
        if (from == 0) { // 来源是车型图
            for (int i = 0; i < PIC_TYPE.length; i++) {
                if (PIC_TYPE[i].equals(mParam.flagType)) {
                    mCurrentFlagTypeIndex = i;
                    // Records the first index of the page that was passed in; for example, mIndex
                    // 40 gives 36. A nonzero value forces a reload when the user returns to this
                    // tab.
                    mMinLoadedIndexList[i] = (mIndex / PIC_NUM_PER_PAGE) * PIC_NUM_PER_PAGE;
                    break;
                }
            }
            // Seeds the category lists with the passed page, appended to the empty lists.
            constuctData(mCarPicListResponse, NEED_PAGE_COUNT);
        } else {// 来源是组图
            // A group source gets a blank CarPic; setAdapter fills its flagType once the group
            // arrives.
            mParam = new CarPic();
        }
        // The order here must match PIC_TYPE and the mResId keys, since all three are indexed by
        // the same category number.
        mDataSourceArray.clear();
        mDataSourceArray.add(mOutsideList);
        mDataSourceArray.add(mInsideList);
        mDataSourceArray.add(mChasiesList);
        mDataSourceArray.add(mOthersList);
        mResId.put(0, R.id.car_type_outside);
        mResId.put(1, R.id.car_type_inside);
        mResId.put(2, R.id.car_type_chasis);
        mResId.put(3, R.id.car_type_others);
    }


    private void setListener() {
        tvPicDetail.setOnClickListener(this);
        tvCarGetLowPrice.setOnClickListener(this);
        tvCarTypeOutside.setOnClickListener(this);
        tvCarTypeInside.setOnClickListener(this);
        tvCarTypeChasis.setOnClickListener(this);
        tvCarTypeOthers.setOnClickListener(this);
        // The first right icon shares; the second saves the visible picture, but only while the
        // network is available.
        shActionbar.setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK) {
                share();
            } else if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK1) {
                if (DeviceInfo.isNetworkAvailable(FullPicForCarPicFragment.this.getActivity())) {
                    getAndSavePic();
                } else {
                    ToastUtils.ShowCenter(getActivity(), "请检查您的网络");
                }
            }
        });

        pvpDetail.setOnTouchListener(new View.OnTouchListener() {

            float startX, startY, endX, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The start coordinates come from the down position the pager itself recorded,
                // since this listener acts only on ACTION_UP.
                startX = pvpDetail.startX;
                startY = pvpDetail.startY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        endX = event.getX();
                        endY = event.getY();
                        WindowManager wm = (WindowManager) autoApp.getSystemService(Context.WINDOW_SERVICE);
                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);
                        int width = size.x;
                        // 在当前分类的首/尾继续滑动时切换到相邻分类
                        if ((mCount[mCurrentFlagTypeIndex] == 0 || mIndex == mCount[mCurrentFlagTypeIndex] - 1) && startX - endX > 0 && startX - endX >= (width / 4)) {
                            onclick(mResId.get((mCurrentFlagTypeIndex + 1) % 4));
                            // Returning true consumes the up event.
                            return true;
                        } else if ((mCount[mCurrentFlagTypeIndex] == 0 || mIndex == 0) && endX - startX > 0 && endX - startX >= (width / 4)) {
                            // Adding 4 before the modulo wraps category 0 back to 3 instead of
                            // giving -1.
                            onclick(mResId.get((mCurrentFlagTypeIndex - 1 + 4) % 4));
                            return true;
                        }

                        break;
                }
                return false;
            }
        });

        pvpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Applies the position delta to the category index; for example, moving from
                // position 4 to 5 with mIndex 40 gives 41.
                mIndex += (position - mCurrentPosition);
                mCurrentPosition = position;
                if (mCount[mCurrentFlagTypeIndex] == 0) {
                    shActionbar.setTitle("0/0");
                } else {
                    // Shown 1-based, for example 41/120 for mIndex 40.
                    shActionbar.setTitle((mIndex + 1) + "/" + mCount[mCurrentFlagTypeIndex]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping a picture shows or hides the operation bar, the tab bar and the action bar
        // together.
        mPicAdapter.setOnVisbleClickListener(() -> {
            if (llCarOpSection.getVisibility() == View.VISIBLE) {
                llCarOpSection.setVisibility(View.INVISIBLE);
                llCarTypeSection.setVisibility(View.INVISIBLE);
                shActionbar.setVisibility(View.INVISIBLE);
            } else {
                llCarOpSection.setVisibility(View.VISIBLE);
                llCarTypeSection.setVisibility(View.VISIBLE);
                shActionbar.setVisibility(View.VISIBLE);
            }
        });

        mPicAdapter.setOnNeedMorePicListener(type -> {
            // 1-based page of the shown picture; mIndex 40 gives page 3. The next request then
            // asks for page 4, and the previous request for page 2.
            int curPage = mIndex / PIC_NUM_PER_PAGE + 1;
            switch (type) {
                case NEED_NEXT_PAGE: //  获取下一页
                    // mParam is the shared query object, so its flagType is set to the shown
                    // category before each request.
                    mParam.flagType = PIC_TYPE[mCurrentFlagTypeIndex];
                    mIPresenter.getMorePics(mParam, curPage + 1, NEED_NEXT_PAGE);
                    break;
                case NEED_PRE_PAGE: //  获取前一页
                    int minePage = curPage - 1;
                    // On page 1 there is no earlier page, so nothing is requested.
                    if (minePage > 0) {
                        mParam.flagType = PIC_TYPE[mCurrentFlagTypeIndex];
                        mIPresenter.getMorePics(mParam, minePage, NEED_PRE_PAGE);
                    }
                    break;
            }
        });
    }

    /**
     * Builds the share title from the brand and model names when both are present, the description
     * from picName, and the cover and share target from modelId and the picture id of the adapter
     * item at mCurrentPosition. The dialog opens only while the network is available.
     */
    public void share() {
        // Share content is rebuilt for the current picture on every share.
        mShareContent = null;
        if (mShareContent == null) {
            String title = "车型实拍-搜狐汽车";
            if (!StringUtils.isNull(mPicAdapter.getItem(mCurrentPosition).rootBrandName)
                    && !StringUtils.isNull(mPicAdapter.getItem(mCurrentPosition).modelName)) {
                title = mPicAdapter.getItem(mCurrentPosition).rootBrandName + mPicAdapter.getItem(mCurrentPosition).modelName + "-车型实拍-搜狐汽车";
            }
            String description = "更多车型图片尽在搜狐汽车App!";
            if (!StringUtils.isNull(mPicAdapter.getItem(mCurrentPosition).picName))
                description = mPicAdapter.getItem(mCurrentPosition).picName;
            mShareContent = new ShareContent(title,
                    mPicAdapter.getItem(mCurrentPosition).getShareCover(),
                    description,
                    " http://db.m.carsite.example/model_" +mPicAdapter.getItem(mCurrentPosition).modelId+"/m"+mPicAdapter.getItem(mCurrentPosition).id+".shtml" );
        }
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.toast_network_not_enable));
        } else if (mShareContent != null) {
            ShareDialog.getInstance(getActivity()).withShareContent(mShareContent).show();
        }
    }

    /**
     * Highlights the tab for mParam.flagType, puts that category's list in the adapter and jumps
     * to mCurrentPosition without animation. If flagType matches no entry, the adapter keeps its
     * previous list.
     */
    private void updateUI() {

        if (PIC_TYPE[0].equals(mParam.flagType)) { // 如果当前类型为外观时
            resetTypeSectionState(R.id.car_type_outside);
            mPicAdapter.setList(mOutsideList);
            pvpDetail.setCurrentItem(mCurrentPosition, false);
        } else if (PIC_TYPE[1].equals(mParam.flagType)) { // 如果当前类型为内饰时
            resetTypeSectionState(R.id.car_type_inside);
            mPicAdapter.setList(mInsideList);
            pvpDetail.setCurrentItem(mCurrentPosition, false);
        } else if (PIC_TYPE[2].equals(mParam.flagType)) { // 如果当前类型为底盘时
            resetTypeSectionState(R.id.car_type_chasis);
            mPicAdapter.setList(mChasiesList);
            pvpDetail.setCurrentItem(mCurrentPosition, false);
        } else if (PIC_TYPE[3].equals(mParam.flagType)) { // 如果当前类型为其他时
            resetTypeSectionState(R.id.car_type_others);
            mPicAdapter.setList(mOthersList);
            pvpDetail.setCurrentItem(mCurrentPosition, false);
        }
        // Description and guide price are read from whatever list the adapter holds at
        // mCurrentPosition.
        tvDescription.setText(mPicAdapter.getItem(mCurrentPosition).picName);
        tvCarGuidePriceValue.setText(mPicAdapter.getItem(mCurrentPosition).getMinDprice());
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Without a trim string the route opens the model summary; with one, it opens the style
        // page with both the trim id and the model id.
        if (resId == R.id.car_pic_detail_tv) { // 查看车型详情
            if (mPicAdapter.getItem(mCurrentPosition) != null) {
                if (mPicAdapter.getItem(mCurrentPosition).getTrimStr() == null) {
                    RouterManager.getInstance().createUri("/searchCar/modelSummary")
                            .addParams("modelId", mPicAdapter.getItem(mCurrentPosition).modelId)
                            .buildByUri();
                } else {
                    RouterManager.getInstance().createUri("/carType/carStyle")
                            .addParams("carStyleId", mPicAdapter.getItem(mCurrentPosition).trimId)
                            .addParams("modelId", mPicAdapter.getItem(mCurrentPosition).modelId)
                            .buildByUri();
                }
            }
        } else if (resId == R.id.car_get_low_price_tv) { // 获取最新报价
            if (mPicAdapter.getItem(mCurrentPosition) != null) {
                RouterManager.getInstance().createUri("/searchCar/inquiryPrice")
                        .addParams("trim_id", mPicAdapter.getItem(mCurrentPosition).getTrimStr())
                        .addParams("model_id", mPicAdapter.getItem(mCurrentPosition).modelId)
                        .buildByUri();
            }
        } else {
            // Category tabs go to onclick; any other id is ignored there.
            onclick(resId);
        }
    }

    /**
     * Switches category in one of three ways: an empty category shows a placeholder, a category
     * already loaded from page one is reused, and any other category is reloaded through the
     * presenter.
     */
    private void onclick(int resId) {
        if (resId == R.id.car_type_outside
                || resId == R.id.car_type_inside
                || resId == R.id.car_type_chasis
                || resId == R.id.car_type_others) {

            // The keys 0 to 3 were inserted in order, so the index that indexOfValue returns
            // equals the category number.
            int tempIndex = mResId.indexOfValue(resId);

            // Tapping the tab that is already selected does nothing.
            if (resId != mResId.get(mCurrentFlagTypeIndex)) { // 当前的类型和选中的类型不相同
                if (mCount[tempIndex] == 0) {
                    // 当前类型无数据
                    mCurrentFlagTypeIndex = mResId.indexOfValue(resId);
                    resetTypeSectionState(resId);
                    shActionbar.setTitle("0/0");
                    // A single placeholder item with id -3 gives the pager one page to show; the
                    // operation bar is hidden because there is no picture to act on.
                    CarPic emptyItem = new CarPic();
                    emptyItem.id = -3L;
                    ArrayList<CarPic> temp = new ArrayList<>();
                    temp.add(emptyItem);
                    mPicAdapter.setList(temp);
                    pvpDetail.setCurrentItem(0, false);
                    llCarOpSection.setVisibility(View.GONE);
                } else if (mDataSourceArray.get(tempIndex).size() != 0
                        && mMinLoadedIndexList[tempIndex] == 0) {

                    // 当前的类型有数据并且最小加载过的是第一页
                    llCarOpSection.setVisibility(View.VISIBLE);

                    // Reuses the cached list from its first picture, so the index and title
                    // restart at 1.
                    mCurrentFlagTypeIndex = mResId.indexOfValue(resId);

                    resetTypeSectionState(resId);
                    mIndex = 0;
                    mPicAdapter.setList(mDataSourceArray.get(mCurrentFlagTypeIndex));
                    pvpDetail.setCurrentItem(0, false);
                    mIndex = 0;
                    shActionbar.setTitle("1/" + mCount[mCurrentFlagTypeIndex]);
                } else {
                    // 需要从第一页重新加载
                    if (!isRefreshing) {
                        // The list is empty or starts partway through the category, so it is
                        // cleared and reloaded from page one. refreshSuccess then calls onclick
                        // again with the same id.
                        mDataSourceArray.get(tempIndex).clear();
                        mParam.flagType = PIC_TYPE[tempIndex];
                        mMinLoadedIndexList[tempIndex] = 0;
                        isRefreshing = true;
                        mIPresenter.refreshData(mParam, resId);
                    }
                }
            }
        }
    }

    /**
     * NEED_NEXT_PAGE and NEED_PAGE_COUNT append each non-null category list from the response;
     * NEED_PRE_PAGE inserts them at the front. Null lists are skipped.
     */
    private void constuctData(CarPicResponse carPicListResponse, int from) {
        if (from == NEED_NEXT_PAGE || from == NEED_PAGE_COUNT) {
            if (carPicListResponse.outside != null) {
                mOutsideList.addAll(carPicListResponse.outside);
            }
            if (carPicListResponse.inside != null) {
                mInsideList.addAll(carPicListResponse.inside);
            }
            if (carPicListResponse.chassis != null) {
                mChasiesList.addAll(carPicListResponse.chassis);
            }
            if (carPicListResponse.others != null) {
                mOthersList.addAll(carPicListResponse.others);
            }
        } else if (from == NEED_PRE_PAGE) {
            if (carPicListResponse.outside != null) {
                mOutsideList.addAll(0, carPicListResponse.outside);
            }
            if (carPicListResponse.inside != null) {
                mInsideList.addAll(0, carPicListResponse.inside);
            }
            if (carPicListResponse.chassis != null) {
                mChasiesList.addAll(0, carPicListResponse.chassis);
            }
            if (carPicListResponse.others != null) {
                mOthersList.addAll(0, carPicListResponse.others);
            }
            // Keeps the same picture selected after a page is prepended; for example, position 2
            // becomes 20.
            mCurrentPosition += PIC_NUM_PER_PAGE;
        }
    }

    /**
     * Binds every view field by id. It must run before listeners are attached or updateUI is
     * called, which is why onInitView calls it first.
     */
    protected void initView(View view) {
        shActionbar = (SHAutoActionbar) view.findViewById(R.id.action_bar);
        llCarTypeSection = (LinearLayout) view.findViewById(R.id.car_type_section_ll);
        llCarOpSection = (LinearLayout) view.findViewById(R.id.car_op_section_ll);

        tvCarTypeOutside = (TextView) view.findViewById(R.id.car_type_outside);
        tvCarTypeInside = (TextView) view.findViewById(R.id.car_type_inside);
        tvCarTypeChasis = (TextView) view.findViewById(R.id.car_type_chasis);
        tvCarTypeOthers = (TextView) view.findViewById(R.id.car_type_others);

        tvPicDetail = (TextView) view.findViewById(R.id.car_pic_detail_tv);
        tvCarGetLowPrice = (TextView) view.findViewById(R.id.car_get_low_price_tv);

        tvCarGuidePriceValue = (TextView) view.findViewById(R.id.car_guide_price_value_tv);

        pvpDetail = (PhotoViewPager) view.findViewById(R.id.pic_viewpager);

        tvDescription =(TextView) view.findViewById(R.id.car_description);

    }

    /**
     * Colours the selected tab cW1 and the other three cG3; when resId is one of the four tab ids,
     * exactly one tab is highlighted.
     */
    private void resetTypeSectionState(@IdRes int resId) {

        tvCarTypeOutside.setTextColor(getResources().getColor((resId == R.id.car_type_outside) ? R.color.cW1 : R.color.cG3));
        tvCarTypeInside.setTextColor(getResources().getColor((resId == R.id.car_type_inside) ? R.color.cW1 : R.color.cG3));
        tvCarTypeChasis.setTextColor(getResources().getColor(resId == R.id.car_type_chasis ? R.color.cW1 : R.color.cG3));
        tvCarTypeOthers.setTextColor(getResources().getColor(resId == R.id.car_type_others ? R.color.cW1 : R.color.cG3));

    }

    @Override
    public void setPresenter(CarPicDetailContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        return TransformUtils.defaultNetConfig(getHoldingActivity());
    }

    @Override
    public void setAdapter(CarPicResponse carPicListResponse, int from) {
        constuctData(carPicListResponse, from);
        // Tests the fragment's source field, not the parameter of the same name that carries the
        // merge mode.
        if (this.from != 0) {
            if (mOutsideList.size() > 0) {
                mCurrentFlagTypeIndex = 0;
            } else if (mInsideList.size() > 0) {
                mCurrentFlagTypeIndex = 1;
            } else if (mChasiesList.size() > 0) {
                mCurrentFlagTypeIndex = 2;
            } else if (mOthersList.size() > 0) {
                mCurrentFlagTypeIndex = 3;
            }
            mParam.flagType = PIC_TYPE[mCurrentFlagTypeIndex];
            mCount[0] = carPicListResponse.outsideCount;
            mCount[1] = carPicListResponse.insideCount;
            mCount[2] = carPicListResponse.configCount;
            mCount[3] = carPicListResponse.otherCount;
            shActionbar.setTitle((mIndex + 1) + "/" + mCount[mCurrentFlagTypeIndex]);
        }
        updateUI();
    }

    @Override
    public void setTotalCount(CarPicCountResponse carPicTypeCountResponse) {
        mCount[0] = carPicTypeCountResponse.outside;
        mCount[1] = carPicTypeCountResponse.inside;
        mCount[2] = carPicTypeCountResponse.chassis;
        mCount[3] = carPicTypeCountResponse.others;
        shActionbar.setTitle((mIndex + 1) + "/" + mCount[mCurrentFlagTypeIndex]);
    }

    @Override
    public void refreshSuccess(CarPicResponse carPicList, @IdRes int resId) {
        // isRefreshing is cleared only after onclick returns. If the list is still empty, onclick
        // reaches the reload branch while the flag is set and does not request again.
        constuctData(carPicList, NEED_PAGE_COUNT);
        onclick(resId);
        isRefreshing = false;
    }


    /**
     * Looks up the visible page view, by a tag equal to its position, and its bitmap on the UI
     * thread. A worker thread then checks mSavedPics, writes to the gallery and reports through
     * mHandler.
     */
    public void getAndSavePic() {
        // The page view and its bitmap are read here on the UI thread.
        final int position = mCurrentPosition;
        final PhotoView pageImage = (PhotoView) pvpDetail.findViewWithTag(position);
        final Bitmap pageBitmap = pageImage == null ? null : pageImage.getVisibleRectangleBitmap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CarPic mmCarPic = mPicAdapter.getItem(position);
                    LogUtils.e("当前类型是", mmCarPic.toString());
                    // 已保存过的图片记录在 mSavedPics 中
                    if (!mSavedPics.contains(mmCarPic)) {
                        // The visible page view was looked up by its position tag before this
                        // thread started; the result reaches the user through mHandler.
                        if (pageImage == null) {
                            throw new IllegalStateException("page view not found");
                        }

                        // The bitmap was captured earlier on the UI thread.
                        mBitmap = pageBitmap;

                        // saveImageToGallery returns null when the gallery write fails.
                        if (ImageUtils.saveImageToGallery(getActivity(), mBitmap) == null) {
                            throw new IllegalStateException("gallery write failed");
                        }
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        // Marked as saved only after saveImageToGallery returns. If an exception
                        // is thrown first, it is not marked and the picture can be saved again.
                        mSavedPics.add(mmCarPic);
                    } else {
                        // A picture already in mSavedPics is not written again.
                        mHandler.sendEmptyMessage(DOWNLOAD_REPEATED);
                    }
                } catch (Exception e) {
                    // Any exception, including a missing page view, ends as DOWNLOAD_FAILED.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            }
        }).start();
    }

    /**
     * Static and holding the activity only weakly, so a queued message does not keep the activity
     * alive; messages that arrive after the activity is gone are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activty = mActivityReference.get();
            if (activty != null) {
                // Only the three save result codes produce a toast.
                switch (msg.what) {
                    case DOWNLOAD_SUCCESS:
                        ToastUtils.ShowCenter(activty, "已保存到本地");
                        break;
                    case DOWNLOAD_FAILED:
                        ToastUtils.ShowCenter(activty, "图片保存失败");
                        break;
                    case DOWNLOAD_REPEATED:
                        ToastUtils.ShowCenter(activty, "该图片被重复保存");
                        break;
                }
            }
        }
    }

}
