/*
 * Declares the view and presenter pair for a car model summary page. The presenter supplies trims
 * filtered by year, city-dependent dealers, favorite and compare actions, and share content. The
 * view is given title, banner, price range, score, rankings, trims and dealers, and navigates to
 * enquiry, calculator and trim screens by id or trim.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.social.ShareContent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public interface ModelSummaryContract {

    interface IView extends BaseView<IPresenter> {
        void setTitle(String title);

        void setBannerImage(String bannerImage);

        void setReferencedPrice(Float minPrice, Float maxPrice);

        void setOwnerScore(Float score);

        void setPictureCount(Integer capacity);

        void setTrimYears(List<Integer> trimYears);

        /**
         * LinkedHashMap keeps its keys in insertion order, so trims grouped by key are listed in
         * the order the presenter inserted them. The string set is passed alongside the map.
         */
        void setTrims(LinkedHashMap<String, List<Trim>> trimsByYear, Set<String> stringSet);

        void setCompareTrimCount(Integer selectedCount);

        /**
         * Takes two flags: the favorite state and a separate doFavor flag.
         */
        void setFavor(boolean isFavorite, boolean doFavor);

        void setDealers(List<ModelDealer> dealers);

        void setSameLevelRank(String sameLeveRLank);

        /**
         * The rank text comes with a separate tooltip string for the view to show.
         */
        void setMidRank(String midRank, String midRankTooltip);

        /**
         * 开始加载
         */
        void startLoad();

        /**
         * 结束加载
         */
        void stopLoad();

        void resetCity(String cityName, String cityId);

        void toEnquirePriceActivity(String id);

        void toCalculatorActivity(String id);

        void compareTrim(Trim trim);

        void toTrimActivity(Trim trim);
    }

    interface IPresenter extends BasePresenter {
        void resume();

        void getTrimsByYear(Integer year);

        /**
         * Takes the city name before the id, the reverse of the changeCity order used in the
         * dealer contracts.
         */
        void changeCity(String cityName, String cityId);

        void favor();

        void compare(Trim trim);

        ShareContent getShareContent();

        Trim getDefaultTrim();

        String getCarSize();

        String getBodyMode();

        String getModelID();
    }
}
