/*
 * Groups three meals, each with a name and a list of image strings. Breakfast and lunch each also
 * carry one nested meal of the same name-and-images shape, while dinner has none. Every getter
 * returns the stored reference, and any level may be null, so check each one before going deeper.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class FoodInfo {

    private BreakfastBean breakfast;
    private LunchBean lunch;
    private DinnerBean dinner;

    public BreakfastBean getBreakfast() {
        return breakfast;
    }

    public LunchBean getLunch() {
        return lunch;
    }

    public DinnerBean getDinner() {
        return dinner;
    }

    public static class BreakfastBean {

        private String name;
        /**
         * The image list is returned without copying; check it for null before iterating.
         */
        private List<String> img;
        private MealBean meal;

        public String getName() {
            return name;
        }

        public List<String> getImg() {
            return img;
        }

        public MealBean getMeal() {
            return meal;
        }

        public static class MealBean {

            private String name;
            private List<String> img;

            public String getName() {
                return name;
            }

            public List<String> getImg() {
                return img;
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

        public List<String> getImg() {
            return img;
        }

        public MealBeanX getMeal() {
            return meal;
        }

        /**
         * Has the same fields as MealBean but is a separate type, so code written for one cannot
         * take the other without copying.
         */
        public static class MealBeanX {

            private String name;
            private List<String> img;

            public String getName() {
                return name;
            }

            public List<String> getImg() {
                return img;
            }
        }
    }

    /**
     * Dinner has no meal member, so code that treats the three meals alike must handle it
     * separately.
     */
    public static class DinnerBean {

        private String name;
        private List<String> img;

        public String getName() {
            return name;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
