/*
 * Connects VideoDetailFragment's view fields and click handlers to views found in a source, and
 * returns an unbinder that undoes the wiring. bind looks up each id with Finder.findRequiredView
 * and casts it to the field's type with castView. For clickable ids it attaches a
 * DebouncingOnClickListener that forwards to a fragment method, and records that view on the
 * InnerUnbinder. Unbinding nulls the fragment's view fields and removes those listeners, and it
 * can run only once; a second call throws.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.views.NoScrollRecyclerView;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the binding in the error Finder reports when a required view is
    // missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.rl_sohu_video_fragment_video_layout, "field 'rlVideoContainer'");
    target.rlVideoContainer = (RelativeLayout) finder.castView(view, R.id.rl_sohu_video_fragment_video_layout, "field 'rlVideoContainer'");
    view = (View) finder.findRequiredView(source, R.id.iv_sohu_video_fragment_video_cover, "field 'ivVideoCover'");
    target.ivVideoCover = (ImageView) finder.castView(view, R.id.iv_sohu_video_fragment_video_cover, "field 'ivVideoCover'");
    view = (View) finder.findRequiredView(source, R.id.rl_sohu_video_fragment_action_bar, "field 'rlActionBar'");
    target.rlActionBar = (RelativeLayout) finder.castView(view, R.id.rl_sohu_video_fragment_action_bar, "field 'rlActionBar'");
    // This one view backs both a field and a click method, so its description names both.
    view = (View) finder.findRequiredView(source, R.id.iv_sohu_video_fragment_favorite, "field 'ivFavorite' and method 'favorite'");
    target.ivFavorite = (ImageView) finder.castView(view, R.id.iv_sohu_video_fragment_favorite, "field 'ivFavorite'");
    // The unbinder keeps its own reference because unbind needs the view to detach the listener.
    unbinder.viewFavorite = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so favorite is not fired twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_sohu_view_fragment_news, "field 'rlNewsLayout'");
    target.rlNewsLayout = (RelativeLayout) finder.castView(view, R.id.rl_sohu_view_fragment_news, "field 'rlNewsLayout'");
    view = (View) finder.findRequiredView(source, R.id.wv_sohu_video_fragment_web, "field 'wvNewsView'");
    target.wvNewsView = (WebView) finder.castView(view, R.id.wv_sohu_video_fragment_web, "field 'wvNewsView'");
    view = (View) finder.findRequiredView(source, R.id.rl_video_detail_net_error, "field 'rlNetError' and method 'reload'");
    target.rlNetError = (RelativeLayout) finder.castView(view, R.id.rl_video_detail_net_error, "field 'rlNetError'");
    unbinder.viewReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_sohu_video_fragment_recommend, "field 'rvRecommendVideos'");
    target.rvRecommendVideos = (NoScrollRecyclerView) finder.castView(view, R.id.rv_sohu_video_fragment_recommend, "field 'rvRecommendVideos'");
    view = (View) finder.findRequiredView(source, R.id.tv_sohu_video_fragment_recommend_title, "field 'tvRecommend'");
    target.tvRecommend = (TextView) finder.castView(view, R.id.tv_sohu_video_fragment_recommend_title, "field 'tvRecommend'");
    view = (View) finder.findRequiredView(source, R.id.v_sohu_video_fragment_divider, "field 'vDivider'");
    // vDivider is declared as a plain View, so no cast is needed.
    target.vDivider = view;
    // The play, back and share views back only methods and no fields, so the unbinder's saved
    // reference is the only way to reach them later.
    view = (View) finder.findRequiredView(source, R.id.rl_sohu_video_fragment_play, "method 'play'");
    unbinder.viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_sohu_video_fragment_back, "method 'back'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_sohu_video_fragment_share, "method 'share'");
    unbinder.viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The caller must keep this unbinder; it is the only handle for clearing the bindings.
    return unbinder;
  }

  /** Creates an unbinder for the target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the five views that carry click listeners, so bindings can be released
   * after the fragment's fields are gone.
   */
  protected static class InnerUnbinder<T extends VideoDetailFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; the null check in unbind() uses it to allow only one
     * release.
     */
    private T target;

    View viewPlay;

    View viewBack;

    View viewFavorite;

    View viewShare;

    View viewReload;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call fails here instead of clearing an already cleared fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and makes any later unbind() call hit the
      // guard above.
      target = null;
    }

    /**
     * Listeners are removed through the unbinder's saved views, not the fragment's fields. This
     * covers the views that have no field, and it still works after those fields have been nulled.
     */
    protected void unbind(T target) {
      target.rlVideoContainer = null;
      target.ivVideoCover = null;
      target.rlActionBar = null;
      viewFavorite.setOnClickListener(null);
      target.ivFavorite = null;
      target.rlNewsLayout = null;
      target.wvNewsView = null;
      viewReload.setOnClickListener(null);
      target.rlNetError = null;
      target.rvRecommendVideos = null;
      target.tvRecommend = null;
      target.vDivider = null;
      viewPlay.setOnClickListener(null);
      viewBack.setOnClickListener(null);
      viewShare.setOnClickListener(null);
    }
  }
}
