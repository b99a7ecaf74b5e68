/*
 * Base for full-screen picture viewers. onCreateView reads the picture list and positions from the
 * host activity's intent and lets the subclass build picList in initDataAsNeeded. It then sets up
 * the action bar, creates the handler and lets the subclass attach the pager, and shows the
 * current picture's Index over itemCount as the title. The collect button saves the displayed
 * bitmap on a worker thread through saveImageToGallery, and the result is reported as a toast by
 * posting DOWNLOAD_SUCCESS, DOWNLOAD_FAILED or DOWNLOAD_REPEATED to MyHandler. Entries built here
 * start with PicId 1, and a saved picture's PicId becomes 0 so that a second save reports a
 * repeat.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.parceler.Parcels;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏图片浏览和下载
 *
 */
public abstract class FullPicBaseFragment extends BaseFragmentSearchCar implements View.OnClickListener {
	protected TextView picNameText;
	protected ImageView viewShare, viewDownload;
	
	public static final int DOWNLOAD_SUCCESS = 0;
	public static final int DOWNLOAD_FAILED = 1;
	public static final int DOWNLOAD_REPEATED = 2;
	
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int PAGECOUNT = 2;
	
	// 当前图片在全部图片中的索引
	protected int currentPosition;	
	protected PhotoViewPager viewpager;
	protected View actionbar;
	
	public static final String CAR_NAME = "car_name";
	public static final String PIC_URLS = "pic_urls";

	//传入的图片地址列表
	protected ArrayList<String> mList;
	
	//包含picId和picUrl的图片列表
	protected ArrayList<CarPic> picList;
	protected String picName;
	protected int entrance;
	
	//当前选中的图片在传入的图片列表中的索引
	protected int currentPositionInList = 0;
	//默认为0,在界面实际展示时显示为0，表示无图片数据
	protected String itemCount = "0";

	private Bitmap mBitmap;
	protected Context mContext;
	public Handler mHandler;
	
	
	/**
	 * Turns download result codes into centred toasts; the activity is held weakly, so a pending
	 * message does not keep a finished activity alive and is dropped once the activity is gone.
	 */
	static class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		MyHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activty = mActivityReference.get();
			if (activty != null) {
				switch (msg.what) {
					case DOWNLOAD_SUCCESS:
						ToastUtils.ShowCenter(activty, "已保存到本地");
					break;
					case DOWNLOAD_FAILED:
						ToastUtils.ShowCenter(activty, "图片保存失败");
					break;
					case DOWNLOAD_REPEATED:
						ToastUtils.ShowCenter(activty, "该图片被重复保存");
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_full_pic, container, false);
        // The order is required: initDataAsNeeded uses mList and the positions set by
        // initDataFromIntent, and the title below needs picList filled and actionbar inflated.
        initDataFromIntent();
        initDataAsNeeded();
        initView(view);
        // Created on the UI thread, so messages sent from the save thread are handled on it; it
        // must exist before getAndSavePic can run.
        mHandler = new MyHandler(getActivity());
        initViewPager(view);
        //初始化标题
        setActionTitle(actionbar, picList.get(currentPositionInList).Index+ "/" + itemCount);
        
       return view;
    }
	
	/**
	 * 获取intent传过来的数据赋值到全局变量
	 */
	private void initDataFromIntent() {
		mList = Parcels.unwrap(getActivity().getIntent().getParcelableExtra("currentPicList"));
		picName = getActivity().getIntent().getExtras().getString("carName");
		entrance = getActivity().getIntent().getExtras().getInt("picMode");
		currentPositionInList = getActivity().getIntent().getExtras().getInt("positionInCurrentPicList");
		//图片的在传过来的图片总列表中的索引
		currentPosition = getActivity().getIntent().getExtras().getInt("currentPosition", 0);
	}

	/**
	 * 按需要准备数据
	 */
	protected abstract void initDataAsNeeded();
	
	/**
	 * 初始化viewpager
	 * @param view
	 */
	protected abstract void initViewPager(View view);
	// 初始化视图
	protected void initView(View view) {
		actionbar = View.inflate(getActivity(), R.layout.actionbar_back_title_share_collect, null);
		ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbar);
		viewDownload = (ImageView) actionbar.findViewById(R.id.actionbar_collect);
		viewShare = (ImageView) actionbar.findViewById(R.id.actionbar_share);
		setActionBack(actionbar);
		viewShare.setOnClickListener(this);
		viewDownload.setOnClickListener(this);
		
