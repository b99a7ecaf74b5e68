/*
 * Subclass of the search-car AutoDialog that changes only the return type. Each chained setter
 * calls the parent setter and then returns this, typed as this class. Call chains started on this
 * type therefore keep this type to the end and can be assigned back without a cast.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.view.View;

/**
 * Old-version dialog: the same as modules.searchcar.component.AutoDialog (inherited from it); chained setters return this type.
 */
public class AutoDialog extends com.sohu.auto.sohuauto.modules.searchcar.component.AutoDialog {

    public AutoDialog(Context context) {
        super(context);
    }

    @Override
    public AutoDialog isTitleShow(boolean isTitleShow) {
        // The parent's return value is ignored, and returning this keeps the chain on the same
        // instance.
        super.isTitleShow(isTitleShow);
        return this;
    }

    @Override
    public AutoDialog isSubContentShow(boolean isSubContentShow) {
        super.isSubContentShow(isSubContentShow);
        return this;
    }

    @Override
    public AutoDialog withTitle(String title) {
        super.withTitle(title);
        return this;
    }

    @Override
    public AutoDialog withContent(String content, Integer gravity, Integer textColor) {
        // gravity and textColor are passed through unchanged as boxed values, and this class adds
        // no checks of its own.
        super.withContent(content, gravity, textColor);
        return this;
    }

    @Override
    public AutoDialog withSubContent(String subContent, Integer gravity, Integer textColor) {
        super.withSubContent(subContent, gravity, textColor);
        return this;
    }

    @Override
    public AutoDialog withRightButtonText(String text) {
        super.withRightButtonText(text);
        return this;
    }

    @Override
    public AutoDialog withRightButtonClick(View.OnClickListener listener) {
        super.withRightButtonClick(listener);
        return this;
    }

    @Override
    public AutoDialog withLeftButtonText(String text) {
        super.withLeftButtonText(text);
        return this;
    }

    @Override
    public AutoDialog withLeftButtonClick(View.OnClickListener listener) {
        super.withLeftButtonClick(listener);
        return this;
    }
}
