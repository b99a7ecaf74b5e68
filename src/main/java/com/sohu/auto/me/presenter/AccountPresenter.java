/*
 * Drives the account screen: fills the view from the Session, fetches check-in status and asset
 * totals through AccountRepository, and gates actions on login. start runs the user refresh and
 * both loads, and runs again whenever EventBus posts a login or logout event. Those events only
 * arrive between register and unRegister. Network loads are skipped while the session has no auth
 * token, and every result or error goes straight to the view.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.ClearSessionEvent;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.me.contract.AccountContract;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;
import com.sohu.auto.me.entity.CheckInResult;
import com.sohu.auto.me.repositiory.AccountRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountPresenter implements AccountContract.IAccountPresenter
{
    /**
     * Built on the same base endpoint as AccountAPI, so the coin shop address follows that
     * endpoint.
     */
    private static final String COIN_SHOP_URL=DebugConfig.INDEX_AD_ENDPOINT+"assets/duiba/redirect";
    AccountContract.IAccountView mIView;
    AccountRepository accountRepository;

    public AccountPresenter(AccountContract.IAccountView view, AccountRepository repository)
    {
        this.accountRepository=repository;
        this.mIView = view;
        // Hands this presenter back to the view during construction, so the view must already
        // accept it at that point.
        mIView.setPresenter(this);
    }

    @Override public void start()
    {
        updateUserInfo();
        loadCheckInfo();
        loadAssets();
    }

    @Override public void loadCheckInfo()
    {
        // Without an auth token no request is made and the view keeps whatever check-in state it
        // already shows.
        if (Session.getInstance().getAuthToken()!=null)
        {
            accountRepository.getCheckInfo(new AccountRepository.GetCheckInfoCallback()
            {
                @Override public void getCheckInfoSuccess(CheckIn checkIn)
                {
                    mIView.updateCheckInStatus(checkIn);
                }

                @Override public void getCheckInfoFail(Throwable throwable)
                {
                    mIView.onError(throwable);
                }
            });
        }
    }

    @Override public void loadAssets()
    {

        if (Session.getInstance().getAuthToken()!=null)
        {
            accountRepository.getAssets(new AccountRepository.GetAssetsCallback()
            {
                @Override public void getAssetsSuccess(Assets assets)
                {
                    mIView.updateAssetsInfo(assets);
                }

                @Override public void getAssetsFail(Throwable throwable)
                {
                    mIView.onError(throwable);
                }
            });

        }
    }

    @Override public void updateUserInfo()
    {
        // With no user in the session the avatar is reset to the default; the login flag is sent
        // to the view in both cases.
        if (Session.getInstance().getUser()!=null)
        {
            mIView.setUserInfo(Session.getInstance().getUser());
        }else
        {
            mIView.setDefaultAvatar();
        }
        mIView.setLoginState(Session.getInstance().isLogin());
    }

    @Override public void checkIn()
    {
        // When the user is not logged in, checkLogin has already opened the login screen and no
        // request is sent.
        if (checkLogin())
        {
            accountRepository.checkIn(new AccountRepository.CheckInCallback()
            {
                @Override public void checkInSuccess(CheckInResult checkInResult)
                {
                    AccountPresenter.this.checkInSuccess(checkInResult);
                    // Assets are fetched again after a successful check-in so the view gets fresh
                    // totals once the check-in has been recorded.
                    loadAssets();
                }

                @Override public void checkInFail(Throwable throwable)
                {
                    mIView.onError(throwable);
                }
            });

        }
    }
    private void checkInSuccess(CheckInResult checkInResult)
    {
        // Reads checkIn.growth.coinsGrowth with no null checks, so a successful result must carry
        // both nested objects.
        mIView.addCoins(checkInResult.checkIn.growth.coinsGrowth);
        mIView.updateCheckInStatus(checkInResult.checkIn);
    }

    @Override public void toGoldCoinShop()
    {
        mIView.toGoldCoinShop(COIN_SHOP_URL);
    }

    @Override public void toCollection()
    {
        mIView.toCollection();
    }

    @Override public void toNews()
    {
        if (checkLogin())
        {
            mIView.toForum();
        }
    }

    @Override public void toCertificate()
    {
        if (checkLogin())
        {
            RouterManager.getInstance().startActivity("/violation/myCarsActivity");
        }
    }

    /**
     * Returns the session's login flag and, when it is false, sends the view to login. Callers
     * therefore only act on true.
     */
    private boolean checkLogin()
    {
        boolean isLogin=Session.getInstance().isLogin();
        if (!isLogin)
        {
            mIView.toLogin();
        }
        return isLogin;
    }

    @Override public void toUserDetail()
    {
        if (checkLogin())
        {
            mIView.toUserDetails();
        }
    }

    @Override public void register()
    {
        EventBus.getDefault().register(this);
    }

    @Override public void unRegister()
    {
        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume()
    {
        // Only the user info is refreshed on resume; check-in status and assets are not reloaded
        // here.
        if (Session.getInstance().isLogin()){
            mIView.setUserInfo(Session.getInstance().getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(ClearSessionEvent clearSessionEvent){

        // Clears check-in and assets on the view before start, and start skips both loads while
        // the session has no token.
        mIView.updateCheckInStatus(null);
        mIView.updateAssetsInfo(null);
        start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UpdateSessionEvent event){
        // Reruns start so the view shows the new user, check-in status and assets.
        start();
    }

}
