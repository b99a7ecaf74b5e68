/*
 * Lists collected news or video items for one newsType and lets the user cancel the collection of
 * an item. setNewsType must be called with a non-negative type before start, which otherwise
 * throws. Loads and cancellations go through CollectionRepository with callbacks. lstSource is the
 * presenter's copy of what the view shows; it is replaced on each load and trimmed after each
 * confirmed cancellation. The view is told to show its blank state whenever the list ends up
 * empty.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.CollectionNVContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * This presenter is used to control view and data source interaction of the collected 新闻/视频 list.
 *
 */

public class CollectionNVPresenter implements CollectionNVContract.IPresenter {

    private CollectionNVContract.IView mIView;
    private CollectionRepository collectionRepository;
    private List<News> lstSource;
    /**
     * -1 marks the type as unset.
     */
    private int newsType = -1;

    public CollectionNVPresenter(CollectionNVContract.IView mIView, CollectionRepository collectionRepository) {
        this.mIView = mIView;
        this.collectionRepository = collectionRepository;
        lstSource= new ArrayList<>();
        this.mIView.setPresenter(this);
    }

    @Override
    public void start() {
        if (newsType < 0){
            throw new RuntimeException("newsType is null!");
        }
        // Each start reloads the full list for the current type, passing null as the first
        // argument.
        collectionRepository.getAllCollectionNews(null ,newsType ,new GetNewsCallBack());
    }

    @Override
    public void setNewsType(int type) {
        newsType = type;
    }

    /**
     * 删除条目
     */
    @Override
    public void deleteItem(int position) {
        // Positions past the last index are ignored; for example, with 3 items, position 3 returns
        // without making a request.
        if (lstSource == null || lstSource.size()-1 < position) {
            return;
        }
        News item = lstSource.get(position);
        long newsId = item.getId();
        // The item stays in lstSource until the repository confirms the removal; the callback then
        // removes it at its index at that time.
        collectionRepository.cancelCollectNews(newsId,new CancelCollectionsCallBack(item));
    }

    // 数据请求回调
    private class GetNewsCallBack implements CollectionDataSource.GetCollectionNewsCallback {

        @Override
        public void onLoadCollectionNewsSuccess(List<News> newses) {
            // Clearing before adding replaces the contents, so repeated starts do not duplicate
            // entries; the same list object is handed to the view.
            lstSource.clear();
            lstSource.addAll(newses);
            mIView.loadAllNews(lstSource);
            mIView.setBlankViewGroupStatus(lstSource.size() == 0);
        }

        @Override
        public void onLoadCollectionNewsFail(Throwable error) {
            // Load failures and cancel failures both report through getNewsFail with the error's
            // localized message.
            mIView.getNewsFail(error.getLocalizedMessage());
        }
    }

    private class CancelCollectionsCallBack implements CollectionDataSource.CancelCollectNewsCallback {

        /**
         * Captured when the request is made; its current index is looked up on success.
         */
        News item;

        private CancelCollectionsCallBack(News item) {
            this.item = item;
        }

        @Override
        public void onCancelCollectSuccess() {
            int position = lstSource.indexOf(item);
            // An item that is not found in the current list is skipped, so the view is not told to
            // remove any row.
            if (position < 0) {
                return;
            }
            lstSource.remove(position);
            mIView.deleteItem(position);
            if(lstSource.size() ==0 ){
                mIView.setBlankViewGroupStatus(true) ;
            }
        }

        @Override
        public void onCancelCollectFail(Throwable error) {
            mIView.getNewsFail(error.getLocalizedMessage());
        }
    }
}
