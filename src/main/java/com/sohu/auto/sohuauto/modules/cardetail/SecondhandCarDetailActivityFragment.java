/*
 * Shows the detail page of one used car: it reads a car id from the host activity's intent,
 * requests that car's detail over the network, and fills the header, condition text, promise tags,
 * basic-info grid, picture carousel, dealer block and contact phone from the reply. Views and the
 * three reusable type tags are looked up and built in initViews before any data arrives.
 * updateView writes to them only after a successful response has been stored in mSecondhandCar.
 * While the request runs the progress state is shown; a usable reply switches to content, and a
 * failure or empty reply switches to the failure state. Tapping the call area passes the shown
 * phone text to a PhoneDialog.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.fragments.ImageLoopFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.base.widget.NoScrollListView;
import com.sohu.auto.sohuauto.components.PhoneDialog;
import com.sohu.auto.sohuauto.modules.cardetail.activity.FullPicActivity;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.SecondhandCarBasicInfoAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCarDetail;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCarResponse;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SecondhandCarSealerIntroAdapter;
import com.sohu.auto.sohuauto.network.SecondhandCarNetwork;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TagUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 二手车详情页
 * 
 */
public class SecondhandCarDetailActivityFragment extends ProgressFragment implements View.OnClickListener {

    /**
     * Layout inflated in onCreateView; every view field below is found inside it, and
     * onViewCreated hands it to setContentView.
     */
    private View mView;
    
    /**
     * Carousel child fragment, created anew on each updateView call and placed in the picture
     * container.
     */
    private ImageLoopFragment mImageLoopFragment;

    private TextView mHeadTitleTextView;
    private TextView mHeadPriceTextView;
    private TextView mHeadPriceNewCarTextView;
    private TextView mHeadTimeTextView;
    private TextView mCarIntroContentTextView;
    private TextView mHeadTaxTextView;

    private GridView mCarBasicInfoGridView;

    private PhoneDialog mPhoneDialog;
    private TextView mQueryPhoneTextView;
    private TextView mCarBasicInfoTextView;

    /**
     * Detail from the last successful response; null until then, and updateView does nothing while
     * it is null.
     */
    private SecondhandCarDetail mSecondhandCar;
    
    /**
     * Value of the intent's "carId" extra; it stays null when there is no intent or no such extra,
     * and is passed as-is to the detail request.
     */
    private String mCarId;
    
    private LinearLayout mSealerIntroLayout;
    private NoScrollListView mSealerIntroListView;
    
