/*
 * Shows a car model's pictures in five category tabs, each a PictureFragment told its category
 * code, model and name through its arguments. Page changes keep the title, the choose button and
 * currentType in step with the visible tab. A ColorTrimEvent from EventBus sets the title and
 * applies color, style or trim filters to the current fragment, and records the color in the
 * static PictureSelectionState. The interior fragment's VR callback switches to landscape full
 * screen with a VrPlayerView over the content root; the same callback, the player's exit callback
 * or the back key return to portrait.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.EffectTabLayout;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.widget.VrPlayerView;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.searchcar.event.ColorTrimEvent;

import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;

import com.sohu.auto.searchcar.ui.fragment.PictureFragment;

import com.sohu.auto.searchcar.entity.PictureSelectionState;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  车型图片列表
 */
@Route(path = "/searchCar/ModelPictureList")
public class ModelPictureListActivity extends BaseActivity {

    /**
     * Category codes passed to each fragment as "type"; they do not follow tab order, since tab 2
     * (space) is 4000 and tab 3 (chassis) is 3000.
     */
    public static final Integer TYPE_APPEARANCE = 1000;
    public static final Integer TYPE_INTERIOR = 2000;
    public static final Integer TYPE_SPACE = 4000;
    public static final Integer TYPE_CHASSIS = 3000;
    public static final Integer TYPE_OTHER = 9000;

    @Autowired(name = "modelId")
    int modelId;

    @Autowired(name = "modelName")
    String modelName;

    @Autowired(name = "vrId")
    int vrId;

    @Autowired(name = "isShowVR")
    boolean showVr;

    private ImageView backButton;
    private TextView titleView;
    private EffectTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView chooseButton;
    private VrPlayerView vrView;
    private ViewGroup rootView;

    private CollectionPagerAdapter pagerAdapter;
    private int currentPage;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Not changed when the fifth tab is selected, so it keeps the previous tab's code there;
     * events on that tab are ignored anyway.
     */
    private int currentType = TYPE_APPEARANCE;
    /**
     * Empty means no color name is chosen, and the title falls back to modelName.
     */
    private String selectedColorName = "";

    private HashMap<String, String> eventParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model_picture_list;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // The static selection is reset before any fragment is created, so a color from an earlier
        // visit does not carry over.
        PictureSelectionState.selectedColor = 0;
        // Must run before setupTabs, because createFragments reads modelId, modelName and vrId.
        AutoRouter.getInstance().inject(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        tabLayout = (EffectTabLayout) findViewById(R.id.hsv_year_style);
        viewPager = (ViewPager) findViewById(R.id.vp_pic_content);
        chooseButton = (TextView) findViewById(R.id.tv_select_type_color);
        // The window's content root, where the VR player is attached.
        rootView = (ViewGroup) getWindow().findViewById(android.R.id.content);

        titleView.setText(modelName);
        setupTabs();
        bindListeners();
        if (showVr) {
            // Only selects the interior tab; VR playback still waits for that fragment's callback.
            viewPager.setCurrentItem(1);
        }
    }

