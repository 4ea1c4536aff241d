/*
 * Empty request type; it declares no fields or methods.
 */
package com.norrator.teacher.entity.request;

public class UploadRecepisRequestEntity {
}
