/* Stand-in for android.support.v8.renderscript.Matrix4f (not served here): a 4x4 float matrix,
 * column-major like the real one. */
package android.support.v8.renderscript;

public class Matrix4f {

    final float[] mat = new float[16];

    public Matrix4f() {
        loadIdentity();
    }

    public void loadIdentity() {
        for (int i = 0; i < 16; i++) {
            mat[i] = (i % 5 == 0) ? 1f : 0f;
        }
    }

    public void set(int x, int y, float v) {
        mat[x * 4 + y] = v;
    }

    public float get(int x, int y) {
        return mat[x * 4 + y];
    }
}
