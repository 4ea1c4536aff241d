/*
 * Wraps a serial string and an int cameraNo in a data object; check getData() for null first, and
 * note that cameraNo reads 0 when absent.
 */
package com.norrator.teacher.entity.response;

public class LiveUrlResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String serial;
        private int cameraNo;

        public String getSerial() {
            return serial;
        }

        public int getCameraNo() {
            return cameraNo;
        }
    }
}
