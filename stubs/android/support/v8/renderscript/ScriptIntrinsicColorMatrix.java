/* Stand-in for android.support.v8.renderscript.ScriptIntrinsicColorMatrix (not served here):
 * out = matrix * in + add per pixel, channels as 0..1 floats, computed in plain Java. */
package android.support.v8.renderscript;

public class ScriptIntrinsicColorMatrix {

    private final Matrix4f matrix = new Matrix4f();
    private final float[] add = new float[4];

    private ScriptIntrinsicColorMatrix() {
    }

    public static ScriptIntrinsicColorMatrix create(RenderScript rs, Element e) {
        return new ScriptIntrinsicColorMatrix();
    }

    public void setColorMatrix(Matrix4f m) {
        System.arraycopy(m.mat, 0, matrix.mat, 0, 16);
    }

    public void setAdd(float r, float g, float b, float a) {
        add[0] = r;
        add[1] = g;
        add[2] = b;
        add[3] = a;
    }

    public void forEach(Allocation ain, Allocation aout) {
        float[] m = matrix.mat;
        float[] in = new float[4];
        int[] out = new int[4];
        for (int i = 0; i < ain.pixels.length; i++) {
            int p = ain.pixels[i];
            in[0] = ((p >> 16) & 0xff) / 255f;
            in[1] = ((p >> 8) & 0xff) / 255f;
            in[2] = (p & 0xff) / 255f;
            in[3] = ((p >>> 24) & 0xff) / 255f;
            for (int row = 0; row < 4; row++) {
                float v = add[row];
                for (int col = 0; col < 4; col++) {
                    v += m[col * 4 + row] * in[col];
                }
                out[row] = Math.max(0, Math.min(255, Math.round(v * 255f)));
            }
            aout.pixels[i] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
    }

    public void destroy() {
    }
}
