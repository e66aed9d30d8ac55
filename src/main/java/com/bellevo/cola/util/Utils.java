/*
 * Looks up a child view by id inside a given parent view.
 */
package com.bellevo.cola.util;

import android.view.View;

public class Utils {

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }
}
