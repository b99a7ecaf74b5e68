/*
 * Lists clubs in a RecyclerView, one row per entry in clubsList, each with a title and a join
 * button. The button's state comes from two things: whether the application object holds
 * saaUserInfo (logged in), and whether the club's barId appears in myFavoriteClubList. A tap while
 * logged out opens LoginActivity. A tap while logged in sends a membership request through
 * SAANetwork; on success the club is appended to the favorites list and every row is rebound, so
 * the button switches to the joined label. The setters swap lists without notifying the
 * RecyclerView.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrandClubAdapter extends BaseAdapter{

	/**
	 * Rows to display; its size is the item count, so it must be non-null before the RecyclerView
	 * queries the adapter.
	 */
	List<Club> clubsList;

	/**
	 * Clubs the user already belongs to, matched by barId; the join callback appends to it, so it
	 * must be a mutable list.
	 */
	List<Club> myFavoriteClubList;

	SohuAutoNewsApplication autoNewsApplication;
	Context context;
	public BrandClubAdapter(Context context,SohuAutoNewsApplication autoNewsApplication,
			List<Club> clubsList, List<Club> myFavoriteClubs) {
		this.clubsList = clubsList;
		this.myFavoriteClubList = myFavoriteClubs;
		this.context = context;
		this.autoNewsApplication = autoNewsApplication;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return new ViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.list_item_brand_club, parent, false));
	}

	@Override
	public int getItemCount() {
		return clubsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same layout, so one constant type is returned.
		return 1;
	}

	public void setClubsList(List<Club> clubsList){
		this.clubsList = clubsList;
	}

	public void setMyFavoriteClubList(List<Club> clubs){
		this.myFavoriteClubList = clubs;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);

		ViewHolder holder = (ViewHolder) viewHolder;
		// Declared final because the click and network callbacks capture it and read it later.
		final Club club = clubsList.get(i);

		holder.tvTitle.setText(club.barName);

		// Logged out: the button always reads as joinable, and the click goes to the login screen
		// instead of the network.
		if(autoNewsApplication.saaUserInfo == null){
			((ViewHolder)viewHolder).tvBtn.setText("+ 加入");
			((ViewHolder)viewHolder).tvBtn.setEnabled(true);
			((ViewHolder)viewHolder).tvBtn.setClickable(true);
			((ViewHolder)viewHolder).tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

	                Intent toLoginActivity = new Intent(context,LoginActivity.class);
	                context.startActivity(toLoginActivity);
                }
            });
		}
		// Logged in: membership is decided by a scan of the favorites list, e.g. a club whose
		// barId is in that list shows the joined label disabled, any other shows the join label
		// with a request listener.
		if(autoNewsApplication.saaUserInfo != null){
				boolean isUserInClub = hasIAttendThisClub(club.barId);
				if(isUserInClub){
					((ViewHolder)viewHolder).tvBtn.setText("√ 已加入");
					((ViewHolder)viewHolder).tvBtn.setEnabled(false);
				}else if (!isUserInClub){
					((ViewHolder)viewHolder).tvBtn.setText("+ 加入");
					((ViewHolder)viewHolder).tvBtn.setEnabled(true);
					((ViewHolder)viewHolder).tvBtn.setClickable(true);
					((ViewHolder)viewHolder).tvBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

					// The request carries the user's passport, mobile, the app token, the device
					// id, a platform string and this club's barId; the result arrives
					// asynchronously in the callback below.
					SAANetwork.getInstance().applyForMembership(
						autoNewsApplication.saaUserInfo.passport,
						autoNewsApplication.saaUserInfo.mobile,
						autoNewsApplication.token,
						autoNewsApplication.deviceId,
						"android",
						club.barId,
						"1",
						new Callback<SAAResponse<String>>() {
							@Override
							public void success(SAAResponse saaResponse, Response response) {
								// Adding the club and then rebinding all rows makes
								// hasIAttendThisClub find its barId, so this row redraws as joined
								// and disabled.
								myFavoriteClubList.add(club);
								notifyDataSetChanged();
								ToastUtils.ShowCenter(context,"你已成功加入 "+club.barName);
							}

							@Override
							public void failure(RetrofitError error) {
								// On failure only a retry toast is shown; neither list changes, so
								// the button stays joinable.
								ToastUtils.show(context,"操作失败，请稍后重试");

							}
					});

								}
					});
				}



			}

	}

	/**
	 * 检测用户是否加入了这个俱乐部
	 */
	private boolean hasIAttendThisClub(String barId) {

		// Linear scan that stops at the first matching barId; an empty list yields false, and a
		// listed club with a null barId throws NullPointerException.
		boolean hasContain = false;

		for (Club club : myFavoriteClubList) {
			 if(club.barId.equals(barId)){
				 hasContain = true;
				 break;
			 }
		}

		return hasContain;
	}

	/**
	 * Caches the title and button views so binding avoids repeated lookups.
	 */
	private class ViewHolder extends BaseAdapter.BaseViewHolder {

		TextView tvTitle;
		TextView tvBtn;

		public ViewHolder(View itemView) {
			super(itemView);

			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvBtn = (TextView) itemView.findViewById(R.id.tv_btn);
		}
	}
}
