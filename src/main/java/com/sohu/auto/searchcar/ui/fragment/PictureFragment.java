/*
 * Shows one kind of picture for a model in a three-column grid, with a full-width title row before
 * each trim group's thumbnails. onCreate reads the arguments, and onCreateView builds the grid and
 * starts the first load. The filter methods update colorId or trimIds and reload. Each load
 * cancels the previous request, runs the repository call on the io scheduler and flattens the
 * response into rows on the main thread. Tapping a thumbnail opens the detail page at that
 * picture's index in its group.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import retrofit2.Response;
import com.sohu.auto.searchcar.entity.grand.CarPictureItemModel;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.repository.ModelDataRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pictures of one kind of a model (exterior/interior/space/chassis and power/other), thumbnails grouped by trim, filterable by color and trim.
 * Parameters: type, modelId, modelName, vrId (interior page only).
 */
public class PictureFragment extends Fragment {

    /**
     * Columns per line; a title row spans all of them.
     */
    private static final int SPAN = 3;
    /**
     * View types from getItemViewType: title rows use ITEM_HEADER, thumbnails ITEM_PICTURE.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_PICTURE = 1;

    public interface EnterVrCallback {
        void onEnterVr();
    }

    private int type;
    private int modelId;
    private String modelName;
    /**
     * 0 when absent, which hides the VR entry.
     */
    private int vrId;

    // Filters: 0 means all colors; an empty list means all trims
    private int colorId;
    /**
     * The same list instance throughout, filled in place by the filter methods.
     */
    private final List<Integer> trimIds = new ArrayList<>();

