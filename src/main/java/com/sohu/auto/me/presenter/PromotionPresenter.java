/*
 * Pages through promotion activities from AccountRepository for the view. getPromotion always asks
 * for page 1 and sets mPage to 2 when it gets items. loadMorActivities requests mPage and moves it
 * forward by one only when that page is not empty.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.me.contract.PromotionContract;
import com.sohu.auto.me.entity.PromotionInfo;
import com.sohu.auto.me.repositiory.AccountRepository;

import java.util.List;

public class PromotionPresenter implements PromotionContract.IPresenter
{
    private AccountRepository repository ;
    private PromotionContract.IView mIView;
    /**
     * Next page for load-more. It starts at 1, so a load-more before any successful first load
     * asks for page 1.
     */
    private int mPage=1;

    public PromotionPresenter(AccountRepository repository,PromotionContract.IView view)
    {
        this.repository =repository;
        this.mIView =view;
        mIView.setPresenter(this);
    }

    @Override public void start()
    {
        getPromotion();
    }

    @Override public void getPromotion()
    {
        repository.getActivities(1 , new AccountRepository.GetActivitiesCallback()
        {
            @Override public void onSuccess(List<PromotionInfo> data)
            {
                // A null or empty first page shows the no-activity state and leaves mPage
                // unchanged.
                if(data==null||data.size()==0){
                    mIView.showNoActivity();
                }else
                {
                    mIView.onGetPromotionSuccess(data);
                    mPage=2;
                }
            }

            @Override public void onFail(NetError error)
            {
                mIView.onGetActivitiesFail();
            }
        });
    }

    @Override public void loadMorActivities()
    {
        repository.getActivities(mPage, new AccountRepository.GetActivitiesCallback()
        {
            @Override public void onSuccess(List<PromotionInfo> data)
            {
                if (data!=null&&data.size()>=1)
                {
                    mIView.loadMoreActivities(data);
                    // Example: after the first page mPage is 2. A non-empty page 2 moves it to 3.
                    // An empty page shows the end and keeps 2, so the next call asks for page 2
                    // again.
                    mPage++;
                }else
                {
                    mIView.noMoreActivity();
                }
            }

            @Override public void onFail(NetError error)
            {
                // On failure mPage is unchanged, so a retry asks for the same page.
                mIView.loadActivitiesFail();
            }
        });
    }
}
