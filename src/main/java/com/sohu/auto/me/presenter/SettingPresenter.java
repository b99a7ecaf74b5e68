/*
 * Handles logout for the settings screen: Logout ends the Session and then tells the view it
 * succeeded, while start does nothing.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.contract.ISettingContract;

public class SettingPresenter implements ISettingContract.ISettingPresenter
{
	private ISettingContract.ISettingView mView;

	public SettingPresenter(ISettingContract.ISettingView view)
	{
		this.mView = view;
		view.setPresenter(this);
	}

	@Override
	public void Logout()
	{
		Session.getInstance().logout();
		mView.LogoutSuccess();
	}

	@Override
	public void start()
	{

	}
}
