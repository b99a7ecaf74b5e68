/*
 * Holds the SDK's settings as three mutable public groups (UI colours and list layout, login
 * choices, and comment settings), each preset with defaults that callers overwrite in place. The
 * groups are non-static inner classes, so each instance belongs to a Config and is created by the
 * field initialisers here.
 */
package com.sohu.cyan.android.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class Config {

    public UI ui = new UI();

    public Login login = new Login();

    public CommentSettings comment = new CommentSettings();

    /**
     * Colour fields are packed ARGB ints; the first two are built with Color.rgb, which sets full
     * alpha.
     */
    public class UI {
        public int toolbar_bg = Color.rgb(0xfa, 0xfa, 0xfa);
        public int toolbar_border = Color.rgb(0xed, 0xed, 0xed);
        public int toolbar_btn = -8355712;
        public int before_clk = 1350598784;
        public int list_title = -11040598;
        public int after_clk = -11040598;
        public int login_bg = -1;
        public int login_btn = -11040598;
        public int login_btn_text = -1;
        public int login_input = -1;
        public int login_input_text = -16777216;
        public int edit_cmt_bg = -1;
        public String style = "floor";
        public String order = "time_desc";
        public int depth = 0;
        public int sub_size = 0;

    }

    public class Login {
        public boolean SSOLogin = false;
        public String SSO_Assets_ICon ="";
        /**
         * Activity class to open for login; it stays null until a caller sets one.
         */
        public Class<? extends Activity> loginActivityClass = null;
        public boolean QQ = true;
        public boolean SINA = true;
        public boolean SOHU = true;
        public boolean Custom_oauth_login = false;
        public View.OnClickListener QQ_btn_listerner = null;
        public View.OnClickListener SINA_btn_listerner = null;
    }

    public class CommentSettings {
        public boolean showScore = false;
        public boolean uploadFiles = false;
        public boolean useFace = true;
        public String anonymous_token = null;
        /**
         * Default list sizes: 50 hot comments, 10 latest, and 10 per page.
         */
        public int hotssize = 50;
        public int latestsize = 10;
        public int pagesize = 10;
    }
}
