/*
 * Shows one car owner's review fetched by id. The id comes from the host activity's intent. The
 * network result fills the rating, purchase facts, eight score bars with their texts, optional
 * service and other rows, the satisfied and dissatisfied texts, and a photo pager. onCreateView
 * inflates the review layout into mView, and onViewCreated shows the progress state, hands mView
 * to ProgressFragment as its content and starts the request. On success the views are filled and
 * the content is shown; on failure the content is shown with the data area hidden, along with a
 * network toast.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarModelEvalBean;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.activity.CommonPicDetailActivity;

public class DetailCarPraiseFragment extends ProgressFragment {
    /**
     * Key of the intent extra that holds the review id.
     */
    public static String EVAL_ID = "id";
    public static String NAME = "name";
    /**
     * Review layout inflated in onCreateView and installed as content in onViewCreated.
     */
    private View mView;
    /**
     * Container that addItem appends the optional service and other rows to.
     */
    private ViewGroup praiseContainer;
    private ViewGroup dataView;
    private RatingBar ratingBar;
    private TextView ratingTxt;
    private TextView titleTxt;
    private TextView publishNameTxt;
    private TextView publishDateTxt;
    // 八个进度条
    private ProgressBar[] mProgressBars;
    // 八个对应评论
    private TextView[] txts;
    // 裸车价格
    private TextView nakePriceTxt;
    // 成交时间
    private TextView dealTimeTxt;
    // 行驶里程
    private TextView travelDistanceTxt;
    // 成交地点
    private TextView dealPlaceTxt;
    // 燃油消耗
    private TextView fuelTxt;
    // 用车目的
    private TextView usePurposeTxt;
    // 是否精英
    private TextView isElite;
    // 满意
    private TextView satisfyTxt;
    // 不满意
    private TextView unsatisfyTxt;

    private String evalId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id from the host activity's intent, so that activity must be started with the
        // EVAL_ID extra.
        evalId = getActivity().getIntent().getExtras().getString(EVAL_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is kept for setContentView, while the view returned is
        // ProgressFragment's own.
        mView = inflater.inflate(R.layout.fragment_car_praise_detail, container, false);
        initView(mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setContentView runs before the request so that showContent in either callback has
        // content to reveal.
        showProgress();
        setContentView(mView);
        getData();
    }

    public void initView(View view) {
        praiseContainer = view.findViewById(R.id.ll_praise_container);
        dataView = view.findViewById(R.id.view_data);
        ratingBar = view.findViewById(R.id.public_praise_ratingBar);
        ratingTxt = view.findViewById(R.id.ratingTxt);
        titleTxt = view.findViewById(R.id.public_praise_item_title);
        publishNameTxt = view.findViewById(R.id.publish_name);
        publishDateTxt = view.findViewById(R.id.publish_date);
        // Eight bars, filled in fillTxt in the same index order as txts.
        mProgressBars = new ProgressBar[8];
        mProgressBars[0] = view.findViewById(R.id.pro0);
        mProgressBars[1] = view.findViewById(R.id.pro1);
        mProgressBars[2] = view.findViewById(R.id.pro2);
        mProgressBars[3] = view.findViewById(R.id.pro3);
        mProgressBars[4] = view.findViewById(R.id.pro4);
        mProgressBars[5] = view.findViewById(R.id.pro5);
        mProgressBars[6] = view.findViewById(R.id.pro6);
        mProgressBars[7] = view.findViewById(R.id.pro7);
        nakePriceTxt = view.findViewById(R.id.nake_price);
        dealTimeTxt = view.findViewById(R.id.deal_time);
        travelDistanceTxt = view.findViewById(R.id.travel_distance);
        dealPlaceTxt = view.findViewById(R.id.deal_place);
        fuelTxt = view.findViewById(R.id.fule_consume);
        usePurposeTxt = view.findViewById(R.id.use_purpose);
        isElite = view.findViewById(R.id.tv_is_elite);
        satisfyTxt = view.findViewById(R.id.txt_satisfy);
        unsatisfyTxt = view.findViewById(R.id.txt_unsatisfy);
        txts = new TextView[10];
        txts[0] = view.findViewById(R.id.txt0);
        txts[1] = view.findViewById(R.id.txt1);
        txts[2] = view.findViewById(R.id.txt2);
        txts[3] = view.findViewById(R.id.txt3);
        txts[4] = view.findViewById(R.id.txt4);
        txts[5] = view.findViewById(R.id.txt5);
        txts[6] = view.findViewById(R.id.txt6);
        txts[7] = view.findViewById(R.id.txt7);
    }

    /**
     * Fetches the review for evalId through the shared network config and fills the views from the
     * result.
     */
    public void getData() {
        SearchCarAPI
                .getInstance()
                .getEvalInfo(evalId)
                .compose(TransformUtils.defaultNetConfig(getHoldingActivity()))
                .subscribe(new ResponseSubscriber<CarModelEvalBean>() {
                    @Override
                    public void onSuccess(final CarModelEvalBean response) {
                        // Skips the update once the fragment is no longer attached, since
                        // getActivity then returns null.
                        if (getActivity() != null) {
                            fillTxt(response);
                            showContent();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (getActivity() != null) {
                            showContent();
                            // On failure the content state is shown but the data area is hidden,
                            // so only the toast explains the empty page.
                            dataView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "当前网络不可用,请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void fillTxt(final CarModelEvalBean mBean) {
        // A null body counts as a failed fetch: only a toast shows and the views keep their layout
        // defaults.
        if (mBean == null) {
            Toast.makeText(getContext(), "口碑数据获取失败", Toast.LENGTH_SHORT).show();
        } else {
            titleTxt.setText("" + mBean.carName);
            if (mBean.user != null) {
                publishNameTxt.setText("" + mBean.user.nickName);
            }
            // A flagStatus of 2 shows the elite tag; any other value hides it.
            if (mBean.flagStatus != 2) {
                isElite.setVisibility(View.GONE);
            } else {
                isElite.setVisibility(View.VISIBLE);
            }
            ratingBar.setRating(mBean.avgScore);
            ratingTxt.setText("" + mBean.avgScore);
            publishDateTxt.setText(mBean.pubTime);
            // 裸车价格
            nakePriceTxt.setText(StringUtils.isNull("" + mBean.price) ? "-" : mBean.price / 10000f + "万");
            // 成交时间
            dealTimeTxt.setText(mBean.buyYear + "年" + mBean.buyMonth + "月");
            // 行驶里程
            travelDistanceTxt.setText(StringUtils.isNull(mBean.distance) ? "-" : mBean.distance + "公里");
            // 成交地点
            dealPlaceTxt.setText(mBean.buyPlace);
            // 油耗
            fuelTxt.setText(StringUtils.isNull("" + mBean.fuel) ? "-" : mBean.fuel + "L/100km");
            // 购车目的
            usePurposeTxt.setText("" + mBean.buyAim);

            //外观
            mProgressBars[0].setProgress((int) (mBean.waiguan * 20));
            // Every score, including the first one above, is multiplied by 20 and truncated before
            // it is set as bar progress; for example, 4.5 becomes 90 and 3.27 becomes 65.
            mProgressBars[1].setProgress((int) (mBean.neishi * 20));
            mProgressBars[2].setProgress((int) (mBean.kongjian * 20));
            mProgressBars[3].setProgress((int) (mBean.dongli * 20));
            mProgressBars[4].setProgress((int) (mBean.caokong * 20));
            mProgressBars[5].setProgress((int) (mBean.youhao * 20));
            mProgressBars[6].setProgress((int) (mBean.shushi * 20));
            mProgressBars[7].setProgress((int) (mBean.xingjia * 20));

            // The eight texts follow the same order as the eight bars.
            txts[0].setText(mBean.outside);
            txts[1].setText(mBean.inside);
            txts[2].setText(mBean.space);
            txts[3].setText(mBean.power);
            txts[4].setText(mBean.oprate);
            txts[5].setText(mBean.fuelcost);
            txts[6].setText(mBean.comfort);
            txts[7].setText(mBean.cost_performance);

            // The service and other rows are appended only when their text is non-empty; each call
            // adds a newly inflated row.
            if (!StringUtils.isEmpty(mBean.service)) {
                addItem("服务", mBean.service);
            }
            if (!StringUtils.isEmpty(mBean.others)) {
                addItem("其他", mBean.others);
            }

            satisfyTxt.setText(mBean.satisfy);
            unsatisfyTxt.setText(mBean.dissatisfy);

            // 加载图片
            ImageLoopFragment mImageLoop = ImageLoopFragment.newInstance(mBean.carPhotoList, 3000L);
            // The pager is created with a 3000 ms interval, and its auto loop is stopped right
            // after creation.
            mImageLoop.stopAutoLoop();

            // 加载图片点击事件
            mImageLoop.setOnImageClickListener(new ImageLoopFragment
                    .OnImageClickListener() {
                @Override
                public void onImageClicked(int position) {
                    // A tap serialises the whole photo list to JSON with Gson and routes to the
                    // picture detail page with the car name and the tapped index.
                    CommonPicDetailActivity.PicList picList = new CommonPicDetailActivity.PicList();
                    picList.mPicItems = mBean.carPhotoList;

                    String paramsJson = new Gson().toJson(picList);
                    RouterManager.getInstance().createUri("/eval/evaluatePicDetailActivity")
                            .addParams("carName", mBean.carName)
                            .addParams("index", "" + position)
                            .addParams("picList", paramsJson)
                            .buildByUri();

                }
            });
            // Places the pager in the mg_pic slot; commitAllowingStateLoss lets the commit go
            // through even after the activity has saved its state, which can happen when the
            // response arrives late.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mg_pic, mImageLoop)
                    .commitAllowingStateLoss();
        }
    }

    private void addItem(String title, String desc) {
        // Inflates one title-and-description row without a parent and appends it to
        // praiseContainer.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_car_model_praise, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        praiseContainer.addView(view);
    }
}
