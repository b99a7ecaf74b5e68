/*
 * Declares the brand/model browser contract: the presenter loads grouped root brands or one
 * brand's models, and the view displays them.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface GarageContract {
    interface Presenter extends BasePresenter {
        void loadRootBrands();

        void loadModelByBrand(Brand brand);
    }

    interface View extends BaseView<Presenter> {
        void showRootBrands(List<BrandGroup> brandGroups);

        /**
         * The brand is passed back together with its model groups, so the view knows which brand
         * the groups belong to.
         */
        void showModels(Brand brand, List<ModelGroup> modelGroups);
    }
}
