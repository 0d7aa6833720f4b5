/* Stand-in for the flexbox-layout library 1.x (not served for the support RecyclerView): the wrap
 * constants that the code passes to FlexboxLayoutManager. */
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