    /**
     * Type tags built once in initViews and appended to the title by updateView according to
     * car_type.
     */
    private SpannableString mIndividualTag;
    private SpannableString mBusinessTag;
    private SpannableString mCertificationTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the real layout but returns the superclass's view; the inflated layout is
        // handed over later through setContentView in onViewCreated.
        mView = inflater.inflate(R.layout.fragment_secondhand_car_detail, container, false);
        getDataFromIntent();
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: progress is shown first, the car id and views are read again from mView,
        // the content view is set, and only then is the request started, so the callback finds
        // every view field assigned.
        showProgress();
        getDataFromIntent();
        initViews();
        setContentView(mView);
        getCarInfo();
    }
    
    private void getDataFromIntent() {
        // Reads from the hosting activity, which is available while the fragment's view is being
        // created.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mCarId = intent.getStringExtra("carId");
        }
    }

    private void initViews() {
        mSealerIntroLayout = (LinearLayout) mView.findViewById(R.id.linearlayout_secondhand_car_detail_activity_sealer_intro);
        mSealerIntroListView = (NoScrollListView) mView.findViewById(R.id.listview_secondhand_car_detail_activity_sealer_intro);

        mHeadTitleTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_head_title);
        mHeadPriceTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_head_price);
        mHeadPriceNewCarTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_head_price_new_car);
        mHeadTimeTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_head_time);
        mCarIntroContentTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_car_intro);
        mHeadTaxTextView = (TextView) mView.findViewById(R.id.textview_secondhand_car_detail_activity_tax);

        mCarBasicInfoTextView = (TextView) mView.findViewById(R.id.textview_car_basic_info_secondhand_car_detail);
        mCarBasicInfoGridView = (GridView) mView.findViewById(R.id.gridview_secondhand_car_detail_activity_basic_car_info);

        // A new dialog is created on each initViews call; onClick uses the latest one to handle
        // the displayed number.
        mPhoneDialog = new PhoneDialog(getContext());
        mQueryPhoneTextView = (TextView) mView.findViewById(R.id.textview_layout_query_price_phone_num);
        mView.findViewById(R.id.linearlayout_layout_query_price_call).setOnClickListener(this);
        
        // Individual sellers get a red tag, businesses and certification a blue one; all three
        // receive the listitem_view_distance dimension truncated to an int.
        mIndividualTag = TagUtils.createTag(getContext(), "个人", (int) getResources().getDimension(R.dimen.listitem_view_distance),
                R.style.tag_red);
        mBusinessTag = TagUtils.createTag(getContext(), "商家", (int) getResources().getDimension(R.dimen.listitem_view_distance),
                R.style.tag_blue);
        mCertificationTag = TagUtils.createTag(getContext(), "认证", (int) getResources().getDimension(R.dimen.listitem_view_distance),
                R.style.tag_blue);
    }

    private void updateView() {
        if (mSecondhandCar != null) {
            // The title is written only when car_name is non-empty, yet its text comes from brand,
            // model, an optional year_model and trimm, each but year_model passed through
            // escapeNull. Example: brand "B", model "M", empty year_model and trimm "T" give "BM
            // T"; with year_model "Y" the result is "BM Y T".
            if (mSecondhandCar.car_name == null || mSecondhandCar.car_name.length() == 0) {
            } else {
                StringBuilder sb = new StringBuilder();

                sb.append(StringUtils.escapeNull(mSecondhandCar.brand));
                sb.append(StringUtils.escapeNull(mSecondhandCar.model));
                sb.append(" ");
                if (!TextUtils.isEmpty(mSecondhandCar.year_model)) {
                    sb.append(mSecondhandCar.year_model);
                    sb.append(" ");
                }
                sb.append(StringUtils.escapeNull(mSecondhandCar.trimm));
                
                mHeadTitleTextView.setText(StringUtils.unescapeHtml(sb.toString()));
                
                // car_type 1 appends the individual tag, 2 the business tag, and 3 the business
                // plus the certification tag; any other value leaves the title untagged.
                switch (mSecondhandCar.car_type) {
                case 1:
                    TagUtils.addTag(mHeadTitleTextView, mIndividualTag);
                    break;
                case 2:
                    TagUtils.addTag(mHeadTitleTextView, mBusinessTag);
                    break;
                case 3:
                    TagUtils.addTag(mHeadTitleTextView, mBusinessTag, mCertificationTag);
                    break;
                default:
                    break;
                }
            }

            // An empty or null price leaves the view with its layout text; car_price "12.5" shows
            // "12.5万".
            if (mSecondhandCar.car_price == null || mSecondhandCar.car_price.length() == 0) {
            } else {
                mHeadPriceTextView.setText(String.format("%s万", mSecondhandCar.car_price));
            }

            // Unlike the used price, a missing guide price shows "暂无数据"; guide_price "20" shows
            // "20万起(含税)".
            if (mSecondhandCar.guide_price == null || mSecondhandCar.guide_price.length() == 0) {
                mHeadPriceNewCarTextView.setText("暂无数据");
            } else {
                mHeadPriceNewCarTextView.setText(String.format("%s万起(含税)", mSecondhandCar.guide_price));
            }

            // The release date is shown followed by " 发布"; when it is empty the view keeps its
            // layout text.
            if (mSecondhandCar.release_date == null || mSecondhandCar.release_date.length() == 0) {
            } else {
                mHeadTimeTextView.setText(String.format("%s 发布", mSecondhandCar.release_date));
            }

            // A missing condition text is replaced by a fixed notice rather than left blank.
            if (TextUtils.isEmpty(mSecondhandCar.tip_message)) {
                mCarIntroContentTextView.setText("暂无车况介绍！");
            } else {
                mCarIntroContentTextView.setText(mSecondhandCar.tip_message);
            }

            // Only 0 selects the not-included text; any other flag value counts as included.
            if (mSecondhandCar.transfer_fee_flag == 0) {
                mHeadTaxTextView.setText(getResources().getString(
                        R.string.secondhand_car_detail_tax_not_included));
            } else {
                mHeadTaxTextView.setText(getResources()
                        .getString(R.string.secondhand_car_detail_tax_included));
            }
            
            // Appends up to three gray promise tags to the basic-info title, skipping empty
            // entries and those longer than six characters. Example: ["", "ABCDEFG", "a", "b",
            // "c", "d"] tags a, b and c, then stops before d. Each tag is built per promise,
            // unlike the cached type tags.
            if (mSecondhandCar.promise != null) {
                int count = 0;
                for (String promise : mSecondhandCar.promise) {
                    if (!TextUtils.isEmpty(promise)) {
                        if (promise.length() <= 6) {
                            TagUtils.addTag(mCarBasicInfoTextView, 
                                    TagUtils.createTag(getContext(), promise, (int) getResources().getDimension(R.dimen.listitem_view_distance), R.style.tag_gray));
                            count++;
                            if (count >= 3) {
                                break;
                            }
                        }
                    }
                }
            }
            
            // Six single-entry maps in fixed order: mileage, first license date, dict_name, engine
            // size, trans_drv and environmental standards. Each key is the label string from
            // resources, and each value is the field or "暂无数据" when that field is null or empty.
            // The maps are anonymous subclasses whose initializer blocks read the outer fragment's
            // fields and resources.
            List<HashMap<String, String>> carBasicInfo = new ArrayList<HashMap<String,String>>();
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.mileage == null || mSecondhandCar.mileage.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_mileage), "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_mileage), 
                                mSecondhandCar.mileage);
                    }
                }
            });
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.first_license_date == null || mSecondhandCar.first_license_date.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_first_license_date), 
                                "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_first_license_date), 
                                mSecondhandCar.first_license_date);
                    }
                }
            });
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.dict_name == null || mSecondhandCar.dict_name.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_dict_name), 
                                "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_dict_name), 
                                mSecondhandCar.dict_name);
                    }
                }
            });
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.engine_size == null || mSecondhandCar.engine_size.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_engine_size), 
                                "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_engine_size), 
                                mSecondhandCar.engine_size);
                    }
                }
            });
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.trans_drv == null || mSecondhandCar.trans_drv.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_trans_drv), 
                                "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_trans_drv), 
                                mSecondhandCar.trans_drv);
                    }
                }
            });
            carBasicInfo.add(new HashMap<String, String>() {
                {
                    if (mSecondhandCar.environmental_standards == null || mSecondhandCar.environmental_standards.length() == 0) {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_environmental_standards), 
                                "暂无数据");
                    } else {
                        put(getResources().getString(R.string.secondhand_car_detail_basic_car_info_environmental_standards), 
                                mSecondhandCar.environmental_standards);
                    }
                }
            });
            // The grid gets a fresh adapter on every update, so earlier rows are dropped.
            if (mCarBasicInfoGridView != null) {
                mCarBasicInfoGridView.setAdapter(new SecondhandCarBasicInfoAdapter(carBasicInfo));
            }
            
            // A new carousel replaces whatever sits in the picture container each time data
            // arrives. The listener is set on the instance right after commit, which only
            // schedules the transaction, so it is in place before the child fragment is attached.
            mImageLoopFragment = ImageLoopFragment.newInstance(mSecondhandCar.pics, 0L);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.relativelayout_fragment_container_secondhand_car_detail_fragment,
                            mImageLoopFragment).commit();
            mImageLoopFragment.setOnImageClickListener(new ImageLoopFragment.OnImageClickListener(){
                @Override
                public void onImageClicked(int position) {
                    // Opens the full-screen viewer in its no-load-more mode. It passes the whole
                    // picture list wrapped by Parceler, the tapped position, and a car name built
                    // the same way as the header title but without type tags.
                    Intent intent = new Intent(getActivity(), FullPicActivity.class);
                    intent.putExtra("picMode", FullPicActivity.PARAM_PIC_GET_MORE_DISABLE);
                    intent.putExtra("currentPicList", Parcels.wrap(mSecondhandCar.pics));
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringUtils.escapeNull(mSecondhandCar.brand));
                    sb.append(StringUtils.escapeNull(mSecondhandCar.model));
                    sb.append(" ");
                    if (!TextUtils.isEmpty(mSecondhandCar.year_model)) {
                        sb.append(mSecondhandCar.year_model);
                        sb.append(" ");
                    }
                    sb.append(StringUtils.escapeNull(mSecondhandCar.trimm));
                    String carName = StringUtils.unescapeHtml(sb.toString());
                    intent.putExtra("carName", carName);
                    intent.putExtra("currentPosition", position);
                    startActivity(intent);
                }
                
            });
            
            if (mSealerIntroLayout != null) {
                // The dealer block shows only for car_type 2 or 3. It lists business time, address
                // and name in that order, each only when non-empty; with none present the adapter
                // receives an empty list.
                if (mSecondhandCar.car_type == 2 || mSecondhandCar.car_type == 3) {
                    mSealerIntroLayout.setVisibility(View.VISIBLE);
                    if (mSealerIntroListView != null) {
                        List<HashMap<String, String>> sealerIntro = new ArrayList<HashMap<String,String>>();
                        if (mSecondhandCar.business_time != null && mSecondhandCar.business_time.length() != 0) {
                            sealerIntro.add(new HashMap<String, String>() {
                                {
                                    put(getResources().getString(R.string.secondhand_car_detail_sealer_intro_time), mSecondhandCar.business_time);
                                }
                            });
                        }
                        if (mSecondhandCar.dealer_address != null && mSecondhandCar.dealer_address.length() != 0) {
                            sealerIntro.add(new HashMap<String, String>() {
                                {
                                    put(getResources().getString(R.string.secondhand_car_detail_sealer_intro_address), 
                                            mSecondhandCar.dealer_address);
                                }
                            });
                        }
                        if (mSecondhandCar.dealer_name != null && mSecondhandCar.dealer_name.length() != 0) {
                            sealerIntro.add(new HashMap<String, String>() {
                                {
                                    put(getResources().getString(R.string.secondhand_car_detail_sealer_intro_name), 
                                            mSecondhandCar.dealer_name);
                                }
                            });
                        }
                        mSealerIntroListView.setAdapter(new SecondhandCarSealerIntroAdapter(getActivity(), sealerIntro));
                    }
                } else {
                    // Individual and unknown types hide the whole dealer block, taking no layout
                    // space.
                    mSealerIntroLayout.setVisibility(View.GONE);
                }
            }
            
            if (mQueryPhoneTextView != null) {
                // The text set here is what onClick later reads, so with no phone the no-contact
                // string is what reaches the dialog.
                String phone = mSecondhandCar.contact_phone;
                if (phone == null || phone.length() == 0) {
                    mQueryPhoneTextView.setText(getResources().getString(R.string.query_layout_no_contact));
                } else {
                    mQueryPhoneTextView.setText(phone);
                }
            }
        }
    }

    /**
     * The lifecycle overrides here only delegate to the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getCarInfo() {
        // Asynchronous request through the shared network instance. The callback may run after the
        // fragment has been detached, which is why success checks getActivity first.
        SecondhandCarNetwork.getInstance().getSecondhandCarDetailInfo(mCarId,
                new Callback<SecondhandCarResponse<SecondhandCarDetail>>() {
                    @Override
                    public void success(
                            SecondhandCarResponse<SecondhandCarDetail> carDetailResponse,
                            Response response) {
                        // A detached fragment ignores the reply. An attached one stores and
                        // renders a non-null detail; otherwise it shows the failure state via
                        // showFail(true).
                        if (getActivity() != null) {
                            if (carDetailResponse != null && carDetailResponse.detail != null) {
                                mSecondhandCar = carDetailResponse.detail;
                                updateView();
                                showContent();
                            } else {
                                showFail(true);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network, HTTP and conversion errors all end in the same failure state.
                        showFail(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the call area registers this listener in initViews. It logs the
        // "call_usedcar_detail" analytics event and hands the phone view's current text to the
        // dialog.
        switch (v.getId()) {
            case R.id.linearlayout_layout_query_price_call:
                MobclickAgent.onEvent(getActivity(), "call_usedcar_detail");
                String phone = mQueryPhoneTextView.getText().toString();
                mPhoneDialog.handlePhoneNum(phone);
                break;

            default:
                break;
        }
    }

}
