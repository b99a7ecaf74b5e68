// Stand-in for the RenderScript support library (android.support.v8.renderscript), delegating to android.renderscript.
package android.support.v8.renderscript;

/** An element type: wraps the framework's android.renderscript.Element. */
public class Element {
    final android.renderscript.Element mElement;

    private Element(android.renderscript.Element element) {
        mElement = element;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(android.renderscript.Element.U8_4(rs.mRS));
    }
}
