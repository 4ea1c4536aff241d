package com.norrator.teacher.entity.response;

public class FoodInfo {

    public static class BreakfastBean {

        public static class MealBean {
        }
    }

    public static class LunchBean {

        public static class MealBeanX {
        }
    }

    public static class DinnerBean {
    }
}
