/*
 * Shows image file paths as square grid cells, each loaded by Glide at picWidth. In avatar mode
 * the checkbox is hidden and a tap hands the path straight to the listener. Otherwise checkboxes
 * add or remove paths in a selection list capped at nine, dim the selected cells, and report the
 * new count. setPicWidth and setSelectAvatar must be called before the first bind, because bind
 * reads both. setImgPaths swaps the whole list and redraws.
 */
package com.sohu.auto.base.widget.galleryselector;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.ImageViewHolder> {
  private Context mContext;
  private String mImgDir;
  private List<String> imgPaths;
  private LayoutInflater mInflater;
  private int picWidth;
  /**
   * Holds selected paths in the order they were picked; setImgPaths does not clear it, so picks
   * made in one folder survive a switch to another.
   */
  private List<String> mSelectedImage = new LinkedList<>();
  private boolean isSelectAvatar = false;
  private OnSelectedImageListener onSelectedImageListener;

  public ImageSelectorAdapter(Context mContext, String imgDir, List<String> imgPaths) {
    this.mContext = mContext;
    mImgDir = imgDir;
    this.imgPaths = imgPaths;
    mInflater = LayoutInflater.from(mContext);
  }

  @Override public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ImageViewHolder(mInflater.inflate(R.layout.item_image_selector, null));
  }

  @Override public void onBindViewHolder(ImageViewHolder holder, int position) {
    ImageViewHolder viewHolder = holder;
    // Size is reapplied on every bind, since picWidth is set after construction and holders are
    // recycled.
    ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
    lp.width = picWidth;
    lp.height = picWidth;
    viewHolder.imageView.setLayoutParams(lp);
    String picPath = imgPaths.get(position);
    Uri uri = Uri.fromFile(new File(picPath));
    Glide.with(mContext)
        .load(uri)
        .centerCrop()
        .placeholder(R.mipmap.img_place_holder_avatar)
        .override(picWidth, picWidth)
        .into(viewHolder.imageView);
    // The avatar flag is read per bind, so changing it after binding affects only cells bound
    // later.
    if (isSelectAvatar) {
      viewHolder.cbSelected.setVisibility(View.GONE);
      viewHolder.imageView.setOnClickListener(v -> {
        if (onSelectedImageListener != null) {
          onSelectedImageListener.selectImage(picPath);
        }
      });
    } else {
      viewHolder.cbSelected.setVisibility(View.VISIBLE);
      // Checked state and tint are restored from the selection list on each bind, because a
      // recycled holder still carries the previous cell's state.
      if (mSelectedImage.contains(picPath)) {
        viewHolder.cbSelected.setChecked(true);
        viewHolder.imageView.setColorFilter(Color.parseColor("#77000000"));
      } else {
        viewHolder.cbSelected.setChecked(false);
        viewHolder.imageView.setColorFilter(null);
      }
      // The click handler closes over this bind's picPath, and a rebind replaces it, so a tap
      // always acts on the path currently shown.
      viewHolder.cbSelected.setOnClickListener(v -> {
        if (mSelectedImage.contains(picPath)) {
          mSelectedImage.remove(picPath);
          viewHolder.imageView.setColorFilter(null);
        } else {
          // With nine already selected, the box that was just checked is unchecked again and the
          // count stays 9; a tenth tap only shows the toast.
          if (mSelectedImage.size() == 9) {
            Toast.makeText(mContext, "最多能选9张", Toast.LENGTH_SHORT).show();
            viewHolder.cbSelected.setChecked(false);
            return;
          }
          mSelectedImage.add(picPath);
          viewHolder.imageView.setColorFilter(Color.parseColor("#77000000"));
        }
        // The count is reported after both add and remove, e.g. 3 selected, one unchecked,
        // setCount(2).
        if(onSelectedImageListener != null){
          onSelectedImageListener.setCount(mSelectedImage.size());
        }
      });
    }
  }

  @Override public int getItemCount() {
    return imgPaths.size();
  }

  public void setImgDir(String mImgDir) {
    this.mImgDir = mImgDir;
  }

  public void setImgPaths(List<String> imgPaths) {
    this.imgPaths = imgPaths;
    notifyDataSetChanged();
  }

  public void setPicWidth(int picWidth) {
    this.picWidth = picWidth;
  }

  public void setSelectAvatar(boolean isSelectAvatar) {
    this.isSelectAvatar = isSelectAvatar;
  }

  /**
   * Returns the adapter's own list, so later selections show up in it.
   */
  public List<String> getSelectedImage() {
    return mSelectedImage;
  }

  public void setOnSelectedImageListener(OnSelectedImageListener onSelectedImageListener) {
    this.onSelectedImageListener = onSelectedImageListener;
  }

  class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    CheckBox cbSelected;

    public ImageViewHolder(View itemView) {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.iv_image_selector);
      cbSelected = (CheckBox) itemView.findViewById(R.id.cb_image_selected);
    }
  }

  public interface OnSelectedImageListener {
    void selectImage(String imgPath);

    void setCount(int count);
  }
}
