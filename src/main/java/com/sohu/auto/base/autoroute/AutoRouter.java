/*
 * The private constructor blocks instances, and inherited static calls such as getInstance return
 * RouterManager's shared instance.
 */
package com.sohu.auto.base.autoroute;

/**
 * RouterManager 的另一个名字, 调用方式相同。
 */
public final class AutoRouter extends RouterManager {
    private AutoRouter() {
    }
}
