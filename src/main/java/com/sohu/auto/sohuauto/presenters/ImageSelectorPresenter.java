/*
 * Scans the device's images for a picker. loadImages queries the media store on an io thread,
 * groups the results by parent folder, and then on the main thread puts a synthetic "All" folder
 * first and shows every path. The folder list and the full path list are kept in fields. This lets
 * loadImagesFromFolder switch folders later, either rescanning a real folder on disk or reusing
 * the stored list for "All". start runs the scan only on its first call.
 */
package com.sohu.auto.sohuauto.presenters;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sohu.auto.sohuauto.contracts.ImageSelectorContract;
import com.sohu.auto.base.widget.galleryselector.ImageFolder;
import com.sohu.auto.sohuauto.utils.ImageUtil;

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
     * Accepts names ending in .jpg, .png or .jpeg, case-sensitively, so a name like photo.JPG is
     * skipped.
     */
    private FilenameFilter imgFilter;

    private boolean isFirstLoad = true;

    public ImageSelectorPresenter(ImageSelectorContract.View view, ContentResolver cr) {
        imageSelectorView = view;
        mContentResolver = cr;
        imageSelectorView.setPresenter(this);

        mImageFolders = new LinkedList<>();
        mAllPic = new ArrayList<>();
        imgFilter = (dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
    }

    @Override
    public void loadImages() {
        // Without mounted external storage, the view is told and no query runs, so the progress
        // bar is never shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageSelectorView.showNoExternalStore();
            return;
        }
        imageSelectorView.showProgressBar();
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> allPicPaths = new ArrayList<>();
                Set<String> mDirPaths = new HashSet<>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Only jpeg and png rows are returned, sorted by modification date. The rows serve
                // only to discover folders, because each folder's contents are then listed from
                // disk.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                // A null cursor ends the stream with an error, and the error handler only hides
                // the progress bar.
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
                    // Each folder is scanned once; later media rows from the same folder are
                    // skipped.
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.setFolderDir(dirPath);
                    // list returns null when the path is not a readable directory, and such a
                    // folder is left out of the folder list.
                    if (parentFile.list(imgFilter) == null) continue;
                    int tempSize = 0;
                    // Only files that pass both the name filter and ImageUtil.isImageFile are
                    // counted. The first match in listing order becomes the cover, and a folder
                    // with no match is still added with a count of zero and no cover.
                    for (String s : Arrays.asList(parentFile.list(imgFilter))) {
                        String tempPath = dirPath + "/" + s;
                        if (ImageUtil.isImageFile(tempPath)) {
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
                // allPicPaths holds the images of every folder, concatenated in the order the
                // folders were first met.
                subscriber.onNext(allPicPaths);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        imageSelectorView.hideProgressBar();
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        mAllPic = strings;
                        ImageFolder imageFolder = new ImageFolder();
                        // The All entry uses the first collected path as its cover, or none when
                        // no image was found. It is inserted at index zero so the dialog lists it
                        // first.
                        imageFolder.setFirstImagePath(strings.isEmpty() ? null : strings.get(0));
                        imageFolder.setFolderDir("All");
                        imageFolder.setImageCount(strings.size());
                        mImageFolders.add(0, imageFolder);
                        imageSelectorView.setSelectedFolderName("全部");
                        imageSelectorView.initFolderSelectorDialog(mImageFolders, "All");
                        imageSelectorView.showImages("All",strings);
                        imageSelectorView.hideProgressBar();
                    }
                });
    }

    @Override
    public void loadImagesFromFolder(ImageFolder imageFolder) {
        String dir = imageFolder.getFolderDir();
        List<String> imgPaths = new ArrayList<>();
        // "All" is matched against the folder dir rather than a real path. It reuses the list
        // stored by loadImages, which stays empty until that scan delivers.
        if(dir.equals("All")){
            imgPaths = mAllPic;
            imageSelectorView.showImages("All", imgPaths);
        } else {
            File file = new File(dir);
            // Real folders are relisted on every selection, so the shown images reflect the disk
            // now rather than the earlier count. An unreadable folder shows an empty list.
            String[] names = file.list(imgFilter);
            if(names != null){
                for (String p : Arrays.asList(names)){
                    String tempPath = file.getAbsolutePath() + "/" + p;
                    if(ImageUtil.isImageFile(tempPath)){
                        imgPaths.add(tempPath);
                    }
                }
            }
            imageSelectorView.showImages(file.getAbsolutePath(), imgPaths);
        }
        imageSelectorView.setSelectedFolderName(imageFolder.getFolderName());
    }

    @Override
    public void start() {
        if (isFirstLoad) {
            loadImages();
            isFirstLoad = false;
        }
    }
}
