package com.norrator.teacher.entity.response;

public class LiveUrlResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String serial;
        private int cameraNo;

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public int getCameraNo() {
            return cameraNo;
        }

        public void setCameraNo(int cameraNo) {
            this.cameraNo = cameraNo;
        }
    }
}
