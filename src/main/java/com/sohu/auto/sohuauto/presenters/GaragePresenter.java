/*
 * Builds the brand and model lists for the garage screen. The constructor registers itself with
 * the view, start triggers the brand load, and each repository callback passes its result straight
 * to the view. Brands are shown with an extra leading group built from a fixed list of popular
 * names, followed by the repository's groups unchanged.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.GarageContract;
import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.repository.GarageRepository;
import com.sohu.auto.sohuauto.repository.idataresource.GarageDataSource;

import java.util.ArrayList;
import java.util.List;

public class GaragePresenter implements GarageContract.Presenter {
    private GarageRepository mGarageRepository;

    private GarageContract.View mGarageView;


    public GaragePresenter(GarageRepository mGarageRepository,GarageContract.View mGarageView) {
        this.mGarageRepository = mGarageRepository;
        this.mGarageView = mGarageView;
        mGarageView.setPresenter(this);
    }

    /**
     * The order here sets the order of the leading group. A name that matches no loaded brand is
     * skipped, and a name matched by several brands adds each of them.
     */
    private static final String[] HOT_BRAND_NAME = {"奥迪", "大众", "奔驰", "宝马", "丰田", "日产", "福特", "本田", "现代", "别克", "标致", "雪铁龙"};


    @Override
    public void start() {
        loadRootBrands();
    }

    @Override
    public void loadRootBrands() {
        mGarageRepository.getRootBrands(new GarageDataSource.GetRootBrandsCallback() {
            @Override
            public void onRootBrandsLoaded(List<BrandGroup> brandGroups) {
                List<BrandGroup> showBrandGroups = new ArrayList<>();
                // 插入热门品牌分组
                BrandGroup brandGroup = new BrandGroup();
                brandGroup.setFirstLetter("热");
                List<Brand> brands = new ArrayList<>();
                // The outer loop runs over the names, which keeps the fixed order. Brands found
                // here also stay in their own letter groups, so they appear twice in the shown
                // list.
                for (String hbn : HOT_BRAND_NAME) {
                    for (BrandGroup bg : brandGroups) {
                        for (Brand b : bg.getBrands()) {
                            if (hbn.equals(b.getName())) {
                                brands.add(b);
                            }
                        }
                    }
                }
                brandGroup.setBrands(brands);
                showBrandGroups.add(brandGroup);
                showBrandGroups.addAll(brandGroups);

                mGarageView.showRootBrands(showBrandGroups);
            }
        });
    }

    @Override
    public void loadModelByBrand(final Brand brand) {
        mGarageRepository.getBrandModels(brand.getId(), new GarageDataSource.GetModelCallback() {
            @Override
            public void onModelLoaded(List modelGroups) {
                mGarageView.showModels(brand, modelGroups);
            }
        });
    }
}
