/*
 * Lets a user write either a new forum topic (TYPE 1) or a reply (TYPE 2) with text and inline
 * pictures, save a topic draft to a local cache, and send it. A picked image is kept in the
 * content field as marker text that holds its file path and orientation, covered by an ImageSpan
 * thumbnail. A saved draft stores only that text, and resolveCachedContent rebuilds the thumbnails
 * from it. Sending runs preUpload to re-encode each distinct picture into a new file, then
 * uploadImage to upload those files at once. Once every upload has a URL, releaseNewTopic or
 * releaseReply swaps each marker for an HTML img tag and posts GBK URL-encoded text. initType must
 * be called before the view is created, because initViews reads TYPE to pick the mode.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.sohuauto.dal.database.NewTopicCacheDatabaseHelper;
import com.sohu.auto.sohuauto.modules.saa.entitys.ImageUploadResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.network.UploadFileNetwork;
import com.sohu.auto.sohuauto.utils.ImageUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class CreateNewTopicActivityFragment extends Fragment implements View.OnClickListener {
	private EditText mTitleEditText;
	private EditText mContentEditText;
	private TextView mSaveTextView;
	private ImageView mAddImgImageView;
	/**
	 * Keyed by the path found in an image marker. Each value holds one entry mapping the
	 * re-encoded file path to its uploaded URL, which stays "" until that file's upload succeeds.
	 * preUpload rebuilds this map, and uploadImage and replaceContentWithImageUrl read it.
	 */
	private HashMap<String, HashMap<String, String>> mUploadImages = new HashMap<>();

	private final int REQUEST_CODE_REQUIRE_LOCAL_IMG = 100;

	/**
	 * Bounds for inline thumbnails, used until initThumbImageWidth replaces them with half the
	 * screen width.
	 */
	private int THUMB_IMG_WIDTH = 360;
	private int THUMB_IMG_HEIGHT = 360;
	private final int UPLOAD_IMAGE_WIDTH = 720;
	private final int UPLOAD_IMAGE_HEIGHT = 720;
	/**
	 * The marker for one picture is the begin path tag, the path, the end path tag, the begin
	 * orientation tag, the degrees and the end orientation tag. A whole marker is found by its
	 * first and last tag, so this order must be kept.
	 */
	private final String BEGIN_PATH_SPANNED_STRING = "&*@$img";
	private final int LENGTH_SPANNED_STRING_PATH_TAG = BEGIN_PATH_SPANNED_STRING.length();
	private final String END_PATH_SPANNED_STRING = "img@$&*";
	private final String BEGIN_ORIENTATION_SPANNED_STRING = "&*@$ori";
	private final int LENGTH_SPANNED_STRING_ORI_TAG = BEGIN_ORIENTATION_SPANNED_STRING.length();
	private final String END_ORIENTATION_SPANNED_STRING = "ori@$&*";
	/**
	 * Arguments are forum id, image URL, then forum id; used for new topics. The form below takes
	 * the URL and then the forum id and is used for replies.
	 */
	private final String UPLOAD_IMAGE_FORMAT_AUTHOR =
			"<a title=\"###PID#${%s}###\" target=\"_blank\"><img alt=\"\" src=\"%s\" title=\"PID%s\" style=\"margin:5px;\"></a>";
	private final String UPLOAD_IMAGE_FORMAT_NOT_AUTHOR =
			"<img alt=\"\" src=\"%s\" title=\"PID%s\" style=\"margin:5px;\">";
	private final int TYPE_BITMAP_DISPLAY = 0;
	private final int TYPE_BITMAP_UPLOAD = 1;

	/**
	 * 1 for a new topic, 2 for a reply; set only through initType.
	 */
	private int TYPE;
	private long mForumId;
	/**
	 * Set by the text watcher on any change to the title or content, and cleared after a draft is
	 * saved. Read through isContentEdited.
	 */
	private boolean mIsEdited = false;
	private LoadingDialog mLoadingDialog;
	private View mView;
	private int TEST_FOTUM_ID = 10280;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_create_new_topic, container, false);
		initViews();
		return mView;
	}

	public void initType(int type) {
		TYPE = type;
	}

	/**
	 * For a new topic this wires the views, sizes the thumbnails and restores any draft for this
	 * forum. A reply hides the title and the save button and loads no draft.
	 */
	private void initViews() {
		mTitleEditText = (EditText) mView.findViewById(R.id.edittext_create_new_topic_title);
		mContentEditText = (EditText) mView.findViewById(R.id.edittext_create_new_topic_content);
		mSaveTextView = (TextView) mView.findViewById(R.id.textview_create_new_topic_save);
		mAddImgImageView = (ImageView) mView.findViewById(R.id.imageview_create_new_topic_add_img);

		mSaveTextView.setOnClickListener(this);
		mAddImgImageView.setOnClickListener(this);

		// Hiding the add-image button while the title has focus, together with the focus check in
		// onClick, keeps pictures out of the title.
		mTitleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mAddImgImageView.setVisibility(View.GONE);
				} else {
					mAddImgImageView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Must run before displayCachedNewTopic, which looks the draft up by mForumId.
		getForumIdFromIntent();
		if (TYPE == 2) {
			mSaveTextView.setVisibility(View.GONE);
			mTitleEditText.setVisibility(View.GONE);
		} else {
			initThumbImageWidth();
			displayCachedNewTopic();
		}

		// The watcher is added only after the draft is restored, so the setText calls during
		// restore do not count as edits. Inserting an image does count, since
		// insertImageIntoEditText calls setText.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!mIsEdited) {
					mIsEdited = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		mTitleEditText.addTextChangedListener(textWatcher);
		mContentEditText.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageview_create_new_topic_add_img:
				if (!mTitleEditText.hasFocus()) {
					getLocalImg();
				}
				break;
			case R.id.textview_create_new_topic_save:
				cacheNewTopic();
				break;
		}
	}

	/**
	 * Falls back to TEST_FOTUM_ID when there is no intent, or when the "forumId" extra is missing
	 * and the -1 default comes back.
	 */
	private void getForumIdFromIntent() {
		Intent intent = getActivity().getIntent();
		if (intent == null) {
			mForumId = TEST_FOTUM_ID;
		} else {
			mForumId = intent.getLongExtra("forumId", -1);
			if (-1 == mForumId) {
				mForumId = TEST_FOTUM_ID;
			}
		}
	}

	/**
	 * Stores the raw text of both fields, image markers included, so displayCachedNewTopic can
	 * later rebuild the thumbnails. If both the title and the content are empty, it shows a toast
	 * and saves nothing. The author id is -1 when there is no user info.
	 */
	public void cacheNewTopic() {
		SohuAutoNewsApplication application = SohuAutoNewsApplication.from(getActivity());
		if (mTitleEditText.length() == 0 && mContentEditText.length() == 0) {
			ToastUtils.show(getActivity(), "无内容");
		} else {
			NewForumTopic newForumTopic = new NewForumTopic();
			newForumTopic.setForumId(mForumId);
			newForumTopic.setContent(mContentEditText.getText().toString());
			newForumTopic.setTitle(mTitleEditText.getText().toString());
			newForumTopic.setCreateTime(System.currentTimeMillis());

			if (application.saaUserInfo == null) {
				newForumTopic.setAuthorId(-1L);
			} else {
				newForumTopic.setAuthorId(application.saaUserInfo.id);
			}

			NewTopicCacheDatabaseHelper db = NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity());
			db.cacheNewTopic(newForumTopic);
			ToastUtils.show(getActivity(), "保存完毕!");
			mIsEdited = false;
		}
	}

	private void displayCachedNewTopic() {
		NewTopicCacheDatabaseHelper db = NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity());
		NewForumTopic newForumTopic = db.getNewTopicCacheByForumId(mForumId);
		if (newForumTopic != null) {
			mTitleEditText.setText(newForumTopic.getTitle());
			mContentEditText.setText(resolveCachedContent(newForumTopic.getContent()));
		}
	}

	/**
	 * Validation runs after preUpload, so pictures are re-encoded even when the input is then
	 * rejected. The 1000-character limit counts the raw content text, including every image
	 * marker.
	 */
	public void release() {
		switch (TYPE) {
			case 1:
				preUpload();
				if (TextUtils.isEmpty(mTitleEditText.getText())) {
					ToastUtils.show(getContext(), "标题不能为空！");
				} else if (TextUtils.isEmpty(mContentEditText.getText())) {
					ToastUtils.show(getContext(), "内容不能为空！");
				} else if(mContentEditText.getText().length() > 1000) {
					ToastUtils.show(getActivity(),"内容不能多于1000字！");
				}else {
					mLoadingDialog = new LoadingDialog(getActivity(), false);
					mLoadingDialog.withText("发送中").show();
					// With no pictures the topic is sent at once. Otherwise the upload callbacks
					// send it after the last upload succeeds.
					if (mUploadImages.size() == 0) {
						releaseNewTopic();
					} else {
						uploadImage();
					}
				}
				break;
			case 2:
				preUpload();
				if (TextUtils.isEmpty(mContentEditText.getText())) {
					ToastUtils.show(getContext(), "内容不能为空！");
				}else if(mContentEditText.getText().length() > 1000) {
					ToastUtils.show(getActivity(),"内容不能多于1000字！");
				} else {
					mLoadingDialog = new LoadingDialog(getActivity(), false);
					mLoadingDialog.withText("发送中").show();
					// With no pictures, releaseReply sends directly and uploadImage finds nothing
					// to upload.
					if (mUploadImages.size() == 0) {
						releaseReply();
					}
					uploadImage();
				}
				break;
		}
	}

	/**
	 * Opens a picker for any openable image; the result comes back to onActivityResult under
	 * REQUEST_CODE_REQUIRE_LOCAL_IMG.
	 */
	private void getLocalImg() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_CODE_REQUIRE_LOCAL_IMG);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_REQUIRE_LOCAL_IMG
				&& resultCode == Activity.RESULT_OK
				&& data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				insertImageIntoEditText(uri);
			}
		}
	}

	/**
	 * 设置缩略图的宽度为屏幕宽度的一半
	 */
	private void initThumbImageWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a screen 1080 pixels wide gives thumbnail bounds of 540 x 540. A zero width
		// keeps the 360 x 360 defaults.
		if (dm.widthPixels != 0) {
			THUMB_IMG_WIDTH = dm.widthPixels / 2;
			THUMB_IMG_HEIGHT = THUMB_IMG_WIDTH;
		}
	}

	/**
	 * @return 用于显示的缩略图
	 */
	private Bitmap getThumbBitmapByUri(Uri uri) {
		// The path and the orientation come from separate queries. The bitmap is loaded unrotated
		// and then turned by the MediaStore orientation.
		String path = getBitmapPathByUri(uri);
		int orientation = getOrientationByUri(uri);
		Bitmap bitmap = getUnrotatedSmallBitmapByLongestEdge(path, TYPE_BITMAP_DISPLAY);
		bitmap = ImageUtils.rotateImage(bitmap, orientation);
		return bitmap;
	}

	/**
	 * @return 图片文件的绝对路径
	 */
	private String getBitmapPathByUri(Uri uri) {
		String path = "";
		String[] filePathColumn = {MediaStore.Images.Media.DATA};

		Cursor cursor;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (!uri.toString().contains("com.android.providers.media.documents")) {
				cursor = getActivity().getContentResolver().query(uri,
						filePathColumn, null, null, null);
			} else {
				// A URI from the media documents provider has a document id of the form type:id.
				// The part after the colon is the _ID used to read the DATA column from external
				// images, while any other URI is queried directly.
				String id = DocumentsContract.getDocumentId(uri).split(":")[1];
				String sel = MediaStore.Images.Media._ID + "=?";

				cursor = getActivity().getContentResolver().
						query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								filePathColumn, sel, new String[]{id}, null);
			}
		} else {
			cursor = getActivity().getContentResolver().query(uri,
					filePathColumn, null, null, null);
		}

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0) {
					path = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}

		// Stays "" when the query returns no cursor, no row or no path column.
		return path;
	}

	private int getOrientationByUri(Uri uri) {
		int orientation = 0;
		// Queries the picked URI itself for the orientation column, not the media row resolved in
		// getBitmapPathByUri.
		Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.ORIENTATION}, null, null, null);
		if (cursor != null) {
			// MediaStore orientation in degrees. It is 0 when the query returns no cursor or no row.
			if (cursor.moveToFirst()) {
				orientation = cursor.getInt(0);
			}
			cursor.close();
		}

		return orientation;
	}

	/**
	 * 根据types决定返回结果的类型
	 * types = 0 未经旋转的小图 用于local显示
	 * types = 1 未经旋转的大图 用于上传
	 */
	private Bitmap getUnrotatedSmallBitmapByLongestEdge(String path, int types) {
		Bitmap bitmap = null;
		List<Integer> imageInfo = ImageUtils.getImageInfoByPath(path);
		// Returns null when ImageUtils cannot read the image size.
		if (imageInfo == null) {
		} else {
			int imageWidth = imageInfo.get(0);
			int imageHeight = imageInfo.get(1);
			int limiteWidth, limiteHeight;
			switch (types) {
				case TYPE_BITMAP_DISPLAY:
					limiteWidth = THUMB_IMG_WIDTH;
					limiteHeight = THUMB_IMG_HEIGHT;
					break;
				case TYPE_BITMAP_UPLOAD:
					limiteWidth = UPLOAD_IMAGE_WIDTH;
					limiteHeight = UPLOAD_IMAGE_HEIGHT;
					break;
				default:
					limiteWidth = THUMB_IMG_WIDTH;
					limiteHeight = THUMB_IMG_HEIGHT;
					break;
			}
			// An image within both limits loads as it is. Otherwise only the longer edge is
			// bounded and 0 is passed for the other edge. For example, a 1080 x 1920 picture for
			// upload is portrait and is loaded with a height bound of 720, while a 640 x 480 one
			// fits and loads unscaled.
			if (imageWidth <= limiteWidth && imageHeight <= limiteHeight) {
				bitmap = ImageUtils.getOriginBitmapByPath(path);
			} else {
				if (imageWidth >= imageHeight) {
					bitmap = ImageUtils.getThumbBitmapByPath(path, limiteWidth, 0);
				} else {
					bitmap = ImageUtils.getThumbBitmapByPath(path, 0, limiteHeight);
				}
			}
		}
		return bitmap;
	}

	private void insertImageIntoEditText(Uri uri) {
		if (uri != null) {
			//准备拼接
			Bitmap bitmap = getThumbBitmapByUri(uri);
			// The span covers the whole marker, so the user sees only the thumbnail while getText
			// still carries the path and orientation for saving and uploading.
			SpannableString ss = new SpannableString(BEGIN_PATH_SPANNED_STRING + getBitmapPathByUri(uri) + END_PATH_SPANNED_STRING +
					BEGIN_ORIENTATION_SPANNED_STRING + getOrientationByUri(uri) + END_ORIENTATION_SPANNED_STRING);
			ImageSpan span = new ImageSpan(getActivity(), bitmap);//构建一个改变大小后的图片
			ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//要让图片替代指定的文字就要用ImageSpan

			Editable et = mContentEditText.getText();//先获取Edittext中的内容
			// The marker is inserted at the cursor. setText then resets the selection, so the
			// cursor is moved past the marker afterwards.
			int start = mContentEditText.getSelectionStart();
			et.insert(start, ss);//设置ss要添加的位置

			mContentEditText.setText(et);//把et添加到Edittext中
			mContentEditText.setSelection(start + ss.length());//把光标置于插入的图片之后
		}
	}

	private Editable resolveCachedContent(String content) {
		Editable et = Editable.Factory.getInstance().newEditable(content);
		// Each marker in the cached text is replaced in place by the same text carrying an
		// ImageSpan. Because the replacement has the same length, offsets in content and in the
		// Editable stay equal. A marker whose bitmap cannot be built stays plain text and does not
		// move endPosition.
		List<String> imageInfos = StringUtils.getTagedContentListByTag(content, BEGIN_PATH_SPANNED_STRING, END_ORIENTATION_SPANNED_STRING);
		int endPosition = 0;
		for (String imageInfo : imageInfos) {
			SpannableString spannableString = new SpannableString(imageInfo);
			Bitmap bitmap = getBitmapFromTagedString(imageInfo, TYPE_BITMAP_DISPLAY);
			if (bitmap != null) {
				ImageSpan imageSpan = new ImageSpan(getActivity(), bitmap);
				spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				//这里在查找的过程中不能简单的使用indexOf(String) 因为有可能会有相同的字符串出现 若不使用startIndex的话
				//会出现缓存恢复时只会显示第一张图的情况
				int start = content.indexOf(imageInfo, endPosition);
				endPosition = start + imageInfo.length();

				et.delete(start, endPosition);
				et.insert(start, spannableString);
			}
		}
		return et;
	}

	public void scrollEdittextToTop() {
		ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview_create_new_topic);
		scrollView.smoothScrollTo(0, 0);
	}

	public boolean isContentEdited() {
		return mIsEdited;
	}

	/**
	 * Starts one upload per distinct picture without waiting for the others. Each success callback
	 * writes its URL and then checks every entry, so only the callback that leaves no empty URL
	 * sends the post.
	 */
	private void uploadImage() {
		for (final HashMap<String, String> uploadImage : mUploadImages.values()) {
			String newPath = "";
			// Each inner map has exactly one key, the re-encoded file path, so this picks that
			// key.
			for (String path : uploadImage.keySet()) {
				newPath = path;
			}
			File file = new File(newPath);
			TypedFile typedFile = new TypedFile("image/jpg", file);
			final SohuAutoNewsApplication application = SohuAutoNewsApplication.from(getActivity());
			final String finalNewPath = newPath;
			UploadFileNetwork.getInstance().uploadImage(application.saaUserInfo.passport, application.token,
					application.saaUserInfo.mobile, "android", application.deviceId,
					mForumId, null, typedFile, new Callback<SAAResponse<ImageUploadResult>>() {
						@Override
						public void success(SAAResponse<ImageUploadResult> imageUploadResponse, Response response) {
							// Callbacks do nothing once the fragment has no activity.
							if (getActivity() != null) {
								if (imageUploadResponse == null || imageUploadResponse.status == null
										|| imageUploadResponse.status != 0 || imageUploadResponse.result == null) {
									LogUtil.e("失败", ToolUtil.callMethodAndLine());
									ToastUtils.show(getContext(), "图片上传失败 请重试");
									// A failed upload leaves its URL empty, so later successes
									// never find the set complete and the post is not sent.
									if (mLoadingDialog != null) {
										mLoadingDialog.dismiss();
									}
								} else {
									boolean finishUpload = true;
									String imageUrl = imageUploadResponse.result.getImgUrl();
									LogUtil.e("pic upload", imageUrl);
									uploadImage.put(finalNewPath, imageUrl);
									for (HashMap<String, String> image : mUploadImages.values()) {
										for (String url : image.values()) {
											if (url.length() == 0) {
												finishUpload = false;
											}
										}
									}

									if (finishUpload) {
										LogUtil.e("uploadImages", "finish");
										switch (TYPE) {
											case 1:
												releaseNewTopic();
												break;
											case 2:
												releaseReply();
												break;
										}
									}
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							if (getActivity() != null) {
								LogUtil.e("pic upload failed", error.toString() + "数据发送失败" + ToolUtil.callMethodAndLine());
								if (mLoadingDialog != null) {
									mLoadingDialog.dismiss();
								}
								ToastUtils.show(getContext(), "图片上传失败 请重试");
							}
						}
					});
		}
	}

	private void releaseNewTopic() {
		SohuAutoNewsApplication application = SohuAutoNewsApplication.from(getActivity());
		String title = mTitleEditText.getText().toString();
		String content = replaceContentWithImageUrl();
		try {
			// If the GBK charset is not supported, the exception is printed and the unencoded text
			// is sent.
			title = URLEncoder.encode(title, "GBK");
			content = URLEncoder.encode(content, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SAANetwork.getInstance().releaseNewTopic(mForumId, application.saaUserInfo.passport, application.token,
				application.saaUserInfo.mobile, "android", application.deviceId,
				title, content, new Callback<SAAResponse<String>>() {
					@Override
					public void success(SAAResponse<String> stringSAAResponse, Response response) {
						if (getActivity() != null) {
							if (mLoadingDialog != null) {
								mLoadingDialog.dismiss();
							}
							// On status 0 the draft for this forum is deleted and the screen
							// closes. Otherwise the server's errMsg is shown, or a generic message
							// when errMsg is empty.
							if (stringSAAResponse.status != null && stringSAAResponse.status == 0) {
								LogUtil.e("createNewTopic", "success " + stringSAAResponse.result);
								ToastUtils.show(getActivity(), "发送成功");
								NewTopicCacheDatabaseHelper db = NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity());
								db.deleteNewTopicCacheByForumId(mForumId);
								if (getActivity() != null) {
									getActivity().finish();
								}
							} else {
								if (TextUtils.isEmpty(stringSAAResponse.errMsg)) {
									ToastUtils.ShowCenter(getActivity(), "发送失败");
								} else {
									ToastUtils.ShowCenter(getActivity(), stringSAAResponse.errMsg);
								}
								LogUtil.e("createNewTopic", "fail " + stringSAAResponse.status + " " + stringSAAResponse.errMsg + ToolUtil.callMethodAndLine());
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (getActivity() != null) {
							if (mLoadingDialog != null) {
								mLoadingDialog.dismiss();
							}
							ToastUtils.show(getActivity(), "发送失败");
							LogUtil.e("createNewTopic", "fail " + error.toString() + ToolUtil.callMethodAndLine());
						}
					}
				});
	}

	private void releaseReply() {
		SohuAutoNewsApplication application = SohuAutoNewsApplication.from(getActivity());

		// The reply target comes from intent extras, and with no intent nothing is sent.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			Long beReplyedUserId = intent.getLongExtra("beReplyedUserId", 0);
			String topicId = intent.getStringExtra("topicId");
			String beReplyedContent = intent.getStringExtra("beReplyedContent");
			if (beReplyedContent == null) {
				beReplyedContent = "";
			}
			// A missing or zero beReplyedUserId is passed as null.
			if (beReplyedUserId == 0) {
				beReplyedUserId = null;
			}
			if (topicId != null && topicId.length() == 0) {
			}

			String content = replaceContentWithImageUrl();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(getContext(), "正文不能为空");
				return;
			} else {
				// The quoted text is appended to the reply unless it is exactly the "回复楼主:" label.
				if (!org.apache.commons.lang3.StringUtils.equals(beReplyedContent, "回复楼主:")) {
					content += beReplyedContent;
				}
				LogUtil.e("beReplyedContent", beReplyedContent);
				try {
					content = URLEncoder.encode(content, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				SAANetwork.getInstance().replyTopic(application.saaUserInfo.passport, application.token, application.saaUserInfo.mobile,
						"android", application.deviceId, topicId, mForumId, beReplyedUserId, content, 20,
						new Callback<SAAResponse<String>>() {
							@Override
							public void success(SAAResponse<String> stringSAAResponse, Response response) {
								if (getActivity() != null) {
									if (mLoadingDialog != null) {
										mLoadingDialog.dismiss();
									}
									// A null status and a non-zero status are both shown as
									// failure. Only status 0 closes the screen.
									if (stringSAAResponse.status == null) {
										ToastUtils.show(getActivity(), "回复失败");
									} else if (stringSAAResponse.status != 0) {
										ToastUtils.ShowCenter(getActivity(), stringSAAResponse.errMsg);
									} else {
										ToastUtils.show(getActivity(), "回复成功");
										if (getActivity() != null) {
											getActivity().finish();
										}
									}
								}
							}

							@Override
							public void failure(RetrofitError error) {
								if (getActivity() != null) {
									if (mLoadingDialog != null) {
										mLoadingDialog.dismiss();
									}
									ToastUtils.show(getActivity(), "回复失败");
								}
							}
						});
			}
		}
	}

	/**
	 * Rebuilds mUploadImages from the markers now in the content. Each distinct path is loaded
	 * within the 720 bounds, rotated, and saved through ImageUtils.saveImage with the argument 60.
	 * The new path is then stored with an empty URL.
	 */
	private void preUpload() {
		if (mUploadImages == null) {
			mUploadImages = new HashMap<>();
		}
		mUploadImages.clear();

		Editable content = mContentEditText.getText();

		List<String> imageInfos = StringUtils.getTagedContentListByTag(content.toString(), BEGIN_PATH_SPANNED_STRING, END_ORIENTATION_SPANNED_STRING);
		for (String imageInfo : imageInfos) {
			//获取路径
			String oldPath = StringUtils.getContentFromTagedContent(StringUtils.getTagedContentListByTag(imageInfo, BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING).get(0),
					BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING);
			// A picture inserted twice has the same path in both markers, so it is encoded and
			// uploaded only once.
			if (!mUploadImages.containsKey(oldPath)) {
				//获取图片
				Bitmap uploadBitmap = getBitmapFromTagedString(imageInfo, TYPE_BITMAP_UPLOAD);
				//储存图片 获得新的路径
				String newPath = ImageUtils.saveImage(getActivity(), uploadBitmap, 60);
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put(newPath, "");
				mUploadImages.put(oldPath, hashMap);
			}
		}
	}

	/**
	 * Replaces each marker with an img tag built from its uploaded URL. String.replace swaps every
	 * copy of a marker, so a repeated picture is fully handled on its first pass. TYPE 1 uses the
	 * linked format with the forum id, and any other type uses the bare img tag.
	 */
	private String replaceContentWithImageUrl() {
		String imageUrl = "";
		Editable content = mContentEditText.getText();
		String contentString = content.toString();

		List<String> imageInfos = StringUtils.getTagedContentListByTag(content.toString(), BEGIN_PATH_SPANNED_STRING, END_ORIENTATION_SPANNED_STRING);
		for (String imageInfo : imageInfos) {
			String oldPath = StringUtils.getContentFromTagedContent(StringUtils.getTagedContentListByTag(imageInfo, BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING).get(0),
					BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING);
			// Requires preUpload to have run on this same content, so that every marker's path has
			// an entry.
			HashMap<String, String> uploadedImage = mUploadImages.get(oldPath);
			for (String url : uploadedImage.values()) {
				imageUrl = url;
			}
			String newImageContent;
			if (TYPE == 1) {
				newImageContent = String.format(UPLOAD_IMAGE_FORMAT_AUTHOR, "" + mForumId, imageUrl, "" + mForumId);
			} else {
				newImageContent = String.format(UPLOAD_IMAGE_FORMAT_NOT_AUTHOR, imageUrl, mForumId);
			}
			contentString = contentString.replace(imageInfo, newImageContent);
		}
		return contentString;
	}

	private Bitmap getBitmapFromTagedString(String tagedString, int bitmapType) {
		// Reads the path and the orientation from their tag pairs, and the orientation text must
		// parse as an integer. Rotation is skipped for multiples of 360, such as 0 or 360, and
		// applied for 90, 180 or 270.
		String path = StringUtils.getContentFromTagedContent(StringUtils.getTagedContentListByTag(tagedString, BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING).get(0),
				BEGIN_PATH_SPANNED_STRING, END_PATH_SPANNED_STRING);
		int orientation = Integer.parseInt(StringUtils.getContentFromTagedContent(StringUtils.getTagedContentListByTag(tagedString, BEGIN_ORIENTATION_SPANNED_STRING, END_ORIENTATION_SPANNED_STRING).get(0),
				BEGIN_ORIENTATION_SPANNED_STRING, END_ORIENTATION_SPANNED_STRING));
		Bitmap bitmap = getUnrotatedSmallBitmapByLongestEdge(path, bitmapType);
		if (orientation % 360 != 0) {
			bitmap = ImageUtils.rotateImage(bitmap, orientation);
		}
		return bitmap;
	}

}
