/*
 * Turns face markup in comment text into inline pictures. getFileText loads the name-to-path list
 * from assets into the shared static emojis list. getExpressionString scans the text for "[/name]"
 * and looks each name up in that list with find. For known names, load reads the picture and
 * scaled sizes it to a 20 dp square for an ImageSpan over the markup. addFace does the same for
 * one given asset path, and filterEmoji strips characters that need two UTF-16 units.
 */
package com.sohu.cyan.android.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.sohu.cyan.android.sdk.entity.ChatEmoji;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The faces of comments: a comment writes a face as "[/name]"; the faces are listed in the assets
 * file cyan/emoji.txt, one "name=picture path" a line.
 */
public class FaceConversionUtil {
    private static final String EMOJI_LIST = "cyan/emoji.txt";
    /**
     * Group 1 is the text between "[/" and "]" and may not itself contain brackets, so "[/smile]"
     * yields "smile" while "[/a[b]" does not match.
     */
    private static final Pattern FACE = Pattern.compile("\\[/([^\\[\\]]+)\\]");

    /** The faces read by getFileText, in their order. */
    public static List<ChatEmoji> emojis = new ArrayList<>();

    /** Reads the list of faces from the assets (once). */
    public static synchronized void getFileText(Context context) {
        // Loading happens only while the list is empty, so a missing or empty assets file is read
        // again on every later call.
        if (!emojis.isEmpty()) {
            return;
        }
        List<ChatEmoji> list = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(EMOJI_LIST), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    // A line splits at its first '=' into name and path, both trimmed: "smile =
                    // face/smile.png" gives name "smile" and path "face/smile.png". Lines without
                    // '=' or starting with it are skipped.
                    if (eq > 0) {
                        list.add(new ChatEmoji(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.w("cyan", "no face list in assets: " + EMOJI_LIST);
        }
        // The list is swapped in whole after reading, so a read failure leaves an empty list and
        // not a partial one.
        emojis = list;
    }

    /** The text with each known "[/name]" shown as its picture. */
    public static SpannableString getExpressionString(String content, Context context) {
        SpannableString spannable = new SpannableString(content);
        if (emojis.isEmpty()) {
            getFileText(context);
        }
        Matcher matcher = FACE.matcher(content);
        while (matcher.find()) {
            ChatEmoji emoji = find(matcher.group(1));
            // Markup whose name is not in the list stays as plain text.
            if (emoji == null) {
                continue;
            }
            Bitmap bitmap = load(context, emoji.getPath());
            if (bitmap != null) {
                // The span covers the whole match, brackets included, so the markup characters are
                // drawn as the picture.
                spannable.setSpan(new ImageSpan(context, scaled(context, bitmap)), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The face markup text shown as the picture at the assets path. */
    public static SpannableString addFace(Context context, String path, String text) throws IOException {
        // Unlike load, a missing asset here is thrown to the caller as IOException instead of
        // giving null.
        InputStream in = context.getResources().getAssets().open(path);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        SpannableString spannable = new SpannableString(text);
        // If the stream does not decode to a bitmap, the text is returned without a span.
        if (bitmap != null) {
            spannable.setSpan(new ImageSpan(context, scaled(context, bitmap)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The text without characters outside the basic plane (emoji the comment service does not take). */
    public static String filterEmoji(String content) {
        if (content == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); ) {
            int cp = content.codePointAt(i);
            // Characters outside the basic plane take two chars and are dropped: for a smiley at
            // U+1F600, charCount is 2, nothing is appended, and i moves past both halves. An
            // unpaired surrogate counts as one char and is kept.
            if (Character.charCount(cp) == 1) {
                sb.append((char) cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static ChatEmoji find(String name) {
        for (ChatEmoji emoji : emojis) {
            if (emoji.getName().equals(name)) {
                return emoji;
            }
        }
        return null;
    }

    private static Bitmap load(Context context, String path) {
        try {
            InputStream in = context.getResources().getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap scaled(Context context, Bitmap bitmap) {
        // 20 dp becomes 40 px at density 2.0; the picture is stretched to a square whatever its
        // aspect ratio.
        int size = WidgetUtil.dip2px(context, 20);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
