// Stand-in for the RenderScript support library (android.support.v8.renderscript), delegating to android.renderscript.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/** Memory for a script: wraps the framework's android.renderscript.Allocation. */
public class Allocation {
    public static final int USAGE_SCRIPT = android.renderscript.Allocation.USAGE_SCRIPT;

    public enum MipmapControl {
        MIPMAP_NONE(android.renderscript.Allocation.MipmapControl.MIPMAP_NONE);

        final android.renderscript.Allocation.MipmapControl mControl;

        MipmapControl(android.renderscript.Allocation.MipmapControl control) {
            mControl = control;
        }
    }

    final android.renderscript.Allocation mAllocation;

    private Allocation(android.renderscript.Allocation allocation) {
        mAllocation = allocation;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        return new Allocation(android.renderscript.Allocation.createFromBitmap(rs.mRS, b, mips.mControl, usage));
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(android.renderscript.Allocation.createTyped(rs.mRS, type.mType));
    }

    public Type getType() {
        return new Type(mAllocation.getType());
    }

    public void copyTo(Bitmap b) {
        mAllocation.copyTo(b);
    }

    public void destroy() {
        mAllocation.destroy();
    }
}
