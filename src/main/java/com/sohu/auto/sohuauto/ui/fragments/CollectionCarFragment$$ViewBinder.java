/*
 * Binds the two views that CollectionCarFragment uses through ButterKnife. bind looks up each
 * required view by id in the source, casts it, stores it in the matching target field, and returns
 * an unbinder. That unbinder keeps the target until unbind is called, then nulls both view fields
 * and drops the target.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class CollectionCarFragment$$ViewBinder<T extends CollectionCarFragment> implements ViewBinder<T> {

    /**
     * Keeps the bound fragment so its view fields can be cleared later; target becomes null after
     * the first unbind.
     */
    protected static class InnerUnbinder<T extends CollectionCarFragment> implements Unbinder {
        private T target;

        protected void unbind(T t) {
            t.rvCollectionCars = null;
            t.rlBlankView = null;
        }

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws because the target was nulled by the first, so each binding can be
         * released only once.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with this field description when the id is absent from the
        // source, so the field is never left null after a successful bind.
        View view = (View) finder.findRequiredView(source, R.id.rv_collection_models, "field 'rvCollectionCars'");
        target.rvCollectionCars = (RecyclerView) finder.castView(view, R.id.rv_collection_models, "field 'rvCollectionCars'");
        view = (View) finder.findRequiredView(source, R.id.ll_collection_car_blank, "field 'rlBlankView'");
        target.rlBlankView = (LinearLayout) finder.castView(view, R.id.ll_collection_car_blank, "field 'rlBlankView'");
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }
}
