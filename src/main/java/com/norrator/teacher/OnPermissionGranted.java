/*
 * A method annotation kept at runtime so that PermissionUtils can find it by reflection and
 * compare its request code with the one that was granted.
 */
package com.norrator.teacher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that PermissionUtils runs again once every permission of requestCode is granted.
 * The method takes no arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {
    int requestCode();
}