		picNameText = (TextView) view.findViewById(R.id.car_description);
		picNameText.setText(picName);

		// The share button gets the click listener but is hidden here, and onClick handles only
		// the collect button.
		viewShare.setVisibility(View.GONE);
	}
    
    /**
     * 保存图片至本地相册
     * 
     * @param context
     * @param bmp
     */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.ShowCenter(context, "图片保存失败");
			return false;
		} else {
			// 创建一个文件夹来保存图片
			File appDir = new File(Environment.getExternalStorageDirectory(), "sohuautoPic");
			// If the folder cannot be created, opening the stream below throws
			// FileNotFoundException and the method returns false.
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			// Files are named by millisecond timestamp, so saving one picture twice would give two
			// files; getAndSavePic uses PicId to report repeats instead.
			String fileName = System.currentTimeMillis() + ".jpg";
			File file = new File(appDir, fileName);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// Quality 100 is the highest JPEG setting; the stream is closed in finally whether
				// or not writing succeeded, and a failure to close is only printed.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush(); // 清理缓存
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (fos != null) {
					try {
						fos.close();// 关闭流
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// 通知系统媒体库更新数据
			if (context != null) {
				// The media scanner is asked to index the file so it appears in the gallery.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
			}
			return true;
		}
	}
	
    /**
     * 获取当前图片的bitmap,并保存
     */
    public void getAndSavePic() {
    	new Thread(new Runnable() {
    		public void run() {
    			try {
    			// 当前图片
    			CarPic mmCarPic = picList.get(currentPositionInList);
				LogUtil.e("当前类型是", mmCarPic.toString());
				// A non-zero PicId means not yet saved: entries from stringConvert2CarPic start at
				// 1, and a successful save sets it to 0, so a second tap sends DOWNLOAD_REPEATED.
				if (mmCarPic.PicId != 0) {
	    			// The page is found by a tag equal to the picture's Index and must be a
	    			// PhotoView; only its currently visible rectangle is saved.
	    			View view = viewpager.findViewWithTag(picList.get(currentPositionInList).Index);
		    		PhotoView image = (PhotoView) view;
		    		mBitmap = image.getVisibleRectangleBitmap();   // 从PhotoView拿当前显示的图片的bitmap
			    	if (!saveImageToGallery(mContext, mBitmap)) {
			    		throw new IOException("gallery write failed");
			    	}
		    		mmCarPic.PicId = 0L;
					mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
	    		}else {
	    			mHandler.sendEmptyMessage(DOWNLOAD_REPEATED);
	    		}
    			} catch (Exception e) {
    				e.printStackTrace();
    				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
    			}
    		}
    	}).start();
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_collect:
			
			// Saving is allowed only with a network connection, even though the bitmap comes from
			// the view already on screen.
			if (NetStateUtil.isNetworkConnected(getActivity())) {
				getAndSavePic();
			} else {
				ToastUtils.ShowCenter(getActivity(), "请检查您的网络");
			}
			break;

		default:
			break;
		}
	}
	  /**
     * 将图片地址列表转换为CarPic列表，并设置连续的索引
     * @param picUrls 图片地址列表
     * @param indexInList 当前图片在picUrls中的位置
     * @param indexInAll 当前图片在全部图片中的位置
     * @return 转换后的图片列表
     */
    protected ArrayList<CarPic> stringConvert2CarPic(ArrayList<String> picUrls, int indexInList, int indexInAll) {
    	ArrayList<CarPic> mList = new ArrayList<CarPic>();
    	// positionGap maps list positions to overall positions: with 5 URLs, the current one at
    	// list index 2 and overall position 7, the gap is 5 and the entries get Index 5 to 9, the
    	// current one 7.
    	int positionGap = indexInAll - indexInList;
    	for (int i = 0; i < picUrls.size(); i++) {
    		CarPic mCarpic = new CarPic();
    		// PicId 1 marks the entry as not yet saved, which getAndSavePic checks before saving.
    		mCarpic.PicId = 1L;
    		//设置图片的索引
    		mCarpic.Index = i + positionGap;
    		mCarpic.PicUrl = picUrls.get(i);
    		mList.add(mCarpic);
    	}
    	return mList;
    } 
    
    protected ArrayList<CarPic> stringConvert2CarPic(ArrayList<String> picUrls, int indexInCurrentList) {
    	// With indexInAll one past indexInCurrentList the gap is 1, so the entries are numbered 1
    	// to n.
    	return stringConvert2CarPic(picUrls, indexInCurrentList, indexInCurrentList + 1);
    }
}
