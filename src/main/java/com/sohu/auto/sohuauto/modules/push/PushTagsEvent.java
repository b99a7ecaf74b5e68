/*
 * Carries a tag list from PushManager's tag reads to EventBus subscribers.
 */
package com.sohu.auto.sohuauto.modules.push;

import java.util.List;

public class PushTagsEvent {

    public List<String> tags;

    public PushTagsEvent(List<String> tags) {
        this.tags = tags;
    }
}
