/*
 * Shows one stored error in full. onCreate loads the record by the id argument. If a record was
 * found, onInitView renders a device and timing summary plus the full stack trace, then lets a
 * floating button copy both to the clipboard. The id must be passed through newInstance, since
 * onCreate reads it from the arguments bundle.
 */
package com.sohu.auto.developer.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.entity.ErrorLog;
import com.sohu.auto.developer.repository.ErrorLogRepository;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorLogFragment extends BaseFragment {
    public static final String ARG_LONG_ID = "id";

    long mId;
    TextView tvBaseInfo;
    TextView tvErrorLog;
    ErrorLog mErrorLog;

    ClipboardManager mManager;

    /**
     * Renders the time first, then the date, separated by two spaces.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss  yyyy-MM-dd");

    public static ErrorLogFragment newInstance(long id) {
        ErrorLogFragment fragment = new ErrorLogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_LONG_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record is loaded once, here. onInitView shows nothing when it is null:
        // getErrorLogByID returns null for an unknown id, including the default 0.
        mId = getArguments().getLong(ARG_LONG_ID);
        ErrorLogRepository repository = new ErrorLogRepository();
        mErrorLog = repository.getErrorLogByID(mId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_error_log;
    }

    @Override
    protected void onInitView() {
        // The clipboard service is fetched before the null check, so it is set even when nothing
        // is shown.
        mManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no record, the views keep their layout defaults and no copy action is attached.
        if (mErrorLog == null) {
            return;
        }
        tvBaseInfo = (TextView) findViewById(R.id.tv_base_info);
        tvErrorLog = (TextView) findViewById(R.id.tv_error_info);

        final StringBuffer sbBaseInfo = new StringBuffer();
        sbBaseInfo.append("手机品牌：").append(mErrorLog.brand).append("\n")
                .append("首次触发：").append(sdf.format(new Date(mErrorLog.cTime))).append("\n")
                .append("最近触发：").append(sdf.format(new Date(mErrorLog.uTime))).append("\n")
                .append("触发次数：").append(mErrorLog.times).append("\n")
                .append("应用版本：").append(mErrorLog.appVersion).append("\n")
                .append("系统版本：").append(mErrorLog.osLevel).append("\n")
                .append("网络状态：").append(mErrorLog.getNetStateString()).append("\n");
        tvBaseInfo.setText(sbBaseInfo.toString());

        // The trace text starts with the Throwable.toString() text stored as detailMessage, then a
        // dashed rule, then one line per frame, top frame first, e.g.
        // com.example.Foo.bar(Foo.java:42).
        StringBuffer sbErrorLog = new StringBuffer("异常原因：" + mErrorLog.detailMessage);
        sbErrorLog.append("\n" + "--------------------------------------------" + "\n");
        for (StackTraceElement element : mErrorLog.getStackTraceElements()) {
            sbErrorLog.append(element.getClassName()).append(".")
                    .append(element.getMethodName()).append("(")
                    .append(element.getFileName()).append(":")
                    .append(element.getLineNumber()).append(")").append("\n");
        }
        tvErrorLog.setText(sbErrorLog.toString());

        findViewById(R.id.fab_copy).setOnClickListener(v -> {
                    // The click builds a new buffer from sbBaseInfo instead of appending to it, so
                    // repeated taps copy the same text and the displayed summary is untouched. The
                    // clip holds the summary, a dashed rule, then the trace.
                    ClipData data = ClipData.newPlainText("text",
                            new StringBuffer(sbBaseInfo).append("--------------------------------------------\n")
                                    .append(sbErrorLog));
                    mManager.setPrimaryClip(data);
                    Toast.makeText(mActivity, "已复制", Toast.LENGTH_SHORT).show();
                }
        );
    }
}
