/*
 * Loads the user's collected news of one type and removes entries the user un-collects, keeping
 * the local list lstSource in step with the view. setNewsType must be given a non-negative type
 * before start, or start throws. A successful load replaces the whole list. A successful cancel
 * finds the item again by id, removes it at its current index, and shows the blank view once the
 * list is empty.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.news.contract.CollectionNVContract;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;

import java.util.ArrayList;
import java.util.List;

public class CollectionNVPresenter implements CollectionNVContract.IPresenter
{
    private CollectionNVRepository    collectionRepository;

    private CollectionNVContract.IView mIView;
    private List<News>        lstSource;
    /**
     * -1 means no type has been set yet; start rejects any negative value.
     */
    private int               newsType = -1;

     public CollectionNVPresenter(CollectionNVContract.IView view, CollectionNVRepository repository)
    {
        mIView = view;
        collectionRepository = repository;
        lstSource = new ArrayList<>();
        mIView.setPresenter(this);
    }

    @Override
    public void start()
    {
        if (newsType < 0)
        {
            throw new RuntimeException("newsType is null!");
        }

        // On success the callback replaces lstSource and tells the view whether to show the blank
        // state.
        collectionRepository.getAllCollectionNews(null,newsType, new GetNewsCallBack());
    }


    @Override
    public void setNewsType(int type)
    {
        newsType = type;
    }

    @Override
    public void deleteItem(int position)
    {
        // Example: with 3 items, position 2 passes because 3 - 1 >= 2, while position 3 is ignored
        // and sends no request.
        if (lstSource != null && (lstSource.size() - 1 >= position))
        {
            long newsId = lstSource.get(position).getId();
            collectionRepository.cancelCollectNews(newsId, new CancelCollectionsCallBack(position));
        }
    }

    private class GetNewsCallBack implements CollectionNVDataSource.GetCollectionNewsCallback
    {
        @Override
        public void onLoadCollectionNewsSuccess(List<News> lstData)
        {
            // The list is cleared and refilled rather than reassigned, so the same list object
            // handed to the view stays in use.
            lstSource.clear();
            lstSource.addAll(lstData);
            mIView.loadAllNews(lstSource);
            mIView.setBlankViewGroupStatus(lstSource.size() == 0);
        }

        @Override
        public void onLoadCollectionNewsFail(Throwable throwable)
        {
            mIView.getNewsFail(throwable.getLocalizedMessage());
        }
    }

    private class CancelCollectionsCallBack implements CollectionNVDataSource.CancelCollectNewsCallback
    {
        /**
         * Index captured when the delete was requested. The item is looked up again by id when
         * the request succeeds, and its current index is used to remove it and to notify the view.
         */
        int position;
        /**
         * The id is taken when the request starts, so the success handler can find the item even
         * if the list changed in between.
         */
        long newsId;

        private CancelCollectionsCallBack(int position)
        {
            this.position = position;
            this.newsId = lstSource.get(position).getId();
        }

        @Override
        public void onCancelCollectSuccess()
        {
            int index = -1;
            for (int i = 0; i < lstSource.size(); i++)
            {
                if (lstSource.get(i).getId() == newsId)
                {
                    index = i;
                    break;
                }
            }
            // If the item is already gone, for example after a reload that dropped it, nothing is
            // removed and the view is not told.
            if (index < 0)
            {
                return;
            }
            lstSource.remove(index);
            mIView.deleteItem(index);
            if (lstSource.size() == 0)
            {
                mIView.setBlankViewGroupStatus(true);
            }
        }

        @Override
        public void onCancelCollectFail(Throwable throwable)
        {
            mIView.getNewsFail(throwable.getLocalizedMessage());
        }
    }

}
