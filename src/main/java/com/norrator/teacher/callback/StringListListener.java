/*
 * Callback that receives a loaded list of strings.
 */
package com.norrator.teacher.callback;

import java.util.ArrayList;

public interface StringListListener {
    void onLoaded(ArrayList<String> text);
}
