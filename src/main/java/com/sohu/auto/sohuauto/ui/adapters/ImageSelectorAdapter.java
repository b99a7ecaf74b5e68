/*
 * Shows local image files in a RecyclerView grid in one of two modes. In avatar mode a tap hands
 * the path straight to the listener. Otherwise each cell's checkbox toggles its path in a shared
 * selection list capped at nine, dims the chosen cells and reports the new count. Selection is
 * keyed by path, not position, so it survives recycling and setImgPaths wherever the same paths
 * reappear. Cell size comes from setPicWidth and the mode from setSelectAvatar, and both are read
 * at bind time.
 */
package com.sohu.auto.sohuauto.ui.adapters;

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
import com.sohu.auto.sohuauto.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.ImageViewHolder> {

    private List<String> imgPaths;
    private String mImgDir;
    private Context mContext;
    private int picWidth;
    private LayoutInflater mInflater;
    private boolean isSelectAvatar;
    /**
     * Selected paths in tap order; the contains and remove scans stay short because of the
     * nine-item cap.
     */
    private List<String> mSelectedImage = new LinkedList<>();
    private OnSelectedImageListener onSelectedImageListener;

    public ImageSelectorAdapter(Context context, String imgDir, List<String> imgs) {
        isSelectAvatar = false;
        this.mContext = context;
        this.mImgDir = imgDir;
        this.imgPaths = imgs;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.item_image_selector, null));
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // Each cell is made square at picWidth, which stays 0 until setPicWidth is called. Glide's
        // override uses the same size, so the decoded bitmap matches the cell.
        ViewGroup.LayoutParams lp =  holder.imageView.getLayoutParams();
        lp.width = picWidth;
        lp.height = picWidth;
        holder.imageView.setLayoutParams(lp);
        final String picPath = imgPaths.get(position);
        // Each entry is taken as a filesystem path and wrapped in a file Uri for Glide.
        Uri imageUri = Uri.fromFile(new File(picPath));
        Glide.with(mContext).load(imageUri).centerCrop().placeholder(R.mipmap.img_place_holder_avatar).override(picWidth, picWidth).into(holder.imageView);

        if(isSelectAvatar) {
            holder.cbSelected.setVisibility(View.GONE);

            holder.imageView.setOnClickListener(v -> {
                if(onSelectedImageListener != null) {
                    onSelectedImageListener.selectImage(picPath);
                }

            });
        } else {
            holder.cbSelected.setVisibility(View.VISIBLE);
            // The check state and dim filter are restored from the selection list on every bind,
            // because a holder may last have shown a different path.
            if(mSelectedImage.contains(picPath)) {
                holder.cbSelected.setChecked(true);
                // The ARGB value puts black at alpha 0x77 (119 of 255) over the picture, darkening
                // a selected cell.
                holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.cbSelected.setChecked(false);
                holder.imageView.setColorFilter(null);
            }

            holder.cbSelected.setOnClickListener(v -> {
                if(mSelectedImage.contains(picPath)) {
                    mSelectedImage.remove(picPath);
                    holder.imageView.setColorFilter(null);
                } else {
                    // On a tenth pick the toast shows, and the checkbox, already toggled on by the
                    // click, is set back to unchecked. The return skips the count callback, so the
                    // count stays at 9.
                    if(mSelectedImage.size() == 9) {
                            Toast.makeText(mContext, "最多能选9张", Toast.LENGTH_SHORT).show();
                            holder.cbSelected.setChecked(false);
                        return;
                    }
                    mSelectedImage.add(picPath);
                    holder.imageView.setColorFilter(Color.parseColor("#77000000"));
                }

                // Runs after both add and remove, passing the new size, for example 3 after a
                // fourth pick is undone.
                if(onSelectedImageListener != null) {
                    onSelectedImageListener.setCount(mSelectedImage.size());
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return imgPaths.size();
    }

    public void setImgDir(String imgDir) {
        this.mImgDir = imgDir;
    }

    public void setImgPaths(List<String> imgs) {
        this.imgPaths = imgs;
        notifyDataSetChanged();
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    /**
     * Affects only cells bound afterwards; visible cells keep their mode until rebound.
     */
    public void setSelectAvatar(boolean isSelectAvatar) {
        this.isSelectAvatar = isSelectAvatar;
    }

    /**
     * Returns the adapter's own list, so any change the caller makes to it alters the selection
     * state.
     */
    public List<String> getSelectedImage() {
        return mSelectedImage;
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

    public void setOnSelectedImageListener(OnSelectedImageListener onSelectedImageListener) {
        this.onSelectedImageListener = onSelectedImageListener;
    }

    public interface OnSelectedImageListener{
        void selectImage(String imgPath);
        void setCount(int count);
    }

}
