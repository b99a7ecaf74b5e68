/*
 * Scans MediaStore for JPEG and PNG images on an IO thread, groups them by parent directory into
 * ImageFolder entries, and collects every path for the "All" view. Results arrive on the main
 * thread, where a synthetic "All" folder is put first and the view gets its folder name, dialog
 * and grid. start runs the scan once per presenter. loadImagesFromFolder then lists a single
 * folder from disk, or reuses the cached full list for "All". The constructor registers itself
 * with the view, so constructing it is enough to wire the pair.
 */
package com.sohu.auto.base.widget.galleryselector;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sohu.auto.base.utils.ImageUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageSelectorPresenter implements ImageSelectorContract.Presenter {

  private ImageSelectorContract.View imageSelectorView;
  private ContentResolver mContentResolver;
  private List<ImageFolder> mImageFolders;
  private List<String> mAllPic;
  /**
   * Extension match is case-sensitive: "a.jpg" passes, "a.JPG" does not.
   */
  private FilenameFilter imgFilter;
  private boolean isFirstLoad = true;

  public ImageSelectorPresenter(ImageSelectorContract.View view, ContentResolver contentResolver) {
    imageSelectorView = view;
    mContentResolver = contentResolver;
    imageSelectorView.setPresenter(this);
    mImageFolders = new LinkedList<>();
    mAllPic = new ArrayList<>();
    imgFilter = (dir, name) ->
        name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
  }

  @Override public void loadImages() {
    // Without mounted storage there is no scan, and the progress bar is never shown.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      imageSelectorView.showNoExternalStore();
      return;
    }
    imageSelectorView.showProgressBar();
    Observable.create(new Observable.OnSubscribe<List<String>>() {
      @Override public void call(Subscriber<? super List<String>> subscriber) {
        List<String> allPicPaths = new ArrayList<>();
        Set<String> mDirPaths = new HashSet<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Selects rows whose MIME type is either JPEG or PNG, ordered by modification date.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
            new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
        // A null cursor ends the stream in onError, which only hides the progress bar, so no
        // folders or dialog are set.
        if (mCursor == null) {
          subscriber.onError(new Throwable("no pictures"));
          return;
        }
        try {
        while (mCursor.moveToNext()) {
          String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
          File parentFile = new File(path).getParentFile();
          if (parentFile == null) {
            continue;
          }
          String dirPath = parentFile.getAbsolutePath();
          // Each directory is handled once, at its first row; its images are then listed from
          // disk, so the remaining cursor rows for it are skipped.
          if (mDirPaths.contains(dirPath)) {
            continue;
          } else {
            mDirPaths.add(dirPath);
          }
          ImageFolder imageFolder = new ImageFolder();
          imageFolder.setFolderDir(dirPath);
          // File.list returns null when the path is not a readable directory, which skips the
          // folder; note the folder is already marked as seen.
          if (parentFile.list(imgFilter) == null) {
            continue;
          }
          int tempSize = 0;
          for (String s : Arrays.asList(parentFile.list(imgFilter))) {
            String tempPath = dirPath + "/" + s;
            // A second check beyond the extension filter; only files passing both are counted and
            // added to the full list.
            if (ImageUtils.isImageFile(tempPath)) {
              // The thumbnail is the first name File.list returns, and that order is not defined.
              if (imageFolder.getFirstImagePath() == null) {
                imageFolder.setFirstImagePath(tempPath);
              }
              allPicPaths.add(tempPath);
              tempSize++;
            }
          }
          imageFolder.setImageCount(tempSize);
          mImageFolders.add(imageFolder);
        }
        } finally {
          mCursor.close();
        }
        // Paths are grouped by folder, in the order the folders were first met in the cursor.
        subscriber.onNext(allPicPaths);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<String>>() {
          @Override public void onCompleted() {
          }

          // Errors only hide the progress bar; the grid stays empty.
          @Override public void onError(Throwable e) {
            imageSelectorView.hideProgressBar();
          }

          @Override public void onNext(List<String> strings) {
            mAllPic = strings;
            ImageFolder imageFolder = new ImageFolder();
            // With no images the "All" entry has a null thumbnail, which the dialog handles by
            // showing its placeholder.
            imageFolder.setFirstImagePath(strings.isEmpty() ? null : strings.get(0));
            imageFolder.setFolderDir("All");
            imageFolder.setImageCount(strings.size());
            // Folders accumulate in the field across scans, and "All" is inserted at index 0 ahead
            // of the real folders.
            mImageFolders.add(0, imageFolder);
            imageSelectorView.setSelectedFolderName("全部");
            // "All" serves as both dir key and selected value, while the label shown is "全部".
            imageSelectorView.initFolderSelectorDialog(mImageFolders, "All");
            imageSelectorView.showImages("All", strings);
            imageSelectorView.hideProgressBar();
          }
        });
  }

  @Override public void loadImagesFromFolder(ImageFolder imageFolder) {
    String dir = imageFolder.getFolderDir();
    List<String> imgPaths = new ArrayList<>();
    // Real entries hold absolute paths starting with "/", so only the synthetic entry can equal
    // "All".
    if (dir.equals("All")) {
      // Reuses the list cached by the scan instead of touching the disk again.
      imgPaths = mAllPic;
      imageSelectorView.showImages("All", imgPaths);
    } else {
      File file = new File(dir);
      String[] names = file.list(imgFilter);
      if (names != null) {
        for (String p : Arrays.asList(names)) {
          String tempPath = file.getAbsolutePath() + "/" + p;
          if (ImageUtils.isImageFile(tempPath)) {
            imgPaths.add(tempPath);
          }
        }
      }
      // The folder is listed again here, so files added since the scan appear, unlike the cached
      // "All" list.
      imageSelectorView.showImages(file.getAbsolutePath(), imgPaths);
    }
    imageSelectorView.setSelectedFolderName(imageFolder.getFolderName());
  }

  @Override public void start() {
    // The flag is cleared once the async scan is started, not when it finishes, so a resume during
    // the scan does not start another.
    if (isFirstLoad) {
      loadImages();
      isFirstLoad = false;
    }
  }
}
