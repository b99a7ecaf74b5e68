/*
 * Sets up a WebView with JavaScript and DOM storage, appends the Session user agent, and passes
 * every URL load to WebViewJumpUtils.jumpByUrl, which decides whether the app takes it instead.
 * Page finish, load errors and progress go to an optional WebCallBack. For a page file input it
 * starts a camera or gallery activity from the hosting Activity and keeps the page's callback. The
 * host must pass the activity result to onActivityCallBack, which answers the page once and clears
 * that state. onTouchEvent asks the parent not to intercept touches unless setParentScroll(true)
 * was called.
 */
package com.sohu.auto.base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.WebViewJumpUtils;

/**
 * In-app web page: carries the app's User-Agent, non-http(s) links (sohuauto://, tel: etc.) go to WebViewJumpUtils,
 * loading progress/finish/error are reported through WebCallBack; when the page picks a file it opens the camera (requestCode 1) or gallery (requestCode 2),
 * and the Activity hands the result back through onActivityCallBack.
 */
public class SHWebView extends WebView {

    public interface WebCallBack {
        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onError(int errorCode);
    }

    /**
     * The host Activity matches these request codes in its result handling to know whether to pass
     * fromCamera as true.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    private WebCallBack mCallBack;
    /**
     * The page's pending file callback; it is set in onShowFileChooser and stays non-null until
     * onActivityCallBack answers it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * MediaStore row reserved for the camera's photo; it is cleared after each result.
     */
    private Uri mCameraUri;
    private boolean mParentScroll;

    public SHWebView(Context context) {
        super(context);
        init();
    }

    public SHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String ua = Session.getInstance().getUserAgent();
        if (ua != null) {
            // Appending keeps the system user agent and adds the app's token after a space.
            settings.setUserAgentString(settings.getUserAgentString() + " " + ua);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the app handled the URL and the WebView does not load it; false lets
                // the page load normally.
                return WebViewJumpUtils.jumpByUrl(getContext(), Uri.parse(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mCallBack != null) {
                    mCallBack.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mCallBack != null) {
                    mCallBack.onError(errorCode);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mCallBack != null) {
                    mCallBack.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Activity activity = findActivity();
                if (activity == null) {
                    return false;
                }
                // A chooser request that is still pending is answered with null first, so each
                // page request gets its own answer.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // A capture-enabled input opens the camera; any other input opens an image picker.
                if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // Inserting an empty row reserves a URI for the camera to write the full
                        // photo to. If the insert is refused, the camera runs without
                        // EXTRA_OUTPUT.
                        mCameraUri = activity.getContentResolver().insert(
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    } catch (SecurityException e) {
                        mCameraUri = null;
                    }
                    if (mCameraUri != null) {
                        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mCameraUri);
                        // Lets the camera app write into the reserved URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_GALLERY);
                }
                // Returning true tells the WebView the callback will be answered later.
                return true;
            }
        });
    }

    /**
     * Walks the ContextWrapper chain, because the view's context may wrap the Activity rather than
     * be it; returns null if no Activity is found.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Checks whether the camera actually wrote to the reserved row; a cancelled capture leaves
     * size 0. Any failure to open the row counts as empty.
     */
    private boolean hasContent(Uri uri) {
        try {
            ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return false;
            }
            long size = pfd.getStatSize();
            pfd.close();
            return size > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void setCallBack(WebCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Result of picking a file: fromCamera for a photo taken, uri the chosen file (null when cancelled)
     */
    public void onActivityCallBack(boolean fromCamera, Uri uri) {
        if (mFilePathCallback == null) {
            return;
        }
        // A camera given EXTRA_OUTPUT may return no data URI, so the reserved URI is used when it
        // holds a photo. Otherwise the empty row is deleted.
        if (fromCamera && uri == null && mCameraUri != null) {
            if (hasContent(mCameraUri)) {
                uri = mCameraUri;
            } else {
                getContext().getContentResolver().delete(mCameraUri, null, null);
            }
        }
        mCameraUri = null;
        // Null tells the page the choice was cancelled; clearing the callback afterwards makes any
        // later result return early.
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
    }

    /**
     * When true, leaves horizontal swipes to the parent
     */
    public void setParentScroll(boolean parentScroll) {
        mParentScroll = parentScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // This is re-sent on every touch event; with mParentScroll false, an enclosing
            // scrolling parent cannot take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(!mParentScroll);
        }
        return super.onTouchEvent(event);
    }
}
