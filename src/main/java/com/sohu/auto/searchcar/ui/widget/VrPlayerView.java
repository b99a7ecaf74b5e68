/*
 * Full-page overlay that fetches one VR's pictures and shows them one at a time, with a title and
 * a position counter. play attaches the view to root if it is not attached yet and subscribes to
 * the repository. show fills the pictures and displays the first one, and tapping the picture
 * steps through them in a loop. The close button only notifies the exit callback; release stops
 * the request and detaches the view.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import retrofit2.Response;
import com.sohu.auto.searchcar.entity.grand.VRPictureEntity;
import com.sohu.auto.searchcar.entity.grand.VRPictureModel;
import com.sohu.auto.searchcar.repository.ModelDataRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Interior VR panorama: fills the page, shows the VR pictures one by one (tap the picture for the next), tap close to leave.
 */
public class VrPlayerView extends FrameLayout {

    public interface ExitCallback {
        void onExit();
    }

    private final ImageView ivPicture;
    private final TextView tvTitle;
    private final TextView tvIndex;
    private final List<VRPictureModel> pictures = new ArrayList<>();
    /**
     * This index is meaningful only while pictures is non-empty.
     */
    private int current;
    private ExitCallback exitCallback;
    private Subscription subscription;

    public VrPlayerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_vr_player, this, true);
        ivPicture = (ImageView) findViewById(R.id.iv_vr_picture);
        tvTitle = (TextView) findViewById(R.id.tv_vr_title);
        tvIndex = (TextView) findViewById(R.id.tv_vr_index);
        findViewById(R.id.iv_vr_close).setOnClickListener(v -> {
            if (exitCallback != null) {
                exitCallback.onExit();
            }
        });
        ivPicture.setOnClickListener(v -> {
            if (!pictures.isEmpty()) {
                // The index wraps: with 3 pictures, current 2 goes to (2+1)%3 = 0.
                showPicture((current + 1) % pictures.size());
            }
        });
    }

    public void setExitCallback(ExitCallback callback) {
        exitCallback = callback;
    }

    /**
     * Covers root and loads this VR's pictures
     */
    public void play(int vrId, ViewGroup root) {
        // Calling play again does not add this view a second time.
        if (getParent() == null) {
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The result is handled on the main thread; an error only replaces the title with the
        // failure text.
        subscription = ModelDataRepository.getInstance().getVr(vrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> tvTitle.setText(R.string.searchcar_load_failed));
    }

    private void show(Response<VRPictureEntity> response) {
        // On failure the earlier pictures and counter are left as they were.
        if (!response.isSuccessful() || response.body() == null) {
            tvTitle.setText(R.string.searchcar_load_failed);
            return;
        }
        VRPictureEntity vr = response.body();
        tvTitle.setText(vr.vrName);
        pictures.clear();
        if (vr.vrPicList != null) {
            pictures.addAll(vr.vrPicList);
        }
        // An empty picture list leaves the image and counter unchanged.
        if (!pictures.isEmpty()) {
            showPicture(0);
        }
    }

    private void showPicture(int index) {
        current = index;
        ImageLoadUtils.loadFitCenter(getContext(), R.mipmap.image_place_holder_black, pictures.get(index).origin, ivPicture);
        // The counter is 1-based: index 0 of 5 pictures shows "1/5".
        tvIndex.setText((index + 1) + "/" + pictures.size());
    }

    /**
     * Stops loading and removes itself from the page
     */
    public void release() {
        // Unsubscribing keeps a pending response from updating a view that is being removed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
