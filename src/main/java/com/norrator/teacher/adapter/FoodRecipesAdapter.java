/*
 * Builds an editable meal plan with one row per meal type coded "1" to "5". Each row has an icon,
 * a title, a dish-name field, and either a grid of dish images or an upload area when there are
 * none. Row views are tagged with their layout position, and the inner click, item-click and text
 * listeners capture that same position, so each event reaches the ImageGridListener with a meal
 * type and a row index. Typed names are written back into the list the base adapter draws from,
 * and the name shown for each type is read from a fixed index, so types 1 to 5 must sit at indices
 * 0 to 4.
 */
package com.norrator.teacher.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.callback.ImageGridListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.FoodInfo;
import com.norrator.teacher.entity.response.FoodType;
import com.norrator.teacher.view.CustomGridview;

import java.util.List;

public class FoodRecipesAdapter extends BaseQuickAdapter<FoodType, BaseViewHolder> {

    /**
     * Receives every tap on a dish name, on an upload area or on a grid image, together with the
     * meal type and the row position.
     */
    private ImageGridListener listener;
    private Context context;
    /**
     * The same list object the base adapter holds; FoodNameWatcher writes edited names into it, so
     * the caller can read them back from its own list.
     */
    private List<FoodType> food;

    public FoodRecipesAdapter(Context context, @Nullable List<FoodType> data, ImageGridListener listener) {
        super(R.layout.item_recipes_food, data);
        this.listener = listener;
        this.context = context;
        food = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, FoodType item) {
        ImageView imgLogo = holder.getView(R.id.img_foog_type);
        TextView tvTitle = holder.getView(R.id.tv_food_type);
        EditText edtFoodName = holder.getView(R.id.edit_food_name);
        CustomGridview gridview = holder.getView(R.id.gridview_food);
        // Tags hold the current layout position, and listeners compare against them to tell the
        // current binding from one left on a recycled view.
        gridview.setTag(holder.getLayoutPosition());
        edtFoodName.setTag(holder.getLayoutPosition());
        edtFoodName.setOnClickListener(new FoodClickListener("", listener, gridview, holder.getLayoutPosition()));
        View llUploadImage = holder.getView(R.id.ll_upload_img);
        llUploadImage.setTag(holder.getLayoutPosition());
        //给菜名设置一个监听事件
        edtFoodName.addTextChangedListener(new FoodNameWatcher(edtFoodName, holder.getLayoutPosition()));
        // A null type throws from the string switch. A type outside 1 to 5 sets no icon, title,
        // name, grid or upload behaviour.
        switch (item.getType()) {
            //早餐
            case "1":
                llUploadImage.setOnClickListener(new FoodClickListener("1", listener, gridview, holder.getLayoutPosition()));

                // When the object is null, the name, the grid adapter and the upload visibility
                // are left unchanged; only the icon and title are set.
                Object object = item.getObject();
                if (object != null) {
                    // The cast expects a BreakfastBean for type 1, and an object of any other
                    // class throws ClassCastException.
                    FoodInfo.BreakfastBean typeBean = (FoodInfo.BreakfastBean) object;
                    // The name comes from index 0 of the list, not from item, so breakfast must be
                    // the first entry.
                    String food_name = food.get(0).getFoodName();
                    edtFoodName.setText(food_name == null ? "" : food_name);
                    List<String> imgUrlList = item.getImg();
                    // A new image adapter is created on every bind from the item's URL list.
                    gridview.setAdapter(new RecipeImageAdapter(imgUrlList, context));
                    //图片点击事件
                    gridview.setOnItemClickListener(new FoodItemClickListener("1", listener, gridview, holder.getLayoutPosition()));
                    // The upload area shows only when there is no image: a null or empty list
                    // shows it, and one URL or more hides it in favour of the grid.
                    if (imgUrlList == null || imgUrlList.size() == 0) {
                        llUploadImage.setVisibility(View.VISIBLE);
                    } else {
                        llUploadImage.setVisibility(View.GONE);
                    }
                }
                imgLogo.setBackgroundResource(R.drawable.breakfirst);
                tvTitle.setText(R.string.breakfast);
                break;
            case "2":
                llUploadImage.setOnClickListener(new FoodClickListener("2", listener, gridview, holder.getLayoutPosition()));
                Object object1 = item.getObject();
                if (object1 != null) {
                    // Type 2 expects the MealBean nested under BreakfastBean and reads its name
                    // from index 1.
                    FoodInfo.BreakfastBean.MealBean mealBean1 = (FoodInfo.BreakfastBean.MealBean) object1;
                    String food_name = food.get(1).getFoodName();
                    edtFoodName.setText(food_name == null ? "" : food_name);
                    List<String> imgUrlList = item.getImg();
                    gridview.setAdapter(new RecipeImageAdapter(imgUrlList, context));
                    //图片点击事件
                    gridview.setOnItemClickListener(new FoodItemClickListener("2", listener, gridview, holder.getLayoutPosition()));
                    if (imgUrlList == null || imgUrlList.size() == 0) {
                        llUploadImage.setVisibility(View.VISIBLE);
                    } else {
                        llUploadImage.setVisibility(View.GONE);
                    }
                }
                imgLogo.setBackgroundResource(R.drawable.apple);
                tvTitle.setText(R.string.plus_reciper);
                break;
            case "3":
                llUploadImage.setOnClickListener(new FoodClickListener("3", listener, gridview, holder.getLayoutPosition()));
                Object object2 = item.getObject();
                if (object2 != null) {
                    // Lunch expects a LunchBean and reads its name from index 2.
                    FoodInfo.LunchBean typeBeanLunch = (FoodInfo.LunchBean) object2;
                    String food_name = food.get(2).getFoodName();
                    edtFoodName.setText(food_name == null ? "" : food_name);
                    List<String> imgUrlList = item.getImg();
                    gridview.setAdapter(new RecipeImageAdapter(imgUrlList, context));
                    //图片点击事件
                    gridview.setOnItemClickListener(new FoodItemClickListener("3", listener, gridview, holder.getLayoutPosition()));
                    if (imgUrlList == null || imgUrlList.size() == 0) {
                        llUploadImage.setVisibility(View.VISIBLE);
                    } else {
                        llUploadImage.setVisibility(View.GONE);
                    }
                }
                imgLogo.setBackgroundResource(R.drawable.lunch);
                tvTitle.setText(R.string.lunch);
                break;
            case "4":
                llUploadImage.setOnClickListener(new FoodClickListener("4", listener, gridview, holder.getLayoutPosition()));
                Object object3 = item.getObject();
                if (object3 != null) {
                    // Type 4 expects the MealBeanX nested under LunchBean and reads its name from
                    // index 3.
                    FoodInfo.LunchBean.MealBeanX dinnerTypeBean1 = (FoodInfo.LunchBean.MealBeanX) object3;
                    String food_name = food.get(3).getFoodName();
                    edtFoodName.setText(food_name == null ? "" : food_name);
                    List<String> imgUrlList = item.getImg();
                    gridview.setAdapter(new RecipeImageAdapter(imgUrlList, context));
                    //图片点击事件
                    gridview.setOnItemClickListener(new FoodItemClickListener("4", listener, gridview, holder.getLayoutPosition()));
                    if (imgUrlList == null || imgUrlList.size() == 0) {
                        llUploadImage.setVisibility(View.VISIBLE);
                    } else {
                        llUploadImage.setVisibility(View.GONE);
                    }
                }
                imgLogo.setBackgroundResource(R.drawable.plus_rice);
                tvTitle.setText(R.string.plus_reciper);
                break;
            case "5":
                llUploadImage.setOnClickListener(new FoodClickListener("5", listener, gridview, holder.getLayoutPosition()));
                Object object4 = item.getObject();
                if (object4 != null) {
                    // Dinner expects a DinnerBean and reads its name from index 4.
                    FoodInfo.DinnerBean dinnerTypeBean = (FoodInfo.DinnerBean) object4;
                    String food_name = food.get(4).getFoodName();
                    edtFoodName.setText(food_name == null ? "" : food_name);
                    List<String> imgUrlList = item.getImg();
                    gridview.setAdapter(new RecipeImageAdapter(imgUrlList, context));
                    //图片点击事件
                    gridview.setOnItemClickListener(new FoodItemClickListener("5", listener, gridview, holder.getLayoutPosition()));
                    if (imgUrlList == null || imgUrlList.size() == 0) {
                        llUploadImage.setVisibility(View.VISIBLE);
                    } else {
                        llUploadImage.setVisibility(View.GONE);
                    }
                }
                imgLogo.setBackgroundResource(R.drawable.dinner);
                tvTitle.setText(R.string.dinner);
                break;
        }
    }

