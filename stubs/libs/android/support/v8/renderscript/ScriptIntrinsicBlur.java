// Stand-in for the RenderScript support library (android.support.v8.renderscript), delegating to android.renderscript.
package android.support.v8.renderscript;

/** The Gaussian blur intrinsic: wraps the framework's android.renderscript.ScriptIntrinsicBlur. */
public class ScriptIntrinsicBlur {
    private final android.renderscript.ScriptIntrinsicBlur mBlur;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur blur) {
        mBlur = blur;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(rs.mRS, e.mElement));
    }

    public void setRadius(float radius) {
        mBlur.setRadius(radius);
    }

    public void setInput(Allocation in) {
        mBlur.setInput(in.mAllocation);
    }

    public void forEach(Allocation out) {
        mBlur.forEach(out.mAllocation);
    }
}
