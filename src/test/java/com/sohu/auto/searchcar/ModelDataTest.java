package com.sohu.auto.searchcar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.me.MeTestSupport;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.activity.CarPicDetailActivity;
import com.sohu.auto.searchcar.ui.activity.ChooseColorTrimActivity;
import com.sohu.auto.searchcar.ui.activity.ModelInfoActivity;
import com.sohu.auto.searchcar.ui.activity.ModelPictureListActivity;
import com.sohu.auto.searchcar.ui.activity.ModelSummaryActivity;
import com.sohu.auto.searchcar.ui.activity.PictureDetailActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A model's pictures by type (/searchCar/ModelPictureList) and one picture large
 * A model's pictures by type (/searchCar/ModelPictureList) and one picture large
 * (/searchCar/PictureDetail), which counts for the reading mission, the colour and trim filter
 * (/searchCar/ChooseColorTrim), the config table of its trims (/searchCar/modelConfig), and from the
 * model summary its pictures by kind with one large (/searchCar/carPicDetailActivity) and its owners'
 * praise.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDataTest extends ServerTest {

    /** The picture list of one type's page (its type code as the app sends it), once built. */
    private static RecyclerView page(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_pictures);
            }
        }
        return null;
    }

    private static int rows(FragmentActivity activity, int type) {
        RecyclerView list = page(activity, type);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static ModelPictureListActivity openPictures() {
        Intent intent = new Intent().putExtra("modelId", 101).putExtra("modelName", "奥迪A4L");
        return Robolectric.buildActivity(ModelPictureListActivity.class, intent).setup().get();
    }

    @Test
    public void picturesByTypeAndOneLarge() {
        MeTestSupport.signOut();
        MeTestSupport.signIn(server, "13755550001");
        ModelPictureListActivity list = openPictures();
        // outside: two trims with one picture each (a title row per trim); chassis: one trim's picture
        waitFor(() -> rows(list, ModelPictureListActivity.TYPE_APPEARANCE) == 4
                && rows(list, ModelPictureListActivity.TYPE_CHASSIS) == 2);

        RecyclerView outside = page(list, ModelPictureListActivity.TYPE_APPEARANCE);
        waitFor(() -> outside.findViewHolderForAdapterPosition(1) != null);
        outside.findViewHolderForAdapterPosition(1).itemView.performClick();
        PictureDetailActivity detail = follow(PictureDetailActivity.class);
        TextView index = (TextView) detail.findViewById(R.id.tv_index);
        waitFor(() -> "1/1".equals(index.getText().toString()));
        // the pictures seen count for the signed-in user's reading mission (type 1)
        waitFor(() -> server.stored("mission_records").stream().anyMatch(r -> "1".equals(r.get("type").getAsString())));
    }

    @Test
    public void colourChoiceNarrowsTrimsAndPictures() {
        ModelPictureListActivity list = openPictures();
        waitFor(() -> rows(list, ModelPictureListActivity.TYPE_APPEARANCE) == 4);
        list.findViewById(R.id.tv_select_type_color).performClick();

        ChooseColorTrimActivity choose = follow(ChooseColorTrimActivity.class);
        waitFor(() -> hasText(content(choose), "传奇黑") && hasText(content(choose), "全部车款"));
        View colour = findText(content(choose), "传奇黑");
        while (!(colour.getParent() instanceof RecyclerView)) {
            colour = (View) colour.getParent();
        }
        colour.performClick();
        // only the 45 TFSI has pictures in black; the other trim goes below the notice
        waitFor(() -> hasText(content(choose), "以下车款暂无图片"));

        choose.findViewById(R.id.tv_choose_color_trim_confirm).performClick();
        waitFor(() -> rows(list, ModelPictureListActivity.TYPE_APPEARANCE) == 2);
    }

    @Test
    public void configComparesTheTrimsOnSale() {
        Intent intent = new Intent().putExtra("modelId", "101").putExtra("contentType", ModelInfoActivity.EXTRA_TYPE_CONFIG_FRAGMENT);
        ModelInfoActivity info = Robolectric.buildActivity(ModelInfoActivity.class, intent).setup().get();
        waitFor(() -> hasText(content(info), "奥迪A4L 2019 40 TFSI 进取型")
                && hasText(content(info), "奥迪A4L 2019 45 TFSI quattro 运动型"));
    }

    private static ModelSummaryActivity openSummary() {
        Intent intent = new Intent().putExtra("modelId", "101");
        return Robolectric.buildActivity(ModelSummaryActivity.class, intent).setup().get();
    }

    /** The trims off sale of model 101: its one of 2018, not its two of 2019 on sale. */
    @Test
    public void offSaleTrimListHoldsTheTrimsOffSale() {
        List<LinkedHashMap<String, List<ImageCarTrim>>> replies = new ArrayList<>();
        new ModelSummaryRepository(openSummary()).getCarTrimListOffSale(101).subscribe(reply -> replies.add(reply.body()));
        waitFor(() -> !replies.isEmpty());
        assertEquals(Collections.singleton("2018款"), replies.get(0).keySet());
    }

    @Test
    public void bannerShowsPicturesByKindAndOneLarge() {
        openSummary().findViewById(R.id.rl_model_summary_fragment_banner).performClick();
        ModelInfoActivity info = follow(ModelInfoActivity.class);
        RecyclerView pictures = (RecyclerView) info.findViewById(R.id.rvList);
        // outside: a header and two pictures, then inside, chassis and others
        waitFor(() -> pictures.getAdapter().getItemCount() == 10 && pictures.findViewHolderForAdapterPosition(1) != null);

        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        CarPicDetailActivity large = follow(CarPicDetailActivity.class);
        // the first outside picture of the two
        waitFor(() -> hasText(content(large), "左前45度") && hasText(content(large), "1/2"));
    }

    @Test
    public void praiseListsOwnersWithTheirPrices() {
        openSummary().findViewById(R.id.ll_model_summary_fragment_model_praise).performClick();
        ModelInfoActivity info = follow(ModelInfoActivity.class);
        RecyclerView praise = (RecyclerView) info.findViewById(R.id.rvList);
        // the summary row, then one row per owner with the price paid
        waitFor(() -> praise.getAdapter().getItemCount() == 3);
        assertFalse(hasText(content(info), "暂无数据"));
        praise.scrollToPosition(1);
        waitFor(() -> hasText(content(info), "28.5万"));
        praise.scrollToPosition(2);
        waitFor(() -> hasText(content(info), "36.0万"));
    }

    @Test
    public void praiseHeaderShowsTheReviewsPriceAndFuelRanges() {
        openSummary().findViewById(R.id.ll_model_summary_fragment_model_praise).performClick();
        ModelInfoActivity info = follow(ModelInfoActivity.class);
        // the two owners paid 28.5 and 36.0 (万) and use 7.2 and 8.5 L/100km
        waitFor(() -> hasText(content(info), "28.5 ~ 36.0万") && hasText(content(info), "7.2 ~ 8.5L"));
    }
}