    /**
     * Shared by the dish-name field, which it reports with an empty type, and by the upload area,
     * which it reports with its meal type.
     */
    class FoodClickListener implements View.OnClickListener {
        private ImageGridListener listener;
        private CustomGridview gridView;
        private int position;
        private String type;

        public FoodClickListener(String type, ImageGridListener listener, CustomGridview gridView, int position) {
            this.listener = listener;
            this.gridView = gridView;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View view) {

            // Dispatches on the clicked view's id, and any other id does nothing.
            switch (view.getId()) {
                //text
                case R.id.edit_food_name:
                    // The field is made focusable in both modes before focus is requested, so a
                    // tap moves focus into it before the listener is told.
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    view.requestFocusFromTouch();
                    listener.onImageGridClick("", view, gridView, position);

                    break;
                //upload img
                case R.id.ll_upload_img:
                    // The tag must hold the Integer set in convert, or the unboxing cast throws.
                    // If the tag differs from the captured position, the tap is dropped.
                    if ((int) view.getTag() == position) {
                        listener.onImageGridClick(type, view, gridView, position);
                    }
                    break;
            }
        }
    }

    /**
     * Reports a tap on any image in a row's grid. The tapped image's index is not passed on, and
     * the grid itself is given as both view arguments.
     */
    class FoodItemClickListener implements AdapterView.OnItemClickListener {
        private ImageGridListener listener;
        private CustomGridview gridView;
        private int position;
        private String type;

        public FoodItemClickListener(String type, ImageGridListener listener, CustomGridview gridView, int position) {
            this.listener = listener;
            this.gridView = gridView;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //菜名对应的图片列表点击事件
            listener.onImageGridClick(type, gridView, gridView, position);
        }
    }

    /**
     * Keeps the shared food list in step with the dish-name field of one row position.
     */
    class FoodNameWatcher implements TextWatcher {
        private EditText editText;
        private int position;

        public FoodNameWatcher(EditText editText, int position) {
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString().trim();
            // Only the watcher whose captured position equals the field's current tag writes, so
            // watchers left from earlier bindings of a recycled field stay silent.
            int foodPosition = (int) editText.getTag();
            if (foodPosition == position) {
                // The trimmed name is stored: typing "rice  " stores "rice" and puts the cursor at
                // index 4, which stays in range because the trimmed length never exceeds the
                // field's length.
                food.get(position).setFoodName(text);
                editText.setSelection(text.length());
            }
        }
    }
}
