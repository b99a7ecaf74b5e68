/*
 * Shows the trims of one model year in a list and lets the user pick one trim and ask for trims to
 * be added to the compare list. onCreate reads the arguments. onCreateView builds the list and
 * starts an asynchronous load for the current city. showTrims flattens the grouped response into
 * the shared trims list, which the adapter reads together with selectedTrimId and comparedIds. The
 * host reads the pick through getSelectedTrimId and pushes compare-list changes through
 * setSelectedTrimIds; the request is unsubscribed in onDestroyView.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.selectcity.CityManager;
import com.sohu.auto.searchcar.R;
import retrofit2.Response;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.event.CompareTrimEvent;
import com.sohu.auto.searchcar.repository.ModelDataRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Trims of one model year. Tapping a row selects that trim (for inquiries), tapping "对比" adds it to or removes it from the compare list
 * (handed to the host page through CompareTrimEvent). Parameters: modelId, year, comparedIds.
 */
public class YearFragment extends Fragment {

    private int modelId;
    private int year;
    /**
     * Ids are kept as strings and matched against String.valueOf(trim.getId()) when binding, so
     * they must use that same decimal form.
     */
    private final ArrayList<String> comparedIds = new ArrayList<>();
    private final List<Trim> trims = new ArrayList<>();
    /**
     * Stays null until a load returns at least one trim. After that it changes only when a row is
     * tapped.
     */
    private String selectedTrimId;

    private TrimAdapter adapter;
    private TextView emptyView;
    private Subscription subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields 0, and that 0 is then sent with the request.
            modelId = args.getInt("modelId");
            year = args.getInt("year");
            ArrayList<String> ids = args.getStringArrayList("comparedIds");
            if (ids != null) {
                // The ids are copied into this fragment's own list, so setSelectedTrimIds clearing
                // it later does not touch the arguments bundle.
                comparedIds.addAll(ids);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_trims, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_year_trims);
        emptyView = (TextView) view.findViewById(R.id.tv_year_empty);
        adapter = new TrimAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The load runs on every view creation. It does not pile up duplicates because showTrims
        // clears trims first.
        loadTrims();
        return view;
    }

    private void loadTrims() {
        subscription = ModelDataRepository.getInstance()
                .getTrimsByYear(modelId, year, CityManager.getInstance().getCityCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTrims, e -> showTrims(null));
    }

    /**
     * Groups are appended in map order and null groups are skipped; e.g.
     * {"a":[A,B],"b":null,"c":[C]} gives A,B,C, and A becomes the default selection.
     */
    private void showTrims(Response<LinkedHashMap<String, List<Trim>>> response) {
        // Clearing first means a failed or empty response also leaves no stale rows.
        trims.clear();
        if (response != null && response.isSuccessful() && response.body() != null) {
            for (List<Trim> group : response.body().values()) {
                if (group != null) {
                    trims.addAll(group);
                }
            }
        }
        // Select the first trim by default, used for inquiries
        if (selectedTrimId == null && !trims.isEmpty()) {
            // Because of the null check, a selection already made is kept when the view is
            // recreated and reloaded.
            selectedTrimId = String.valueOf(trims.get(0).getId());
        }
        // This is safe to touch here because results arrive only between onCreateView and the
        // unsubscribe in onDestroyView.
        emptyView.setVisibility(trims.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public String getSelectedTrimId() {
        return selectedTrimId;
    }

    /**
     * The host page sends the latest compared trim ids after the compare list changes
     */
    public void setSelectedTrimIds(ArrayList<String> ids) {
        // The whole list is replaced rather than merged.
        comparedIds.clear();
        if (ids != null) {
            comparedIds.addAll(ids);
        }
        // Before onCreateView the adapter is null; the ids are still stored and used at the first
        // bind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops a late response from reaching showTrims after the views it updates are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private class TrimAdapter extends RecyclerView.Adapter<TrimHolder> {
        @Override
        public TrimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TrimHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_year_trim, parent, false));
        }

        @Override
        public void onBindViewHolder(TrimHolder holder, int position) {
            // trims changes only on the main thread (observeOn), so it stays in step with
            // getItemCount.
            Trim trim = trims.get(position);
            String id = String.valueOf(trim.getId());
            holder.tvName.setText(trim.getTrimYearName());
            holder.tvPrice.setText(trim.getGuidePrice() == null ? "暂无报价" : "指导价 " + trim.getGuidePrice() + "万");
            holder.itemView.setSelected(id.equals(selectedTrimId));
            boolean compared = comparedIds.contains(id);
            holder.tvCompare.setText(compared ? "已加入对比" : "加入对比");
            holder.itemView.setOnClickListener(v -> {
                // The full rebind is needed to clear the selected state on the previously chosen
                // row.
                selectedTrimId = id;
                notifyDataSetChanged();
            });
            holder.tvCompare.setOnClickListener(v -> {
                CarCompareTrimItem item = new CarCompareTrimItem();
                item.trimId = id;
                item.trimName = trim.getTrimYearName();
                // The year comes from the fragment argument, not from the trim.
                item.trimYear = String.valueOf(year);
                // The event carries the trim id, name and year.
                EventBus.getDefault().post(new CompareTrimEvent(item, true));
            });
        }

        @Override
        public int getItemCount() {
            return trims.size();
        }
    }

    private static class TrimHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvCompare;

        TrimHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_trim_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_trim_price);
            tvCompare = (TextView) itemView.findViewById(R.id.tv_trim_compare);
        }
    }
}
