/*
 * Grid adapter for up to nine chosen image paths on a publish screen, plus an add cell while fewer
 * than nine are chosen. The add cell opens the image selector with the current paths and the
 * fragment's request code. The selected paths come back through refreshData. Photo cells load with
 * Glide, open a full-screen preview at their index, and remove their path when the delete icon is
 * tapped.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.widget.imagespickers.ImageConfig;
import com.sohu.auto.base.widget.imagespickers.ImageSelector;
import com.sohu.auto.base.widget.imagespickers.preview.MultiImgShowActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.ui.fragment.PublishHeadLineFragment;

import java.util.ArrayList;

public class PublishImgAdapter extends BaseAdapter {

    /**
     * refreshData assigns the caller's list without copying it, so removals here change that same
     * list object.
     */
    private ArrayList<String> mDatas;
    private Fragment mFragment;
    public PublishImgAdapter(Fragment fragment) {
        mFragment = fragment;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // With 3 paths this returns 4 cells, the last being the add cell. With 9 paths it returns
        // exactly 9, with no add cell.
        return mDatas.size() < 9 ? mDatas.size() + 1 : 9;
    }

    public void refreshData(ArrayList<String> paths) {
        mDatas = paths;
        this.notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.item_publish_img_preview, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_photo);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        // The last cell is the add button only below nine paths. At nine, the last cell is the
        // ninth photo.
        if (position == getCount() - 1 && mDatas.size() < 9) {
            ivImage.setImageResource(R.mipmap.image_selector_add);
            ivDelete.setVisibility(View.GONE);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageConfig imageConfig = new ImageConfig.Builder()
                            .steepToolBarColor(mFragment.getResources().getColor(R.color.transparent))
                            .titleBgColor(mFragment.getResources().getColor(R.color.white))
                            .titleSubmitTextColor(mFragment.getResources().getColor(R.color.black))
                            .titleTextColor(mFragment.getResources().getColor(R.color.black))
                            .pathList(mDatas)
                            .requestCode(PublishHeadLineFragment.REQUEST_CODE)
                            .showCamera()
                            .build();
                    ImageSelector.open(mFragment, imageConfig);
                }
            });
        } else {
            Glide.with(mFragment)
                    .load(mDatas.get(position))
                    .placeholder(R.mipmap.image_selector_default_img)
                    .centerCrop()
                    .into(ivImage);

            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first path equal to this one. The notify then
                    // rebuilds the cells, so the add cell returns once the count falls below nine.
                    mDatas.remove(mDatas.get(position));
                    notifyDataSetChanged();
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getActivity(), MultiImgShowActivity.class);
                    // The preview receives the full path list and the tapped index.
                    intent.putStringArrayListExtra("photos", mDatas);
                    intent.putExtra("position", position);
                    mFragment.startActivity(intent);
                }
            });
        }

        return view;
    }
}
