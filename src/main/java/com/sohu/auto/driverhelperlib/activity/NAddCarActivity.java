/*
 * Screen for adding a new car, or for editing and deleting an existing one, chosen by the
 * "add_car" flag in the launching intent's "bundle" extra. In edit mode the car is unwrapped from
 * "selected_car" and a delete action appears in the action bar. The form lives in AddCarFragment,
 * whose isInfoChange decides whether leaving needs a confirm dialog. Deleting asks for
 * confirmation first, then uses the server when a user is logged in and the local CarInfoDB
 * otherwise. On success it finishes with RESULT_OK and "delete_success" set.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.authories.Session;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.database.CarInfoDB;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.event.UpdateHeaderViewEvent;
import com.sohu.auto.driverhelperlib.fragment.AddCarFragment;
import com.sohu.auto.driverhelperlib.network.CarNetwork;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.widget.SimpleDialog;

import de.greenrobot.event.EventBus;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NAddCarActivity extends BActivity {
    private TextView        tvTitle;
    private TextView        tvDeleteCar;
    private Car             mCar;

    private AddCarFragment  mAddCarFragment;
    private FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        // Must run first, because tvTitle and tvDeleteCar are only assigned inside initActionBar
        // and are used just below.
        initActionBar();
        // The launching intent must carry this bundle, since getBoolean is called on it with no
        // null check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle.getBoolean("add_car", false)) {
            tvDeleteCar.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.add_car_activity_title));
        } else {
            tvTitle.setText(getString(R.string.add_car_fragment_edit_title));
            tvDeleteCar.setVisibility(View.VISIBLE);
            // mCar is set only in edit mode. The delete listener is attached only in this branch,
            // so the delete path never runs without a car.
            mCar = Parcels.unwrap(bundle.getParcelable("selected_car"));
            tvDeleteCar.setOnClickListener(new OnDeleteCarListener());
        }

        mFragmentManager = getSupportFragmentManager();
        // A fragment restored with the saved state is kept rather than stacked under a new one.
        mAddCarFragment = (AddCarFragment) mFragmentManager.findFragmentById(R.id.fl_add_car_activity_content);
        if (mAddCarFragment == null) {
            mAddCarFragment = new AddCarFragment();
            mFragmentManager.beginTransaction().add(R.id.fl_add_car_activity_content, mAddCarFragment)
                    .commit();
        }
    }

    private void initActionBar() {
        tvTitle = (TextView) findViewById(R.id.actionbar_title);
        findViewById(R.id.actionbar_back).setOnClickListener(v -> NAddCarActivity.this.onBackPressed());
        tvDeleteCar = (TextView) findViewById(R.id.actionbar_right_text);
        tvDeleteCar.setText("删除");
    }

    @Override
    public void onBackPressed() {
        // The fragment is always assigned in onCreate, so it is non-null here. Unchanged info
        // leaves at once; changed info asks first.
        if (mAddCarFragment.isInfoChange()) {
            showCarInfoChangeDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showCarInfoChangeDialog() {
        // OK leaves through IntentUtils.finishLeftToRight instead of onBackPressed, which would
        // show this dialog again while the info is still changed. Cancel only dismisses it.
        SimpleDialog.getCustomAlertDialog(this, R.style.CustomDialog)
                .setTitle("放弃添加车辆")
                .setMessage(getString(R.string.add_car_fragment_exit_tip))
                .setOkButton("确定", v -> IntentUtils.finishLeftToRight(NAddCarActivity.this, null, null))
                .setCancelButton(v -> {}).show();
    }

    private void showCarDeleteTipDialog() {
        SimpleDialog.getCustomAlertDialog(this, R.style.CustomDialog)
                .setTitle("删除车辆")
                .setMessage(getString(R.string.add_car_fragment_delete_tip))
                .setOkButton("确定", v -> deleteCar()).setCancelButton(v -> {}).show();
    }

    private void deleteCar() {
        // A logged-in user's car is deleted remotely by its id. Otherwise the local record is
        // deleted by its licence plate, lpn.
        if (AutoApplication.mSession.getUser() != null) {
            deleteCarFromUser();
        } else {
            // When the local delete returns false nothing is shown and the screen stays open.
            if (CarInfoDB.getInstance(this).deleteCarByLpn(mCar.lpn)) {
                deleteCarSuccess();
            }
        }
    }

    private void deleteCarFromUser() {
        CarNetwork.CarService service = CarNetwork.getInstance();
        // Authenticates with the session's helper token. On success it first posts an
        // UpdateHeaderViewEvent so the header refreshes violation info, then returns the delete
        // result.
        service.deleteCar(Session.getInstance(getApplicationContext()).getHelperToken().authToken, mCar.id, new Callback<CarNetwork.GetCarsResponse>() {
            @Override
            public void success(CarNetwork.GetCarsResponse getCarsResponse, Response response) {
                EventBus.getDefault().post(new UpdateHeaderViewEvent(UpdateHeaderViewEvent.EVENT_TYPE_UPDATE_VIOLATIONS_INFO));
                deleteCarSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the activity stays open and no result is set, so the user can try
                // again.
                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteCarSuccess() {
        // Unlike LocationActivity, the flag goes into the top-level extras, so the caller reads
        // "delete_success" directly from the result intent.
        Bundle bundle = new Bundle();
        bundle.putBoolean("delete_success", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Attached to the delete action only in edit mode. A tap shows the confirm dialog rather than
     * deleting at once.
     */
    class OnDeleteCarListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showCarDeleteTipDialog();
        }
    }
}
