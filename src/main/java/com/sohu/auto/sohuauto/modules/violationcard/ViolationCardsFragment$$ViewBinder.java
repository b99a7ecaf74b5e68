/*
 * Binds the three views declared in ViolationCardsFragment's layout into the fragment's fields,
 * and returns an unbinder that clears them again. bind looks up each view by id, casts it to the
 * field's type, and stores it on the target. createUnbinder is a protected hook, so a subclass can
 * supply an unbinder that clears more fields.
 */
package com.sohu.auto.sohuauto.modules.violationcard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class ViolationCardsFragment$$ViewBinder<T extends ViolationCardsFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required. The label string names the field in the error Butterknife
        // raises when the id is not in the inflated layout.
        view = finder.findRequiredView(source, R.id.account_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.account_viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.ll_account_fragment_car_info, "field 'violationInfo'");
        target.violationInfo = finder.castView(view, R.id.ll_account_fragment_car_info, "field 'violationInfo'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ViolationCardsFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind is rejected. The target is nulled below after its fields are
            // cleared, so a repeated call fails this check instead of touching the fragment again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.viewPager = null;
            target.indicator = null;
            target.violationInfo = null;
        }
    }
}
