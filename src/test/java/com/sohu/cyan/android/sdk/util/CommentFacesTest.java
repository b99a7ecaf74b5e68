package com.sohu.cyan.android.sdk.util;

import android.text.Spanned;
import android.text.style.ImageSpan;

import com.sohu.auto.news.comment.CyanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A comment's face markup "[/name]" is shown as the face's picture; unknown names and plain text
 * stay text. Characters the comment service does not take are left out of a posted comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentFacesTest {

    @Test
    public void knownFacesBecomePictures() {
        CharSequence shown = CyanHelper.unmaskEmoji(RuntimeEnvironment.getApplication(), "好[/微笑]车[/不存在][/赞]");
        Spanned spanned = (Spanned) shown;
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, spanned.getSpanStart(spans[0]));
        assertEquals(6, spanned.getSpanEnd(spans[0]));
        assertEquals("好[/微笑]车[/不存在][/赞]", shown.toString());
    }

    @Test
    public void postedCommentsDropCharactersOutsideTheBasicPlane() {
        assertEquals("好车！", FaceConversionUtil.filterEmoji("好\uD83D\uDE00车！"));
    }
}
