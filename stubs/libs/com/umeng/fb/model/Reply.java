// Stand-in for Umeng feedback (com.umeng.fb, discontinued SDK), which is not served here.
package com.umeng.fb.model;

/** One message of a feedback conversation. */
public class Reply {
    final String content;

    Reply(String content) {
        this.content = content;
    }
}
