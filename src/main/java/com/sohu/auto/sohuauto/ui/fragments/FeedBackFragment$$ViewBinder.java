/*
 * Wires a FeedBackFragment to its inflated views. bind finds each required view by id through the
 * Finder and casts it into the fragment's fields. It then attaches debouncing click listeners: the
 * commit button calls onClick and the back arrow calls toBack. The returned InnerUnbinder keeps
 * both clicked views so that unbind can detach their listeners and null the fields. It works once;
 * a second call throws IllegalStateException.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class FeedBackFragment$$ViewBinder<T extends FeedBackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.feedback_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.feedback_contact_Information, "field 'etContactInfo'");
    target.etContactInfo = finder.castView(view, R.id.feedback_contact_Information, "field 'etContactInfo'");
    // This one view serves both the tvCommit field and the onClick listener, so it is kept in
    // commitView for unbinding.
    view = finder.findRequiredView(source, R.id.feedback_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.feedback_commit, "field 'tvCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back arrow has no field, so the unbinder's backView is the only reference that lets its
    // listener be removed later.
    view = finder.findRequiredView(source, R.id.iv_feedback_back, "method 'toBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedBackFragment> implements Unbinder {
    private T target;

    View commitView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call is what makes unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etFeedbackContent = null;
      target.etContactInfo = null;
      commitView.setOnClickListener(null);
      target.tvCommit = null;
      backView.setOnClickListener(null);
    }
  }
}
