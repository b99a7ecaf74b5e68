/*
 * Dialog that shows a version and a release note and starts the apk download when its button is
 * pressed. The values live in static fields that createUpdateView fills before construction and
 * dismiss clears, so every instance shares them.
 */
package com.sohu.auto.sohuauto.modules.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

/**
 * 更新提示框
 */
public class UpdateView extends Dialog {

	private Button btnUpdateNow;

	private TextView tvVerson;

	private TextView tvUpdateContent;

	private static String updateContent;

	private static String updateUrl;

	private static String updateVersion;

	/**
	 * Must be used instead of the constructor, since init reads the static fields during
	 * construction.
	 */
	public static UpdateView createUpdateView(Activity context, int resource, String content, String url, String version) {

		updateContent = content;
		updateUrl = url;
		updateVersion = version;

		return new UpdateView(context, resource);
	}

	public UpdateView(final Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(final Context context) {
		setContentView(R.layout.view_check_update);
		btnUpdateNow = (Button) findViewById(R.id.btn_update_now);
		tvVerson = (TextView) findViewById(R.id.tv_update_verson);
		tvUpdateContent = (TextView) findViewById(R.id.tv_update_content);

		tvVerson.setText(updateVersion);
		tvUpdateContent.setText(updateContent);

		btnUpdateNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The download starts before dismiss because dismiss nulls the url and version.
				// Version "5.2" gives the file name "driver-helper-5.2".
				UpdateUtil.downloadApk(context, updateUrl, "driver-helper-" + updateVersion);
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		updateVersion = null;
		updateUrl = null;
		updateContent = null;
		super.dismiss();
	}
}
