/*
 * Checked exception type with an optional message. It adds no fields or behavior.
 */
package com.sohu.auto.base.utils.Security;

public class XPosedFoundException  extends Exception {
    public XPosedFoundException() {
        super();
    }

    public XPosedFoundException(String message) {
        super(message);
    }
}
