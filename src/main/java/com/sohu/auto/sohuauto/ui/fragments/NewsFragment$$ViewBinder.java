/*
 * Binds views from the news fragment's layout onto the fragment's fields and wires five clickable
 * views to its handler methods, returning an unbinder that undoes both. bind looks up each
 * required view by id in the source and casts it for the fields. For each clickable view it stores
 * the view in the unbinder, so the listener can be cleared later. The unbinder holds the target
 * until unbind is called once, and a second call throws. createUnbinder is the hook that lets a
 * subclass supply its own unbinder.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.views.LoadingView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails the whole
     * bind instead of leaving a null field; the quoted string names the field or method in that
     * failure message.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_news_fragment_news_cover, "field 'ivNewsCover'");
        target.ivNewsCover = finder.castView(view, R.id.iv_news_fragment_news_cover, "field 'ivNewsCover'");
        view = finder.findRequiredView(source, R.id.rl_news_fragment_web_container, "field 'rlWebContainer'");
        target.rlWebContainer = finder.castView(view, R.id.rl_news_fragment_web_container, "field 'rlWebContainer'");
        view = finder.findRequiredView(source, R.id.iv_news_fragment_favorite, "field 'ivFavorite' and method 'favorite'");
        target.ivFavorite = finder.castView(view, R.id.iv_news_fragment_favorite, "field 'ivFavorite'");
        // The view is kept on the unbinder so unbind can detach its click listener, since the
        // fragment field is nulled and cannot be relied on for that.
        unbinder.favoriteView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls favorite() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.favorite();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_news_net_error, "field 'rlNetError' and method 'reLoad'");
        target.rlNetError = finder.castView(view, R.id.rl_news_net_error, "field 'rlNetError'");
        unbinder.netErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.reLoad();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_news_loading_anim, "field 'ivLoading'");
        target.ivLoading = finder.castView(view, R.id.iv_news_loading_anim, "field 'ivLoading'");
        // Back, comment and share have no field on the fragment, so only the listener is attached
        // and the view is remembered for unbind.
        view = finder.findRequiredView(source, R.id.iv_news_fragment_back, "method 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_news_fragment_comment, "method 'comment'");
        unbinder.commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.comment();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_news_fragment_share, "method 'share'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.share();
            }
        });
        return unbinder;
    }

    /**
     * Kept separate from bind so a subclass can return an InnerUnbinder subclass that clears extra
     * bindings by overriding unbind(T).
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder {
        private T target;

        View favoriteView;
        View netErrorView;
        View backView;
        View commentView;
        View shareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the already-cleared check cannot be skipped; target is nulled afterwards, so a
         * second call throws IllegalStateException instead of touching released views.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the five bound fields and removes the five click listeners; the view references
         * are set by bind before the unbinder is returned, so none are null here.
         */
        protected void unbind(T target) {
            target.ivNewsCover = null;
            target.rlWebContainer = null;
            favoriteView.setOnClickListener(null);
            target.ivFavorite = null;
            netErrorView.setOnClickListener(null);
            target.rlNetError = null;
            target.ivLoading = null;
            backView.setOnClickListener(null);
            commentView.setOnClickListener(null);
            shareView.setOnClickListener(null);
        }
    }
}
