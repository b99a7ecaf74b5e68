/*
 * Shows a list of image folders in a bottom sheet and reports which one the user taps. newInstance
 * wraps the folder list with Parceler into the fragment arguments, and onCreate unwraps it into
 * mImageFolders. setupDialog builds the sheet's view and attaches an adapter that reads
 * mImageFolders and selectedFolder straight from the fragment each time a row binds. Callers
 * should create the dialog through newInstance and call setSelectedFolder and
 * setOnFolderSelectorListener before it is shown. Tapping a row stores that folder's directory as
 * selectedFolder and passes the ImageFolder to the listener.
 */
package com.sohu.auto.sohuauto.widgets;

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
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.base.widget.galleryselector.ImageFolder;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

public class FolderSelectorDialog extends BottomSheetDialogFragment {

    /**
     * The same key is used to write the list in newInstance and to read it in onCreate, so both
     * must stay equal.
     */
    private static final String ARG_IMAGE_FOLDER = "imageFolder";

    private List<ImageFolder> mImageFolders;
    private RecyclerView rvFolderSelector;
    private View contentView;
    /**
     * Holds a folder directory string, compared against getFolderDir of each row. While it is
     * null, no row shows the selected mark.
     */
    private String selectedFolder;
    private OnFolderSelectorListener onFolderSelectorListener;

    public static FolderSelectorDialog newInstance(List<ImageFolder> imageFolders) {
        FolderSelectorDialog dialog = new FolderSelectorDialog();
        Bundle folders = new Bundle();
        // Parcels.wrap turns the list into a Parcelable so it can go into the arguments Bundle,
        // which the fragment framework keeps across recreation.
        folders.putParcelable(ARG_IMAGE_FOLDER, Parcels.wrap(imageFolders));
        dialog.setArguments(folders);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the dialog was built through newInstance. Otherwise
        // mImageFolders is not assigned here.
        if (getArguments() != null) {
            mImageFolders = Parcels.unwrap(getArguments().getParcelable(ARG_IMAGE_FOLDER));
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The view is inflated with no parent because dialog.setContentView attaches it below.
        contentView = View.inflate(getContext(), R.layout.dialog_folder_selector, null);
        rvFolderSelector = (RecyclerView) contentView.findViewById(R.id.rv_dialog_folder_selector);
        rvFolderSelector.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds no copy of the data. Each bind reads the fragment's current
        // mImageFolders and selectedFolder.
        rvFolderSelector.setAdapter(new FolderSelectorAdapter(getContext()));
        dialog.setContentView(contentView);
    }

    public void setSelectedFolder(String selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    public void setOnFolderSelectorListener(OnFolderSelectorListener onFolderSelectorListener) {
        this.onFolderSelectorListener = onFolderSelectorListener;
    }

    public interface OnFolderSelectorListener {
        void select(ImageFolder imageFolder);
    }

    class FolderSelectorAdapter extends RecyclerView.Adapter<FolderSelectorAdapter.FolderViewHolder> {

        private LayoutInflater mInflater;
        private Context mContext;

        public FolderSelectorAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public FolderSelectorAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(mInflater.inflate(R.layout.item_folder_selector,parent,false));
        }

        @Override
        public void onBindViewHolder(FolderSelectorAdapter.FolderViewHolder holder, int position) {
            ImageFolder nowImageFolder = FolderSelectorDialog.this.mImageFolders.get(position);
            Glide.with(FolderSelectorDialog.this.getContext())
                    .load(new File(nowImageFolder.getFirstImagePath()))
                    .placeholder(R.mipmap.img_place_holder_avatar)
                    .centerCrop()
                    .override(70,70)
                    .into(holder.ivFirstImg);
            holder.tvFolderName.setText(nowImageFolder.getFolderName());
            // The count is followed by a unit character, so 12 images shows as "12张".
            holder.tvFolderImgCount.setText(nowImageFolder.getImageCount()+"张");
            // equals is called on the folder's directory, so only an exact string match with
            // selectedFolder shows the mark.
            if (nowImageFolder.getFolderDir().equals(FolderSelectorDialog.this.selectedFolder)) {
                holder.ivFolderSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivFolderSelected.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled holder always acts on the
            // folder it currently shows. Nothing is recorded when no listener is set. The
            // checkmarks do not redraw on a tap; they change only when rows are bound again.
            holder.rlFolderSelector.setOnClickListener(v -> {
                if (onFolderSelectorListener != null) {
                    FolderSelectorDialog.this.selectedFolder = nowImageFolder.getFolderDir();
                    onFolderSelectorListener.select(nowImageFolder);
                }
            });
        }

        @Override
        public int getItemCount() {
            return FolderSelectorDialog.this.mImageFolders.size();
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

}
