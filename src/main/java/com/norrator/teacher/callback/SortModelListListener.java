/*
 * Callback that receives a list of SortModel entries after sorting.
 */
package com.norrator.teacher.callback;

import com.norrator.teacher.entity.SortModel;

import java.util.List;

public interface SortModelListListener {
    void onModelsSorted(List<SortModel> list);
}
