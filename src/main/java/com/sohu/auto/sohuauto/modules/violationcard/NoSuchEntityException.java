/*
 * Checked Throwable for a lookup that found nothing, carrying one fixed message.
 */
package com.sohu.auto.sohuauto.modules.violationcard;

public class NoSuchEntityException extends Throwable {

    public NoSuchEntityException() {
        super("查无结果");
    }
}
