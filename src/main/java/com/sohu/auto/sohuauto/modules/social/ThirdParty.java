/*
 * Builds a helper bound to an activity and a social type, then routes login and share requests to
 * the matching platform client. with creates the helper. login and share each pick a client from
 * the stored type and return the same helper, so calls can be chained. An unsupported type, null
 * content or a null callback makes the call do nothing.
 */
package com.sohu.auto.sohuauto.modules.social;

import com.sohu.auto.social.SocialType;

import android.app.Activity;

import com.sohu.auto.sohuauto.modules.social.third.ClipBoard;
import com.sohu.auto.sohuauto.modules.social.third.ThirdAuthAdapter;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.third.Sina;
import com.sohu.auto.social.third.Tencent;
import com.sohu.auto.social.third.WeChat;

public class ThirdParty {

    private Activity mActivity;

    private SocialType mType;

    private ThirdParty(Activity activity, SocialType type) {
        mActivity = activity;
        mType = type;
    }

    public static ThirdParty with(Activity activity, SocialType type) {
        return new ThirdParty(activity, type);
    }

    /**
     * Only WECHAT and SINA produce a login client. With any other type, or with a null callback,
     * login is skipped and the callback never fires.
     */
    public ThirdParty login(ILogin.TokenCallback callback) {
        ILogin login = null;
        if (SocialType.WECHAT.equals(mType)) {
            login = new ThirdAuthAdapter(WeChat.getInstance(mActivity));
        } else if (SocialType.SINA.equals(mType)) {
            login = new ThirdAuthAdapter(Sina.getInstance(mActivity));
        }
        if (!checkNull(login) && !checkNull(callback)) {
            login.login(callback);
        }
        return this;
    }

    /**
     * QQ and QZONE share one Tencent client, and WECHAT and MOMENT share one WeChat client. In
     * every case the stored type is passed to share along with the content.
     */
    public ThirdParty share(ShareContent content) {
        IShare third = null;
        if (!checkNull(content)) {
            if (SocialType.CLIPBOARD.equals(mType)) {
                third = ClipBoard.getInstance(mActivity);
            } else if (SocialType.QQ.equals(mType) || SocialType.QZONE.equals(mType)) {
                third = new ThirdAuthAdapter(Tencent.getInstance(mActivity));
            } else if (SocialType.WECHAT.equals(mType) || SocialType.MOMENT.equals(mType)) {
                third = new ThirdAuthAdapter(WeChat.getInstance(mActivity));
            } else if (SocialType.SINA.equals(mType)) {
                third = new ThirdAuthAdapter(Sina.getInstance(mActivity));
            }
            if (!checkNull(third)) {
                third.share(mType, content);
            }
        }
        return this;
    }

    private static boolean checkNull(Object object) {
        return object == null;
    }
}
