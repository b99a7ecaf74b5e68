// Stand-in for the RenderScript support library (android.support.v8.renderscript), delegating to android.renderscript.
package android.support.v8.renderscript;

/** The type of an allocation: wraps the framework's android.renderscript.Type. */
public class Type {
    final android.renderscript.Type mType;

    Type(android.renderscript.Type type) {
        mType = type;
    }
}
