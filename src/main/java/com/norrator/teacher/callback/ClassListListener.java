/*
 * Callback that receives a loaded list of class entities.
 */
package com.norrator.teacher.callback;

import com.norrator.teacher.entity.ClassEntity;

import java.util.List;

public interface ClassListListener {
    void onClassesLoaded(List<ClassEntity> classes);
}
