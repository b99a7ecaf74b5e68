/*
 * Shows a bottom sheet that lists image folders. Each row shows a thumbnail of the folder's first
 * image, its name, its image count, and a check mark on the selected folder. The folder list is
 * stored in the argument bundle as a Serializable and read back in onCreate. setupDialog then
 * builds the list with an inner adapter that reads that list and the selectedFolder field. A row
 * click records the folder's dir as selected and passes the folder to the listener; while no
 * listener is set, clicks do nothing.
 */
package com.sohu.auto.base.widget.galleryselector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 选择图片文件夹的底部弹出菜单
 *
 */
public class FolderSelectorDialog extends BottomSheetDialogFragment {
  /**
   * Bundle key under which newInstance stores the folder list and onCreate reads it back.
   */
  private static final String ARG_IMAGE_FOLDER = "imageFolder";

  private String selectedFolder;
  private List<ImageFolder> mImageFolders;
  private RecyclerView rvFolderSelector;
  private View contentView;
  private OnFolderSelectorListener onFolderSelectorListener;

  /**
   * The cast to Serializable throws ClassCastException unless the list's class is serializable;
   * the presenter passes a LinkedList, which is.
   */
  public static FolderSelectorDialog newInstance(List<ImageFolder> imageFolders) {
    FolderSelectorDialog dialog = new FolderSelectorDialog();
    Bundle folders = new Bundle();
    folders.putSerializable(ARG_IMAGE_FOLDER, (Serializable) imageFolders);
    dialog.setArguments(folders);
    return dialog;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments the list stays null, and getItemCount reads it unchecked, so instances
      // must come from newInstance.
      mImageFolders = (List<ImageFolder>) getArguments().getSerializable(ARG_IMAGE_FOLDER);
    }
  }

  /**
   * The content view is inflated here, once per dialog setup, with the adapter bound to the folder
   * list read in onCreate.
   */
  @Override public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    contentView = View.inflate(getContext(), R.layout.dialog_folder_selector, null);
    rvFolderSelector = (RecyclerView) contentView.findViewById(R.id.rv_dialog_folder_selector);
    rvFolderSelector.setLayoutManager(new LinearLayoutManager(getContext()));
    rvFolderSelector.setAdapter(new FolderSelectorAdapter(getContext()));
    dialog.setContentView(contentView);
  }

  public void setSelectedFolder(String selectedFolder) {
    this.selectedFolder = selectedFolder;
  }

  public void setOnFolderSelectorListener(OnFolderSelectorListener onFolderSelectorListener) {
    this.onFolderSelectorListener = onFolderSelectorListener;
  }

  class FolderSelectorAdapter
      extends RecyclerView.Adapter<FolderSelectorAdapter.FolderViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    public FolderSelectorAdapter(Context context) {
      mContext = context;
      mInflater = LayoutInflater.from(mContext);
    }

    @Override public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FolderViewHolder(mInflater.inflate(R.layout.item_folder_selector, parent, false));
    }

    @Override public void onBindViewHolder(FolderViewHolder holder, int position) {
      FolderViewHolder viewHolder = holder;
      // Rows index the same list that getItemCount measures, so positions run from 0 to size - 1.
      ImageFolder imageFolder = mImageFolders.get(position);
      if (imageFolder != null) {
        // A folder may have no matching image, so there is no first image to show
        String firstImagePath = imageFolder.getFirstImagePath();
        Glide.with(getContext())
            .load(firstImagePath == null ? null : new File(firstImagePath))
            .placeholder(R.mipmap.img_place_holder_avatar)
            .centerCrop()
            .override(70, 70)
            .into(viewHolder.ivFirstImg);
        viewHolder.tvFolderName.setText(imageFolder.getFolderName());
        viewHolder.tvFolderImgCount.setText(imageFolder.getImageCount() + "张");
        // Compares dirs, not names, so the presenter's synthetic "All" entry is marked when
        // selectedFolder is "All"; getFolderDir must not return null here.
        if (imageFolder.getFolderDir().equals(selectedFolder)) {
          viewHolder.ivFolderSelected.setVisibility(View.VISIBLE);
        } else {
          viewHolder.ivFolderSelected.setVisibility(View.GONE);
        }
        // The click updates selectedFolder only when a listener exists, and it triggers no rebind,
        // so the check mark moves only when rows are bound again.
        viewHolder.rlFolderSelector.setOnClickListener(v -> {
          if (onFolderSelectorListener != null) {
            selectedFolder = imageFolder.getFolderDir();
            onFolderSelectorListener.select(imageFolder);
          }
        });
      }
    }

    @Override public int getItemCount() {
      return mImageFolders.size();
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
      RelativeLayout rlFolderSelector;
      ImageView ivFirstImg;
      TextView tvFolderName;
      TextView tvFolderImgCount;
      ImageView ivFolderSelected;

      public FolderViewHolder(View itemView) {
        super(itemView);
        rlFolderSelector = (RelativeLayout) itemView.findViewById(R.id.rl_folder_selector);
        ivFirstImg = (ImageView) itemView.findViewById(R.id.iv_dialog_first_img);
        tvFolderName = (TextView) itemView.findViewById(R.id.tv_dialog_folder_name);
        tvFolderImgCount = (TextView) itemView.findViewById(R.id.tv_dialog_folder_count);
        ivFolderSelected = (ImageView) itemView.findViewById(R.id.iv_selected_folder);
      }
    }
  }

  public interface OnFolderSelectorListener {
    void select(ImageFolder imageFolder);
  }
}
