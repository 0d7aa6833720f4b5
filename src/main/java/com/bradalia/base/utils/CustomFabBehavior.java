/*
 * Behaves exactly like FloatingActionButton.Behavior, since it overrides and adds nothing.
 */
package com.bradalia.base.utils;

import android.support.design.widget.FloatingActionButton;

public class CustomFabBehavior extends FloatingActionButton.Behavior {
}
