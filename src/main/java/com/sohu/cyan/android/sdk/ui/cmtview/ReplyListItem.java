/*
 * Builds a reply row in code: a header of avatar, nickname and time, then the title and the
 * replied text, then a bordered footer holding the reply text. The three texts are
 * ExpandableTextViews, so each shows up to six lines and unfolds on tap. The root uses
 * AbsListView.LayoutParams so a ListView adapter can return the row directly, and the views are
 * filled by their ListItem ids.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * A row of the replies list: avatar (USER_ID), nickname (NICKNAME_ID) and time (TIME), the page
 * title (TITLE_ID), the replied text (REPLY_ID) and a footer (FOOT_LAYOUT) holding the reply text
 * (CONTENT_ID) and, added later, its attachment. Ids are those of ListItem.
 */
public class ReplyListItem extends LinearLayout {

    public ReplyListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = WidgetUtil.dip2px(context, 10);
        // The bottom padding is 0 because the footer's bottom margin already spaces the rows.
        setPadding(pad, pad, pad, 0);

        RelativeLayout header = new RelativeLayout(context);
        ImageView user = new ImageView(context);
        // RelativeLayout rules point to siblings by id, so the avatar and nickname ids must be set
        // before the rules that name them, and must differ within the header.
        user.setId(ListItem.USER_ID);
        int size = WidgetUtil.dip2px(context, 30);
        RelativeLayout.LayoutParams lpu = new RelativeLayout.LayoutParams(size, size);
        lpu.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.addView(user, lpu);

        TextView nickname = new TextView(context);
        nickname.setId(ListItem.NICKNAME_ID);
        nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nickname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpn.setMargins(pad, 0, 0, 0);
        // The nickname sits right of the 30 dp avatar, with a left gap of pad.
        lpn.addRule(RelativeLayout.RIGHT_OF, ListItem.USER_ID);
        header.addView(nickname, lpn);

        TextView time = new TextView(context);
        time.setId(ListItem.TIME);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        time.setTextColor(Color.GRAY);
        RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The time sits under the nickname and lines up with its left edge.
        lpt.addRule(RelativeLayout.BELOW, ListItem.NICKNAME_ID);
        lpt.addRule(RelativeLayout.ALIGN_LEFT, ListItem.NICKNAME_ID);
        header.addView(time, lpt);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ExpandableTextView title = new ExpandableTextView(context);
        // ListHead gives its title the same TITLE_ID; an id only has to be unique inside one row
        // for findViewById to work.
        title.setId(ListItem.TITLE_ID);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ExpandableTextView replied = new ExpandableTextView(context);
        // PopWindow's button also uses REPLY_ID; here it marks the text being replied to.
        replied.setId(ListItem.REPLY_ID);
        addView(replied, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        BorderLineLinearLayout footer = new BorderLineLinearLayout(context, 3);
        footer.setId(ListItem.FOOT_LAYOUT);
        footer.setOrientation(VERTICAL);
        // The attachment mentioned above is added into this footer, under the reply text, because
        // of its vertical orientation.
        ExpandableTextView content = new ExpandableTextView(context);
        content.setId(ListItem.CONTENT_ID);
        footer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lpf = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // pad above and below keeps the bordered footer apart from the replied text and from the
        // next row.
        lpf.setMargins(0, pad, 0, pad);
        addView(footer, lpf);
    }
}
