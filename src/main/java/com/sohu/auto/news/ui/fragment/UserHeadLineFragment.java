/*
 * Shows one user's headline posts: a profile header with counts above a list that supports pull to
 * refresh and load more. It is the view side of UserHeadLineContract. setPresenter must run before
 * onInitView, because onInitView gives the presenter to the adapter and calls start() on it. The
 * presenter reports back through updateUser, refreshHeadLine, loadMoreHeadLine, noData, noMore and
 * the per-item methods, which mostly forward to HeadLineAdapter. HeadLineEvent instances delivered
 * on the main thread are also handed to the presenter.
 */
package com.sohu.auto.news.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.UserHeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.event.HeadLineEvent;
import com.sohu.auto.news.ui.adapter.HeadLineAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHeadLineFragment extends BaseFragment implements UserHeadLineContract.View {

    private UserHeadLineContract.Presenter mPresenter;

    private RelativeLayout headerRl;
    private BaseTipsView ndvNoData;
    private IRecyclerView irvHeadLineList;

    private TextView tvPublishCount, tvCommentCount, tvZanCount, tvNickName;
    private ImageView ivAvatar;

    private SHAutoActionbar actionBar;

    private HeadLineAdapter mAdapter;
    private int mUserId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_headline;
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onInitView() {
        // Falls back to 0 when "userId" is absent; the arguments bundle itself must be non-null.
        mUserId = getArguments().getInt("userId", 0);
        actionBar = (SHAutoActionbar) rootView.findViewById(R.id.sh_action_bar);
        // The header is inflated without a parent and attached later as a list header, so its
        // views are found through headerRl and not rootView.
        headerRl = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_headline_header, null);
        ndvNoData = (BaseTipsView) findViewById(R.id.ndv_no_data);
        // Returning true consumes every touch on the empty-state view, so touches do not pass
        // through to views behind it while it is shown.
        ndvNoData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        tvPublishCount = (TextView) headerRl.findViewById(R.id.tv_publish_count);
        tvCommentCount = (TextView) headerRl.findViewById(R.id.tv_comment_count);
        tvZanCount = (TextView) headerRl.findViewById(R.id.tv_zan_count);
        ivAvatar = (ImageView) headerRl.findViewById(R.id.cv_account_picture);
        tvNickName = (TextView) headerRl.findViewById(R.id.account_nickname);
        irvHeadLineList = (IRecyclerView) rootView.findViewById(R.id.recyclerview);
        // The adapter receives the presenter reference that is current at this point; a later
        // setPresenter does not reach it.
        mAdapter = new HeadLineAdapter(mUserId,mActivity, mPresenter);
        irvHeadLineList.addHeaderView(headerRl);
        irvHeadLineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        irvHeadLineList.setAdapter(mAdapter);
        initListener();
        // The loading state started here ends in updateUser, so it lasts until the presenter
        // delivers the user's profile.
        startLoading();
        mPresenter.start();
    }

    /**
     * Refresh and load-more requests only go to the presenter; their results come back through
     * refreshHeadLine and loadMoreHeadLine.
     */
    public void initListener() {
        irvHeadLineList.setOnRefreshListener(
                () -> mPresenter.refresh());
        irvHeadLineList.setOnLoadMoreListener(
                () -> mPresenter.loadMoreHeadLine());
    }

    @Override
    public void updateUser(User user) {
        stopLoading();
        actionBar.setTitle(user.nickName);
        tvNickName.setText(user.nickName);
        // Concatenating with "" turns each count into a string. If the counts are ints, passing
        // them directly would select setText(int), which takes a resource id.
        tvPublishCount.setText(user.mblogCount + "");
        tvCommentCount.setText(user.mblogReplyCount + "");
        tvZanCount.setText(user.mblogAgreeCount + "");
        ImageLoadUtils.loadCircle(getActivity(), R.drawable.v_default_avatar, user.figureUrl, ivAvatar);
    }

    @Override
    public int getUserID() {
        return mUserId;
    }

    /**
     * Replaces the whole list, ends the refresh spinner, clears any earlier no-more state so
     * loading more works again, and hides the empty view.
     */
    @Override
    public void refreshHeadLine(List<MBlog> headLines) {
        mAdapter.setData(headLines);
        irvHeadLineList.refreshComplete();
        irvHeadLineList.setNoMore(false);
        ndvNoData.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        irvHeadLineList.refreshComplete();
        ndvNoData.setVisibility(View.VISIBLE);
        // Pull to refresh stays off after this; refreshHeadLine does not turn it back on.
        irvHeadLineList.setRefreshEnabled(false);
    }

    @Override
    public void loadMoreHeadLine(List<MBlog> headLines) {
        // Appends to the existing items and ends the load-more indicator. The no-more flag set by
        // noMore stays set until the next refreshHeadLine.
        mAdapter.addData(headLines);
        irvHeadLineList.loadMoreComplete();
    }

    @Override
    public void noMore() {
        irvHeadLineList.setNoMore(true);
    }

    @Override
    public void deleteHeadline(int pos, MBlog headLine) {
        mAdapter.removeData(pos);
    }

    @Override
    public void updateZan(int pos, MBlog headLine) {
        mAdapter.updateZan(pos, headLine);
    }

    @Override
    public void failZan() {
        ToastUtils.show(mActivity, getString(R.string.toast_fail_zan));
    }

    @Override
    public void updateComment(int pos) {
        // The adapter's current item at pos is passed back so the adapter can update that row's
        // comment display.
        MBlog headLine = mAdapter.getItem(pos);
        mAdapter.updateComment(pos,headLine);
    }

    @Override
    public void toLogin() {
        RouterManager.getInstance().createUri("/account/login")
                .addParams("isToReLogin", "false")
                .buildByUri();
    }

    @Override
    public void setPresenter(UserHeadLineContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * The event is passed to the presenter unchanged, and the presenter decides how the list
     * should react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadLineChange(HeadLineEvent event) {
        mPresenter.onHeadLineChange(event);
    }
}
