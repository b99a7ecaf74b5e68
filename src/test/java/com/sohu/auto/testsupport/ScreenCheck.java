/*
 * Lists, as readable messages, the controls and texts of a view tree that a user could not use.
 * These are views that have an id and are clickable or show text. faults walks the tree and checks
 * each such view in a fixed order: zero size, then lying outside the root when no scrolling view
 * holds it, then a clickable view showing nothing, then being covered. The covered check and tap
 * share one hit test, target, which finds the topmost clickable view at a point. isWithin then
 * accepts a hit on the view itself or on one of its descendants. tap sends a real down and up at
 * the view's middle and runs the main looper.
 */
package com.sohu.auto.testsupport;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user can't use on a shown screen: each shown control (a clickable view) or text of the code's
 * own ids that is 0 px, lies off the window where nothing scrolls it in, or that a touch at its middle
 * doesn't reach because another view takes it.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /**
     * The root is both where the walk starts and the frame for the off-screen check; an empty list
     * means nothing was found.
     */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        walk(root, root, false, out);
        return out;
    }

    private static void walk(View root, View view, boolean scrolled, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have a negative id and are never checked, but their children still
        // are.
        boolean used = view.getId() > 0 && (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0);
        if (used) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = name(view);
            // The checks are exclusive: each view gets at most one message, the first that
            // applies.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                out.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                out.add(name + " lies off the screen at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
            } else if (view.isClickable() && blank(view)) {
                out.add(name + " shows nothing to touch");
            } else if (view.isClickable()) {
                Rect shown = new Rect();
                if (view.getGlobalVisibleRect(shown)) {
                    View target = target(root, shown.centerX(), shown.centerY());
                    // A hit on a clickable child of the view counts as reaching the view.
                    if (target != null && !isWithin(target, view)) {
                        out.add(name + " is covered by " + name(target));
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling container is met, the flag stays true for every view below it, so
            // none of them is checked for lying off the screen.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(root, group.getChildAt(i), scrolls, out);
            }
        }
    }

    /** Touches the middle of a shown view as a finger would; fails where the touch doesn't reach it. */
    public static void tap(View view) {
        Rect shown = new Rect();
        // Fails if the view or an ancestor is not visible, or if no part of it is on screen.
        assertTrue(name(view) + " is not shown", view.isShown() && view.getGlobalVisibleRect(shown));
        View root = view.getRootView();
        View target = target(root, shown.centerX(), shown.centerY());
        assertTrue(name(view) + " is not reached by a touch", target != null && isWithin(target, view));
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, which the view treats as a tap rather than a
        // long press.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.centerX(), shown.centerY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the touch posted to the main looper, such as the click itself, before tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A control with no background, picture or word. */
    private static boolean blank(View view) {
        if (view.getBackground() != null) {
            return false;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Any compound drawable counts as something to touch, even when the text is empty.
            for (Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return false;
                }
            }
            return text.length() == 0;
        }
        return false;
    }

    /** The view that a touch at this point of the window goes to: the topmost clickable one there. */
    private static View target(View view, int x, int y) {
        // Children are tried last to first, since later children are drawn on top, and the deepest
        // clickable view wins. Only child order decides what lies on top; elevation and z order
        // are not considered. A group that is not clickable returns null, so the search goes on to
        // its earlier siblings.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = target(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * A view counts as within itself; the walk stops at the first parent that is not a View, such
     * as the view root.
     */
    private static boolean isWithin(View view, View ancestor) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the class and the id's resource name, for example "TextView #tv_title", or the raw
     * number when the id has no resource name.
     */
    private static String name(View view) {
        String id;
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            id = String.valueOf(view.getId());
        }
        return view.getClass().getSimpleName() + " #" + id;
    }
}
