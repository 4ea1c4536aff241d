package com.norrator.teacher.entity.response;

import java.util.List;

public class TemperatureEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double normal_heat;
        private double abnormal_heat;
        private List<TemperatureList> temList;

        public double getNormal_heat() {
            return normal_heat;
        }

        public double getAbnormal_heat() {
            return abnormal_heat;
        }

        public List<TemperatureList> getTemList() {
            return temList;
        }

        public static class TemperatureList {

            private String name;
            private String is_wear;
            private double temperature;

            public String getName() {
                return name;
            }

            public String getIs_wear() {
                return is_wear;
            }

            public double getTemperature() {
                return temperature;
            }
        }
    }
}