    private void setupTabs() {
        // The order of titles must match the order in which createFragments adds the fragments.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("外观");
        titles.add("内饰");
        titles.add("空间");
        titles.add("底盘动力");
        titles.add("其他");

        createFragments();
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps up to three pages on each side alive, so from the middle tab all five fragments
        // stay created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Position 4 is the last tab: it has no filter button, and the title is always
                // modelName even when a color name is saved.
                if (position == 4) {
                    chooseButton.setVisibility(View.GONE);
                    titleView.setText(modelName);
                } else {
                    chooseButton.setVisibility(View.VISIBLE);
                    // On tabs 0 to 3 the saved color name replaces the model name in the title.
                    if (!TextUtils.isEmpty(selectedColorName)) {
                        titleView.setText(selectedColorName);
                    } else {
                        titleView.setText(modelName);
                    }
                }
                switch (position) {
                    case 0:
                        currentType = TYPE_APPEARANCE;
                        break;
                    case 1:
                        currentType = TYPE_INTERIOR;
                        break;
                    case 2:
                        currentType = TYPE_SPACE;
                        break;
                    case 3:
                        currentType = TYPE_CHASSIS;
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createFragments() {
        PictureFragment appearance = new PictureFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", TYPE_APPEARANCE);
        bundle1.putInt("modelId", modelId);
        bundle1.putString("modelName", modelName);
        appearance.setArguments(bundle1);

        PictureFragment interior = new PictureFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", TYPE_INTERIOR);
        bundle2.putInt("modelId", modelId);
        bundle2.putString("modelName", modelName);
        // Only the interior fragment receives vrId and the callback that starts VR.
        bundle2.putInt("vrId", vrId);
        interior.setArguments(bundle2);
        interior.setEnterVrCallback(() -> enterVr());

        PictureFragment space = new PictureFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", TYPE_SPACE);
        bundle3.putInt("modelId", modelId);
        bundle3.putString("modelName", modelName);
        space.setArguments(bundle3);

        PictureFragment chassis = new PictureFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", TYPE_CHASSIS);
        bundle4.putInt("modelId", modelId);
        bundle4.putString("modelName", modelName);
        chassis.setArguments(bundle4);

        PictureFragment other = new PictureFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("type", TYPE_OTHER);
        bundle5.putInt("modelId", modelId);
        bundle5.putString("modelName", modelName);
        other.setArguments(bundle5);

        // The order of adds sets each fragment's tab index.
        fragments.add(appearance);
        fragments.add(interior);
        fragments.add(space);
        fragments.add(chassis);
        fragments.add(other);
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> {
            trackClick("Back");
            finish();
        });
        chooseButton.setOnClickListener(v -> {
            // Opens the filter chooser of the fragment on the visible tab.
            trackClick("Choose_condition");
            ((PictureFragment) fragments.get(currentPage))
                    .showCondition();
        });
    }

    private void enterVr() {
        // Acts as a toggle: when not in landscape it starts VR; when already in landscape it
        // exits.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Created lazily with the application context; its exit callback routes back to
            // exitVr.
            if (vrView == null) {
                vrView = new VrPlayerView(getApplicationContext());
                vrView.setExitCallback(() -> exitVr());
            }
            if (vrView != null) {
                setFullscreenFlag();
                vrView.play(vrId, rootView);
            }
        } else {
            exitVr();
        }
    }

    private void clearFullscreenFlag() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags set.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    private void setFullscreenFlag() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    private void exitVr() {
        // Acts only while a player exists and the screen is in landscape; dropping the reference
        // makes the next enterVr build a fresh player.
        if (vrView != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            vrView.release();
            clearFullscreenFlag();
            vrView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While a player exists, back leaves VR instead of closing the screen.
        if (vrView != null) {
            exitVr();
        } else {
            super.onBackPressed();
        }
    }

    private void trackClick(String type) {
        eventParams.clear();
        eventParams.put("Type", type);
        // Reported under "Car_Pictures", with the click type as the only parameter.
        MobclickAgent.onEvent(getApplicationContext(), "Car_Pictures", eventParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseColorOrTrimEvent(ColorTrimEvent event) {
        // Ignored on the last tab (index 4) and for a null event.
        if (currentPage < 4 && event != null) {
            if (!TextUtils.isEmpty(event.displayName)) {
                titleView.setText(event.displayName);
                selectedColorName = event.displayName;
            } else {
                titleView.setText(modelName);
                selectedColorName = "";
            }
            Integer colorId = event.colorId;
            Integer styleId = event.styleId;
            // Stored in the static PictureSelectionState, which initViews resets to 0.
            PictureSelectionState.selectedColor = colorId;
            ((PictureFragment) fragments.get(currentPage)).filterColor(colorId);
            // The appearance and interior tabs also filter by style. There, colorId 0 with styleId
            // 0 resets the filter, and any other pair filters by the event's trimId. On tabs 2 and
            // 3 only colorId 0 resets, and otherwise the color filter is applied with trimId.
            if (currentType == TYPE_APPEARANCE || currentType == TYPE_INTERIOR) {
                ((PictureFragment) fragments.get(currentPage)).filterStyle(styleId);
                if (styleId == 0 && colorId == 0) {
                    ((PictureFragment) fragments.get(currentPage)).resetFilter();
                } else {
                    ((PictureFragment) fragments.get(currentPage)).filterStyle(event.trimId);
                }
            } else {
                if (colorId == 0) {
                    ((PictureFragment) fragments.get(currentPage)).resetFilter();
                } else {
                    ((PictureFragment) fragments.get(currentPage)).filterColor(event.trimId);
                }
            }
        }
    }
}
