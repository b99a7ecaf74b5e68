/*
 * Contract for sending share content to a given social type.
 */
package com.sohu.auto.sohuauto.modules.social;

import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;

public interface IShare {
    void share(SocialType type, ShareContent content);
}
