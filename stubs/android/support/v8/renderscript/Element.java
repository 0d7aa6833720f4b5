/* Stand-in for android.support.v8.renderscript.Element (not served here): only the 4 x 8-bit
 * element that bitmaps use. */
package android.support.v8.renderscript;

public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }

    public static Element RGBA_8888(RenderScript rs) {
        return U8_4;
    }
}
