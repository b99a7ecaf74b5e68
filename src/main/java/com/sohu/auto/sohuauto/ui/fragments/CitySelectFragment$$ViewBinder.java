/*
 * Connects a CitySelectFragment to its inflated layout and undoes that link later. bind() looks up
 * each required view by id, casts it into the matching field of the target, and attaches click
 * listeners that call the target's complete() and goBack(). The views that carry listeners are
 * also kept on the returned unbinder, which unbind() uses to detach the listeners and clear the
 * fields.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.widgets.SelectedCitiesView;

public class CitySelectFragment$$ViewBinder<T extends CitySelectFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each view given a click listener can
        // be recorded on it for later detachment.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is absent from source, and the quoted description is
        // what appears in that failure message.
        view = finder.findRequiredView(source, R.id.ll_select_city_fragment_progress, "field 'llProvinceLoadProgress'");
        target.llProvinceLoadProgress = finder.castView(view, R.id.ll_select_city_fragment_progress, "field 'llProvinceLoadProgress'");
        view = finder.findRequiredView(source, R.id.dl_city_select_fragment, "field 'dlCitySelectContent'");
        target.dlCitySelectContent = finder.castView(view, R.id.dl_city_select_fragment, "field 'dlCitySelectContent'");
        view = finder.findRequiredView(source, R.id.cv_city_select_fragment_selected_cities, "field 'cvSelectedCitiesView'");
        target.cvSelectedCitiesView = finder.castView(view, R.id.cv_city_select_fragment_selected_cities, "field 'cvSelectedCitiesView'");
        view = finder.findRequiredView(source, R.id.lv_city_select_fragment_provinces, "field 'lvProvinces'");
        target.lvProvinces = finder.castView(view, R.id.lv_city_select_fragment_provinces, "field 'lvProvinces'");
        view = finder.findRequiredView(source, R.id.tv_city_select_fragment_drawer_title, "field 'tvDrawerTitle'");
        target.tvDrawerTitle = finder.castView(view, R.id.tv_city_select_fragment_drawer_title, "field 'tvDrawerTitle'");
        view = finder.findRequiredView(source, R.id.lv_city_select_fragment_drawer_content, "field 'lvCities'");
        target.lvCities = finder.castView(view, R.id.lv_city_select_fragment_drawer_content, "field 'lvCities'");
        // This one view fills the tvComplete field and also receives the click handler, so the
        // description names both the field and the method.
        view = finder.findRequiredView(source, R.id.tv_city_select_complete, "field 'tvComplete' and method 'complete'");
        target.tvComplete = finder.castView(view, R.id.tv_city_select_complete, "field 'tvComplete'");
        // Kept so unbind can remove the listener; the debouncing listener drops a repeat click
        // that comes too soon after the first, so complete() is not run twice.
        unbinder.completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
        // The back view has no field on the target and is found only to wire goBack(), so the
        // unbinder's reference is the only handle to it.
        view = finder.findRequiredView(source, R.id.iv_city_select_back, "method 'goBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind() runs, plus the two clickable views, since one has no target
     * field and the other's field is cleared during unbinding.
     */
    protected static class InnerUnbinder<T extends CitySelectFragment> implements Unbinder {
        private T target;

        View completeView;

        View backView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target after the first unbind makes any second call fail here instead of
            // touching fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.llProvinceLoadProgress = null;
            target.dlCitySelectContent = null;
            target.cvSelectedCitiesView = null;
            target.lvProvinces = null;
            target.tvDrawerTitle = null;
            target.lvCities = null;
            // Listeners are removed through the saved views rather than target fields, because the
            // target has no field for the back view.
            completeView.setOnClickListener(null);
            target.tvComplete = null;
            backView.setOnClickListener(null);
        }
    }
}
