package com.norrator.teacher.entity.response;

import java.util.List;

public class TemperatureEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private double normal_heat;
        private double abnormal_heat;
        private List<TemperatureList> temList;

        public double getNormal_heat() {
            return normal_heat;
        }

        public void setNormal_heat(double normal_heat) {
            this.normal_heat = normal_heat;
        }

        public double getAbnormal_heat() {
            return abnormal_heat;
        }

        public void setAbnormal_heat(double abnormal_heat) {
            this.abnormal_heat = abnormal_heat;
        }

        public List<TemperatureList> getTemList() {
            return temList;
        }

        public void setTemList(List<TemperatureList> temList) {
            this.temList = temList;
        }

        public static class TemperatureList {

            private String name;
            private String is_wear;
            private double temperature;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_wear() {
                return is_wear;
            }

            public void setIs_wear(String is_wear) {
                this.is_wear = is_wear;
            }

            public double getTemperature() {
                return temperature;
            }

            public void setTemperature(double temperature) {
                this.temperature = temperature;
            }
        }
    }
}
