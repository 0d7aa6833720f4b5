/* Stand-in for the flexbox-layout library 1.x (not served for the support RecyclerView): the
 * justify-content constants that the code passes to FlexboxLayoutManager. */
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
