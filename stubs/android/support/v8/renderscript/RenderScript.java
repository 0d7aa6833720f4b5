/* Stand-in for the support library's RenderScript (android.support.v8.renderscript, not served
 * here): a context object only; the scripts that use it compute in plain Java on the caller's
 * thread. */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    public final Context getApplicationContext() {
        return context;
    }

    public void destroy() {
        context = null;
    }
}
