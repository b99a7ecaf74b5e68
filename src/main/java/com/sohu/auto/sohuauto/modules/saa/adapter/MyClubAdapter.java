/*
 * Drives a RecyclerView of the user's clubs, showing each club's name, member and post counts,
 * logo and an icon button. The button's behaviour depends on flag, which is compared against
 * MyClubActivityFragment.FLAG_SHOW and FLAG_EDIT. In show mode a tap opens CarForumActivity for
 * the club. In edit mode a tap asks for confirmation in a shared dialog, then sends a leave
 * request, and on success removes the club from the list. The icon is chosen at bind time, but the
 * click handler reads flag again when tapped, so a tap follows the current mode even before rows
 * are rebound.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.modules.saa.MyClubActivityFragment;
import com.sohu.auto.sohuauto.modules.saa.activity.CarForumActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyClubAdapter extends BaseAdapter implements View.OnClickListener {
	List<Club> clubsList;
	Context context;
	SohuAutoNewsApplication autoNewsApplication;
	/**
	 * Compared with equals in both bind and click, so it must be non-null before the first bind.
	 */
	Integer flag;
	
	/**
	 * A single dialog is built in the constructor and reused for every row. Each click rewrites
	 * its content and button listeners before showing it.
	 */
	AutoDialog autoDialog;

	public MyClubAdapter(List<Club> clubsList, Integer flag, Context context,
			SohuAutoNewsApplication autoNewsApplication) {
		this.clubsList = clubsList;
		this.context = context;
		this.autoNewsApplication = autoNewsApplication;
		this.flag = flag;
		autoDialog = new AutoDialog(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_my_club, null);
		return new ViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return clubsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one row type, so every holder is a ViewHolder.
		return 1;
	}
	
	public void setClubsList(List<Club> clubsList) {
		this.clubsList = clubsList;
	}
	
	/**
	 * Nothing is refreshed here, so icons change only after the caller rebinds. Clicks follow the
	 * new mode at once.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public List<Club> getClubsList() {
		return clubsList;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		final ViewHolder holder = (ViewHolder) viewHolder;
		final Club club = clubsList.get(i);
		holder.tvName.setText(club.barName);
		holder.tvMemberNum.setText(club.memberCount);
		holder.tvPostNum.setText(club.threadCount);
		ImageLoaderUtils.loadImage(club.logoUrl, holder.ivPic);
		if(this.flag.equals(MyClubActivityFragment.FLAG_SHOW)) {
			holder.ivBtn.setImageResource(R.mipmap.ic_arrow_right);
		}else if(this.flag.equals(MyClubActivityFragment.FLAG_EDIT)) {
			holder.ivBtn.setImageResource(R.mipmap.ic_trash);
		}
		holder.ivBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// This reads the adapter's current flag rather than the value seen at bind time.
				if(MyClubAdapter.this.flag.equals(MyClubActivityFragment.FLAG_EDIT)) {
					autoDialog.isTitleShow(false).isSubContentShow(false).withContent("您确定要离开"+club.barName+"吗？", null, null).
					withLeftButtonText("是，我去意已决").withRightButtonText("不，让我再想想").withLeftButtonClick(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// Action "2" leaves the club; on success the club is removed from the
							// list.
							SAANetwork.getInstance().applyForMembership(autoNewsApplication.saaUserInfo.passport, autoNewsApplication.saaUserInfo.mobile, autoNewsApplication.token, autoNewsApplication.deviceId, "android", club.barId, "2", new Callback<SAAResponse<String>>(){

								@Override
								public void success(
										SAAResponse saaResponse,
										Response respone) {
									removeData(club);
								}

								@Override
								public void failure(RetrofitError error) {
									ToastUtils.show(context, "操作失败，请稍后重试");
								}
								
							});
							// The dialog closes as soon as the request is queued, without waiting
							// for the callback.
							autoDialog.dismiss();
						}
						
					}).withRightButtonClick(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							autoDialog.dismiss();
						}
						
					}).show();
				} else if(MyClubAdapter.this.flag.equals(MyClubActivityFragment.FLAG_SHOW)) {
					// 进入俱乐部
					String barId = club.barId;
					Intent toCarForumActivity = new Intent(context, CarForumActivity.class);
					// barId must be a decimal number string, otherwise Long.parseLong throws
					// NumberFormatException. It is passed as a long extra under the key "barId".
					toCarForumActivity.putExtra("barId", Long.parseLong(barId));
					context.startActivity(toCarForumActivity);
				}
			}
			
		});
	}

	private class ViewHolder extends BaseAdapter.BaseViewHolder {
		ImageView ivPic;
		ImageView ivBtn;
		TextView tvName;
		TextView tvMemberNum;
		TextView tvPostNum;
		
		public ViewHolder(View itemView) {
			super(itemView);
			ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
			ivBtn = (ImageView) itemView.findViewById(R.id.iv_btn);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvMemberNum = (TextView) itemView.findViewById(R.id.tv_membernum);
			tvPostNum = (TextView) itemView.findViewById(R.id.tv_postnum);
		}
	}


	@Override
	public void onClick(View v) {
		ToastUtils.show(context, v.getId()+"");
		v.getId();
	}
	
	public void removeData(Club club) {
    	// List.remove(Object) removes the first element equal to club. If there is none, nothing
    	// is removed, but every row is still rebound.
    	clubsList.remove(club);
        notifyDataSetChanged();
    }

}
