/*
 * Builds the developer-mode page. It sets a titled common-type toolbar, and fills text views with
 * the session user agent, the channel, the device id and the push device token. It also wires the
 * error-log entry to open ErrorLogListFragment through the parent activity.
 */
package com.sohu.auto.developer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.meituan.android.walle.WalleChannelReader;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.push.PushManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.repository.ErrorLogRepository;

public class DeveloperFragment extends BaseFragment {
    TextView tvUserAgent;
    TextView tvChannel;
    TextView tvDeviceID;
    TextView tvDeviceToken;
    SHAutoActionbar shaaToolbar;

    ErrorLogRepository mRepository;

    public static DeveloperFragment newInstance() {
        return new DeveloperFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_developer;
    }

    @Override
    protected void onInitView() {
        mRepository = new ErrorLogRepository();
        shaaToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        shaaToolbar.setTitle("开发者模式");
        shaaToolbar.setType(SHAutoActionbar.ActionBarType.COMMON);
        // The base-info block is shown only when DebugConfig.DEBUG is true. The four text views
        // below are filled either way.
        findViewById(R.id.ll_developer_fragment_base_info).setVisibility(DebugConfig.DEBUG ?
                View.VISIBLE : View
                .GONE);
        tvUserAgent = (TextView) findViewById(R.id.tv_developer_activity_user_agent);
        tvChannel = (TextView) findViewById(R.id.tv_developer_activity_channel);
        tvDeviceID = (TextView) findViewById(R.id.tv_developer_activity_device_id);
        tvDeviceToken = (TextView) findViewById(R.id.tv_developer_activity_device_token);
        tvUserAgent.setText(Session.getInstance().getUserAgent());
        // The channel comes from the channel reader, given the host activity as context.
        tvChannel.setText(WalleChannelReader.getChannel(mActivity));
        tvDeviceID.setText(DeviceInfo.getDeviceId(mActivity));
        tvDeviceToken.setText(PushManager.getInstance().getDeviceToken());
        // Tapping the error-log entry opens ErrorLogListFragment through the parent activity
        // rather than inside this fragment.
        findViewById(R.id.tv_developer_activity_error_log).setOnClickListener(v -> {
            addFragment2ParentActivity(ErrorLogListFragment.newInstance());
        });
    }

}
