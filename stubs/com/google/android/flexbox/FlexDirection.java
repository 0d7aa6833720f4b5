/* Stand-in for the flexbox-layout library 1.x (not served for the support RecyclerView; the served
 * 3.x is built for androidx): the direction constants that the code passes to
 * FlexboxLayoutManager. */
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
