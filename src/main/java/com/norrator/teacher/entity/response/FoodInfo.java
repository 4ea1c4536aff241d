package com.norrator.teacher.entity.response;

import java.util.List;

public class FoodInfo {

    private BreakfastBean breakfast;
    private LunchBean lunch;
    private DinnerBean dinner;

    public BreakfastBean getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(BreakfastBean breakfast) {
        this.breakfast = breakfast;
    }

    public LunchBean getLunch() {
        return lunch;
    }

    public void setLunch(LunchBean lunch) {
        this.lunch = lunch;
    }

    public DinnerBean getDinner() {
        return dinner;
    }

    public void setDinner(DinnerBean dinner) {
        this.dinner = dinner;
    }

    public static class BreakfastBean {

        private String name;
        private List<String> img;
        private MealBean meal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public MealBean getMeal() {
            return meal;
        }

        public void setMeal(MealBean meal) {
            this.meal = meal;
        }

        public static class MealBean {

            private String name;
            private List<String> img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }

    public static class LunchBean {

        private String name;
        private List<String> img;
        private MealBeanX meal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public MealBeanX getMeal() {
            return meal;
        }

        public void setMeal(MealBeanX meal) {
            this.meal = meal;
        }

        public static class MealBeanX {

            private String name;
            private List<String> img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }

    public static class DinnerBean {

        private String name;
        private List<String> img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }
    }
}