    // Group titles (CarPictureListModel) and pictures (CarPictureItemModel) alternate in one column
    private final List<Object> rows = new ArrayList<>();
    /**
     * Non-null only while the view exists; loadPictures uses it as the sign that the view is
     * built.
     */
    private PictureAdapter adapter;
    private TextView emptyView;
    private View vrEntry;
    private EnterVrCallback enterVrCallback;
    /**
     * The request in flight; it is cancelled before a new load and in onDestroyView so a late
     * response does not reach a destroyed view.
     */
    private Subscription subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            modelId = args.getInt("modelId");
            modelName = args.getString("modelName");
            vrId = args.getInt("vrId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_pictures);
        emptyView = (TextView) view.findViewById(R.id.tv_pictures_empty);
        vrEntry = view.findViewById(R.id.tv_enter_vr);
        // Decided once here: vrId must be positive and the callback already set, so a callback set
        // later does not reveal the entry.
        vrEntry.setVisibility(vrId > 0 && enterVrCallback != null ? View.VISIBLE : View.GONE);
        vrEntry.setOnClickListener(v -> {
            if (enterVrCallback != null) {
                enterVrCallback.onEnterVr();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For rows [A, p1, p2, p3, p4], title A takes all 3 spans on its own line, p1 to
                // p3 fill the next line and p4 starts the one after.
                return rows.get(position) instanceof CarPictureListModel ? SPAN : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        adapter = new PictureAdapter();
        list.setAdapter(adapter);
        loadPictures();
        return view;
    }

    public void setEnterVrCallback(EnterVrCallback callback) {
        enterVrCallback = callback;
    }

    /**
     * Opens the color/trim picker with the current filters; the host page passes the result back on receiving ColorTrimEvent
     */
    public void showCondition() {
        // A single selected trim is passed as its id; no trim or several trims are passed as 0.
        AutoRouter.getInstance().build("/searchCar/ChooseColorTrim")
                .withInt("modelId", modelId)
                .withInt("type", type)
                .withInt("trimId", trimIds.size() == 1 ? trimIds.get(0) : 0)
                .withInt("colorId", colorId)
                .navigation();
    }

    public void filterColor(Integer colorId) {
        // null clears the colour filter.
        this.colorId = colorId == null ? 0 : colorId;
        loadPictures();
    }

    /**
     * Shows only the pictures of these trims
     */
    public void filterColor(List<Integer> trimIds) {
        // Delegates to the trim filter and leaves the colour filter unchanged.
        filterStyle(trimIds);
    }

    /**
     * Shows only the pictures of this trim; 0 means all trims
     */
    public void filterStyle(Integer trimId) {
        trimIds.clear();
        // A null or non-positive id leaves the list empty, which means all trims.
        if (trimId != null && trimId > 0) {
            trimIds.add(trimId);
        }
        loadPictures();
    }

    public void filterStyle(List<Integer> trimIds) {
        this.trimIds.clear();
        if (trimIds != null) {
            // Copied into the fragment's own list, so later changes to the caller's list have no
            // effect.
            this.trimIds.addAll(trimIds);
        }
        loadPictures();
    }

    public void resetFilter() {
        colorId = 0;
        trimIds.clear();
        loadPictures();
    }

    private void loadPictures() {
        if (adapter == null) {
            // The view is not built yet; once built it loads with the current filters
            return;
        }
        if (subscription != null) {
            // Cancelling the earlier request keeps an older, slower response from overwriting the
            // results for the newer filters.
            subscription.unsubscribe();
        }
        // The response arrives on the main thread; an error is shown the same way as an empty
        // result, by passing null.
        subscription = ModelDataRepository.getInstance().getPictures(modelId, type, colorId, trimIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPictures, e -> showPictures(null));
    }

    private void showPictures(Response<List<CarPictureListModel>> response) {
        rows.clear();
        // A null response, a failed one or a null body all leave rows empty and show emptyView.
        if (response != null && response.isSuccessful() && response.body() != null) {
            for (CarPictureListModel group : response.body()) {
                // Groups with no pictures are dropped with their title; groups of 2, 0 and 1
                // pictures give 5 rows.
                if (group.picList == null || group.picList.isEmpty()) {
                    continue;
                }
                rows.add(group);
                rows.addAll(group.picList);
            }
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // With the adapter cleared, filter calls return early until a new view is built, which
        // then loads with the stored filters.
        adapter = null;
    }

    private void openDetail(CarPictureListModel group, int groupIndex) {
        // groupIndex is the picture's position within its group, not within rows; a null trimId is
        // sent as 0.
        AutoRouter.getInstance().build("/searchCar/PictureDetail")
                .withInt("modelId", modelId)
                .withInt("trimId", group.trimId == null ? 0 : group.trimId)
                .withInt("colorId", colorId)
                .withString("modelName", modelName)
                .withInt("type", type)
                .withInt("groupIndex", groupIndex)
                .navigation();
    }

    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof CarPictureListModel ? ITEM_HEADER : ITEM_PICTURE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == ITEM_HEADER) {
                // The holders are anonymous subclasses because RecyclerView.ViewHolder is
                // abstract; child views are looked up at bind time.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_picture_group, parent, false)) {
                };
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_picture, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof CarPictureListModel) {
                CarPictureListModel group = (CarPictureListModel) row;
                TextView title = (TextView) holder.itemView.findViewById(R.id.tv_picture_group_name);
                TextView count = (TextView) holder.itemView.findViewById(R.id.tv_picture_group_count);
                title.setText(group.trimName);
                // A missing count falls back to the group's picture count, which is never zero
                // here because empty groups are never added.
                count.setText((group.count == null ? group.picList.size() : group.count) + "张");
                return;
            }
            CarPictureItemModel picture = (CarPictureItemModel) row;
            ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_picture);
            ImageLoadUtils.load(getContext(), R.drawable.ic_img_default_small, picture.thumbnail, image);
            holder.itemView.setOnClickListener(v -> {
                // Find the group and the position within it
                int index = 0;
                // Walks back to the nearest title row, counting the pictures passed. With rows [A,
                // p1, p2, p3] and p3 tapped, the walk passes p2 and p1 (index 2), then reaches A
                // and opens A at index 2. A NO_POSITION start skips the loop and opens nothing.
                for (int i = holder.getAdapterPosition() - 1; i >= 0; i--) {
                    if (rows.get(i) instanceof CarPictureListModel) {
                        openDetail((CarPictureListModel) rows.get(i), index);
                        return;
                    }
                    index++;
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
