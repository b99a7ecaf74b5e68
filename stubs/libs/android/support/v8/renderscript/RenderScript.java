// Stand-in for the RenderScript support library (android.support.v8.renderscript, SDK build-tools jar), delegating to android.renderscript.
package android.support.v8.renderscript;

import android.content.Context;

/** A RenderScript context: wraps the framework's android.renderscript.RenderScript. */
public class RenderScript {
    final android.renderscript.RenderScript mRS;

    private RenderScript(android.renderscript.RenderScript rs) {
        mRS = rs;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }
}
