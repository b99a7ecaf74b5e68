/*
 * Drives a RecyclerView of clubs with a join button on each row, and a progress footer wherever
 * the list holds a null entry. Each row's button depends on two things: whether the shared
 * application object has a logged-in saaUserInfo, and whether the club's barId is in
 * myFavoriteClubList. A successful join request adds the club to that list and rebinds every row,
 * so the row shows the joined state. Both lists are held by reference, and the setters replace
 * them without notifying the view.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalClubAdapter extends BaseAdapter {
	/**
	 * Its size is the item count, and it may contain null entries, which render as the footer.
	 */
	List<Club> clubsList;
	/**
	 * Clubs the user already belongs to. It is searched by barId on each bind and appended to
	 * after a successful join, so it must be a mutable list.
	 */
	List<Club> myFavoriteClubList;
	/**
	 * Its saaUserInfo being null means the user is logged out. It also supplies passport, mobile,
	 * token and deviceId for the membership request.
	 */
	SohuAutoNewsApplication autoNewsApplication;
	Context context;

	public LocalClubAdapter(Context context,
			SohuAutoNewsApplication autoNewsApplication, List<Club> clubsList,
			List<Club> myFavoriteClubList) {
		this.clubsList = clubsList;
		this.myFavoriteClubList = myFavoriteClubList;
		this.context = context;
		this.autoNewsApplication = autoNewsApplication;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder vh;
		// viewType 1 comes from getItemViewType for a non-null club. Any other value gets the
		// progress layout and holder.
		if (viewType == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_brand_club, parent, false);
			vh = new ViewHolder(v);
		} else {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_base_progress, parent, false);
			vh = new ProgressViewHolder(v);
		}
		return vh;
	}

	@Override
	public int getItemCount() {
		return clubsList.size();
	}

	// A null entry stands for the loading footer
	@Override
	public int getItemViewType(int position) {
		return (clubsList.get(position) != null) ? 1 : 2;
	}

	/**
	 * The RecyclerView is not refreshed here; the caller has to call notifyDataSetChanged after
	 * swapping the list.
	 */
	public void setClubsList(List<Club> clubsList) {
		this.clubsList = clubsList;
	}

	public void setMyFavoriteClubList(List<Club> myFavoriteClubList) {
		this.myFavoriteClubList = myFavoriteClubList;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		super.onBindViewHolder(viewHolder, position);
		// Footer rows only start the spinner and never read clubsList, so the null entry behind
		// them is never dereferenced.
		if (viewHolder instanceof ProgressViewHolder) {
			((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);  
		} else if (clubsList.size() > 0) {
			if (position < clubsList.size()) {
				final Club club = clubsList.get(position);
				((ViewHolder) viewHolder).tvTitle.setText(club.barName);
				// For a logged-out user the button stays enabled with the join label, but a tap
				// opens LoginActivity instead of sending a request.
				if (autoNewsApplication.saaUserInfo == null) {
					LogUtil.d("SAA", "user not login");
					((ViewHolder) viewHolder).tvBtn.setText("+ 加入");
					((ViewHolder) viewHolder).tvBtn.setEnabled(true);
					((ViewHolder) viewHolder).tvBtn.setClickable(true);
					((ViewHolder) viewHolder).tvBtn
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent toLoginActivity = new Intent(
											context, LoginActivity.class);
									context.startActivity(toLoginActivity);
								}
							});
				} else {
					// Each bind does a linear scan of myFavoriteClubList for this barId.
					boolean isUserInClub = hasIAttendThisClub(club.barId);
					if (isUserInClub) {
						((ViewHolder) viewHolder).tvBtn.setText("√ 已加入");
						((ViewHolder) viewHolder).tvBtn.setEnabled(false);
						((ViewHolder) viewHolder).tvBtn.setClickable(true);
					} else if (!isUserInClub) {
						((ViewHolder) viewHolder).tvBtn.setText("+ 加入");
						((ViewHolder) viewHolder).tvBtn.setEnabled(true);
						((ViewHolder) viewHolder).tvBtn.setClickable(true);
						((ViewHolder) viewHolder).tvBtn
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Action "1" joins the club. MyClubAdapter sends the same
										// call with "2" to leave one.
										SAANetwork.getInstance()
												.applyForMembership(
														autoNewsApplication.saaUserInfo.passport,
														autoNewsApplication.saaUserInfo.mobile,
														autoNewsApplication.token,
														autoNewsApplication.deviceId,
														"android", club.barId,
														"1",
														new Callback<SAAResponse<String>>() {
															@Override
															public void success(
																	SAAResponse saaResponse,
																	Response response) {
																// Adding the club and then rebinding all rows sends
																// this row through the isUserInClub branch, which
																// shows the joined label with the button disabled.
																myFavoriteClubList
																		.add(club);
																notifyDataSetChanged();
																ToastUtils
																		.ShowCenter(
																				context,
																				"你已成功加入 "
																						+ club.barName);
															}

															@Override
															public void failure(
																	RetrofitError error) {
																// On failure neither list changes, so the row stays
																// joinable and the user can retry.
																ToastUtils
																		.ShowCenter(
																				context,
																				"操作失败，请稍后重试");
															}
														});
									}
								});
					}
				}
			}
		}
		LogUtil.d("TAG", "" + position);
	}

	private class ViewHolder extends BaseAdapter.BaseViewHolder {
		TextView tvTitle;
		TextView tvBtn;

		public ViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
		}
	}

	private class ProgressViewHolder extends BaseAdapter.BaseViewHolder {
		public ProgressBar progressBar;

		public ProgressViewHolder(View v) {
			super(v);
			progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		}
	}

	/**
	 * 检查我是否已经加入了这个车系俱乐部
	 */
	private boolean hasIAttendThisClub(String barId) {
		// Returns true at the first barId match and false for an empty list. Each stored club
		// needs a non-null barId, because equals is called on it.
		boolean flag = false;
		for (Club myclub : myFavoriteClubList) {
			if (myclub.barId.equals(barId)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

}
