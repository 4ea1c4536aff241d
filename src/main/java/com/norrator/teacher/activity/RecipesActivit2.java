/*
 * Shows a week calendar over a five-row daily menu list, and lets the user edit each row's name
 * and pictures and then post the whole menu. initView pads today's date, wires the calendar,
 * adapter and keyboard tracking, then calls loadRecipes. onSuccess either builds five empty
 * FoodType slots or fills them from the first returned record. A tap on a row sets currentPosition
 * and currentTag. Picked photos come back through onActivityResult and PhotoPicker to onLoaded,
 * which appends them to the tagged slot. The title button asks PermissionHelper for permission,
 * and onCallPermissionGranted checks the names and posts a multipart form; requestType tells
 * onSuccess whether a reply is a save or a load.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrator.teacher.adapter.FoodRecipesAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.callback.ImageGridListener;
import com.norrator.teacher.callback.StringListListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.RecipesEntity;
import com.norrator.teacher.entity.response.FoodInfo;
import com.norrator.teacher.entity.response.FoodType;
import com.norrator.teacher.entity.response.RecipesResponseInfo;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.PermissionHelper;
import com.norrator.teacher.util.PhotoPicker;
import com.norrator.teacher.cache.BitmapCache;
import com.norrator.teacher.view.CustomGridview;
import com.norrator.teacher.weekcalendar.WeekCalendar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecipesActivit2 extends BaseActivity implements StringListListener, CallPermissionListener, ImageGridListener {

    private RecyclerView recyclerView;
    private View uploadView;
    private List<FoodType> foodTypes = new ArrayList<>();
    /**
     * Per-row picture lists indexed by currentPosition 0 to 4 in addImage; only their sizes feed
     * the picker limit through selectedCount.
     */
    private List<String> breakfastPics = new ArrayList<>();
    private List<String> breakfastMealPics = new ArrayList<>();
    private List<String> lunchPics = new ArrayList<>();
    private List<String> lunchMealPics = new ArrayList<>();
    private List<String> dinnerPics = new ArrayList<>();
    private List<RecipesEntity> recipesEntities = new ArrayList<>();
    private FoodRecipesAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EditText editText;
    /**
     * Slot tag "1" to "5" of the tapped row; addImagesToType maps it to foodTypes index 0 to 4.
     */
    private String currentTag;
    /**
     * Adapter position of the tapped row; the keyboard listener, handleFocus and addImage all read
     * it, so it must be set before they run.
     */
    private int currentPosition;
    /**
     * Last height measured by the layout listener, with previousKeyboardHeight the one before it;
     * comparing the two tells the keyboard opening from closing.
     */
    private int keyboardHeight;
    private int previousKeyboardHeight;
    /**
     * Pictures already held for the current row, so the selector is capped at 3 minus this count.
     */
    private int selectedCount = 0;
    /**
     * itemHeight, rootHeight and titleHeight are filled by scrollToItem, the layout listener and
     * the pre-draw listener, and are combined in computeScrollOffset.
     */
    private int itemHeight;
    private int rootHeight;
    private int titleHeight;
    private WeekCalendar weekCalendar;
    private String selectedDate;
    private String token;
    /**
     * 1 marks a save and 2 marks a load. onSuccess reads it to decide between closing the screen
     * and parsing a menu, so it must be set before each request is sent.
     */
    private int requestType = 1;

    /**
     * Collects server image paths from loaded menus; processImages rewrites its entries in place
     * to full addresses.
     */
    List<String> allImages = new ArrayList<>();
    private String thumbDir;
    private LinearLayout titleLayout;
    private RelativeLayout bodyLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Thumbnail folder under the app's external cache directory; getLocalImageFile looks for
        // cached downloads here and onDestroy deletes it.
        thumbDir = getExternalCacheDir().getPath() + File.separator + "thumb/";
        // Session token from the login data, sent as the token field of the save form.
        token = loginResponse.getData().getToken();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View view) {
        bodyLayout = (RelativeLayout) findViewById(R.id.rl_body);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_and_time);
        recyclerView = (RecyclerView) findViewById(R.id.reycycleview_food);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        weekCalendar = (WeekCalendar) findViewById(R.id.week_calendar);
        // The calendar's today string may carry one-digit month and day parts, so they are
        // zero-padded below; for example a month part of 3 becomes 03 while a day part of 12 stays
        // 12.
        selectedDate = weekCalendar.getToday();
        String[] ymd = selectedDate.split("-");

        String month = ymd[1];
        String year = ymd[0];
        String day = ymd[2];
        int monthValue = Integer.valueOf(month);
        if (monthValue < 10) {
            month = "0" + month;
        }
        int dayValue = Integer.valueOf(day);
        if (dayValue < 10) {
            day = "0" + day;
        }
        selectedDate = year + "-" + month + "-" + day;
        // Calendar, adapter and keyboard listeners are set up before the first load, since
        // onSuccess calls adapter.notifyDataSetChanged on the reply.
        initCalendarListeners();
        initAdapter();
        setupKeyboardListeners();
        loadRecipes(selectedDate);
    }

    public void loadRecipes(String date) {
        // Marks the reply as a load so onSuccess parses it instead of finishing.
        requestType = 2;
        NetworkRequest.postJsonWithToast("recipesIndex", ApiRequests.getInstance().buildDateRequest(date), this, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recipes_activit2;
    }

    /**
     * The five RecipesEntity objects get types 0 to 4 with upload shown; the adapter itself is
     * given foodTypes, which stays empty until a load reply fills it.
     */
    private void initAdapter() {
        for (int i = 0; i < 5; i++) {
            RecipesEntity recipesEntity = new RecipesEntity();
            recipesEntity.setType(0 + i);
            recipesEntity.setShowupload(true);
            recipesEntities.add(recipesEntity);
        }
        // foodTypes is only ever cleared and refilled, never reassigned, so the list handed to the
        // adapter here stays the one onSuccess fills.
        adapter = new FoodRecipesAdapter(this, foodTypes, this);

        recyclerView.setAdapter(adapter);
    }

    private void initCalendarListeners() {
        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                // A clicked date is stored as given, unpadded, and reloads the menu for that day;
                // the save form later posts this same value.
                selectedDate = date;
                loadRecipes(selectedDate);
            }
        });
        weekCalendar.setOnCurrentMonthDateListener(new WeekCalendar.OnMonthChangedListener() {
            @Override
            public void onMonthChanged(String year, String month) {

            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initEvents() {
        // The right title button starts a save by asking for upload permission; the save itself
        // runs in onCallPermissionGranted.
        findView(R.id.tv_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                PermissionHelper.getInstance(this, this).requestUploadPermission();
                break;
            default:
                break;
        }
    }

    private void setupKeyboardListeners() {
        // One-shot listener: it removes itself on the first pre-draw, after layout, so titleHeight
        // is read once at a real size.
        titleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                titleHeight = titleLayout.getHeight();
                return true;
            }
        });
        bodyLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The keyboard height is the root height minus the visible frame. For
                        // example, with root 1920, top forced to 60 and bottom 1100, the result is
                        // 1920 - 1040 = 880; with the keyboard closed and bottom at 1920 it is 60.
                        Rect rect = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(rect);
                        int statusBarHeight = CommonUtils.getStatusBarHeight(RecipesActivit2.this);
                        int rootHeight = bodyLayout.getRootView()
                                .getHeight();
                        // Pins the frame top to the status bar height so the value below depends
                        // only on where the visible frame ends.
                        if (rect.top != statusBarHeight) {
                            rect.top = statusBarHeight;
                        }
                        int keyboardHeight = rootHeight - (rect.bottom - rect.top);
                        // Global layout fires on every layout pass, including the footer
                        // insertions below, so an unchanged height is ignored.
                        if (keyboardHeight == RecipesActivit2.this.keyboardHeight) {
                            return;
                        }
                        previousKeyboardHeight = RecipesActivit2.this.keyboardHeight;
                        RecipesActivit2.this.keyboardHeight = keyboardHeight;
                        RecipesActivit2.this.rootHeight = rootHeight;
                        // A height that did not grow means the keyboard closed. View.GONE clears
                        // focus and drops the spacer footer.
                        if (keyboardHeight <= previousKeyboardHeight && editText != null) {
                            handleFocus(View.GONE, currentPosition);
                            return;
                        }
                        // A taller height means the keyboard opened, so the edited row is placed
                        // at the offset from computeScrollOffset to keep it above the keyboard.
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(currentPosition, computeScrollOffset(3));
                        }
                    }
                });
    }

    private int computeScrollOffset(int leftSpace) {
        // Space left above the keyboard for the row's top edge; for example 1920 - 200 - 880 - 150
        // = 690 pixels from the list's top.
        return rootHeight - itemHeight - keyboardHeight - titleHeight;
    }

    /**
     * Works on currentPosition and the editText set by onImageGridClick, so editText must not be
     * null. Each call first runs scrollToItem, which measures the row and appends a spacer footer;
     * the GONE branch then removes every footer.
     */
    public void handleFocus(final int visibility, int position) {
        scrollToItem(currentPosition);
        if (visibility == View.VISIBLE) {
            // VISIBLE focuses the name field and opens the soft keyboard, which in turn triggers
            // the layout listener's scroll.
            editText.requestFocus();
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
            if (adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    private void scrollToItem(int position) {
        // Turns the adapter position into a child index; for example a first visible position of 2
        // and position 3 give child 1. A row off screen yields null, so nothing is measured and no
        // footer is added.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.getChildAt(position - firstPosition);
        if (firstVisibleChild != null) {
            itemHeight = firstVisibleChild.getHeight();
            // blank footer so the edited item can be scrolled above the keyboard
            View footerView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A footer twice the row height, e.g. 400 for a 200-pixel row, leaves room to scroll
            // even the last rows up to the offset.
            layoutParams.height = itemHeight * 2;
            footerView.setLayoutParams(layoutParams);
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public void onImageGridClick(String tag, View view, CustomGridview gridview, int position) {
        // Position and tag are stored first because later callbacks (addImage, onLoaded and the
        // keyboard listener) read them instead of parameters.
        currentPosition = position;
        currentTag = tag;
        switch (view.getId()) {
            case R.id.edit_food_name:
                editText = (EditText) view;
                handleFocus(View.VISIBLE, position);
                break;
            case R.id.ll_upload_img:
                uploadView = view;
                // Type 3 only records how many pictures the row's list holds, so the selector
                // below may pick at most 3 minus that, e.g. 2 when one is held.
                addImage(3, null, null, 0);
                com.donkingliang.imageselector.utils.ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(3 - selectedCount).start(this, 100);
                break;
            case R.id.gridview_food:
                addImage(3, null, null, 0);
                com.donkingliang.imageselector.utils.ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(3 - selectedCount).start(this, 100);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The selector returns its chosen paths under "select_result". PhotoPicker gets this
            // activity as listener, and onLoaded then receives the resulting list.
            ArrayList<String> selectedImagePaths = data.getStringArrayListExtra("select_result");

            PhotoPicker.pickPhotos(this, selectedImagePaths, this);
        }
    }


    /**
     * Appends the given paths to the slot named by currentTag, creating the image list when the
     * slot has none. It needs all five slots filled by a load reply; tags outside "1" to "5"
     * change nothing but still refresh the list.
     */
    public void addImagesToType(ArrayList<String> strings) {

        switch (currentTag) {
            case "1":
                FoodType foodType = foodTypes.get(0);
                List<String> img = foodType.getImg();
                if (img == null) {
                    img = new ArrayList<>();
                }
                img.addAll(strings);
                foodType.setImg(img);
                foodTypes.set(0, foodType);
                break;
            case "2":
                FoodType foodType2 = foodTypes.get(1);
                List<String> img1 = foodType2.getImg();
                if (img1 == null) {
                    img1 = new ArrayList<>();
                }
                img1.addAll(strings);
                foodType2.setImg(img1);
                foodTypes.set(1, foodType2);
                break;
            case "3":
                FoodType foodType3 = foodTypes.get(2);
                List<String> img2 = foodType3.getImg();
                if (img2 == null) {
                    img2 = new ArrayList<>();
                }
                img2.addAll(strings);
                foodType3.setImg(img2);
                foodTypes.set(2, foodType3);
                break;
            case "4":
                FoodType foodType4 = foodTypes.get(3);
                List<String> img3 = foodType4.getImg();
                if (img3 == null) {
                    img3 = new ArrayList<>();
                }
                img3.addAll(strings);
                foodType4.setImg(img3);
                foodTypes.set(3, foodType4);
                break;
            case "5":
                FoodType foodType5 = foodTypes.get(4);
                List<String> img4 = foodType5.getImg();
                if (img4 == null) {
                    img4 = new ArrayList<>();
                }
                img4.addAll(strings);
                foodType5.setImg(img4);
                foodTypes.set(4, foodType5);
                break;
            default:
                break;
        }
        // Redraws every row so the new pictures show in the tapped slot's grid.
        adapter.notifyDataSetChanged();

    }

    /**
     * For the row at currentPosition, type 1 appends strings.get(i) to that row's list, type 2
     * passes that list to rEntity.setImgUrl, and any other type stores the list's size in
     * selectedCount. Positions outside 0 to 4 do nothing.
     */
    public void addImage(int type, RecipesEntity rEntity, ArrayList<String> strings, int i) {
        switch (currentPosition) {
            case 0:
                if (type == 1) {
                    breakfastPics.add(strings.get(i));
                } else if (type == 2) {
                    rEntity.setImgUrl(breakfastPics);
                } else {
                    selectedCount = breakfastPics.size();
                }
                break;
            case 1:
                if (type == 1) {
                    breakfastMealPics.add(strings.get(i));
                } else if (type == 2) {
                    rEntity.setImgUrl(breakfastMealPics);
                } else {
                    selectedCount = breakfastMealPics.size();
                }
                break;
            case 2:
                if (type == 1) {
                    lunchPics.add(strings.get(i));
                } else if (type == 2) {
                    rEntity.setImgUrl(lunchPics);
                } else {
                    selectedCount = lunchPics.size();
                }
                break;
            case 3:
                if (type == 1) {
                    lunchMealPics.add(strings.get(i));
                } else if (type == 2) {
                    rEntity.setImgUrl(lunchMealPics);
                } else {
                    selectedCount = lunchMealPics.size();
                }
                break;
            case 4:
                if (type == 1) {
                    dinnerPics.add(strings.get(i));
                } else if (type == 2) {
                    rEntity.setImgUrl(dinnerPics);
                } else {
                    selectedCount = dinnerPics.size();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (CommonUtils.isResponseOk(response)) {
            // requestType 1 means a save succeeded, so the screen closes; anything else is treated
            // as a menu load.
            if (requestType == 1) {
                finish();
            } else {
                final RecipesResponseInfo recipesResponseInfo = JsonUtils.fromJson(response, RecipesResponseInfo.class);
                final List<RecipesResponseInfo.DataBean> data = recipesResponseInfo.getData();
                // No menu for the day: five blank slots with types "1" to "5" and fresh bean
                // objects are built so every row still renders and can be filled in.
                if (data == null || data.size() == 0) {
                    foodTypes.clear();
                    FoodType foodType = new FoodType();
                    FoodInfo.BreakfastBean breakfastBean = new FoodInfo.BreakfastBean();
                    foodType.setType("1");
                    foodType.setObject(breakfastBean);

                    foodTypes.add(foodType);
                    FoodInfo.BreakfastBean.MealBean mealBean = new FoodInfo.BreakfastBean.MealBean();
                    FoodType foodType2 = new FoodType();
                    foodType2.setType("2");
                    foodType2.setObject(mealBean);
                    foodTypes.add(foodType2);
                    FoodType foodType3 = new FoodType();
                    FoodInfo.LunchBean lunchBean = new FoodInfo.LunchBean();
                    foodType3.setType("3");
                    foodType3.setObject(lunchBean);
                    foodTypes.add(foodType3);

                    FoodType foodType4 = new FoodType();
                    FoodInfo.LunchBean.MealBeanX mealBeanX = new FoodInfo.LunchBean.MealBeanX();
                    foodType4.setObject(mealBeanX);
                    foodType4.setType("4");
                    foodTypes.add(foodType4);
                    FoodType foodType5 = new FoodType();
                    FoodInfo.DinnerBean dinnerBean = new FoodInfo.DinnerBean();
                    foodType5.setType("5");
                    foodType5.setObject(dinnerBean);
                    foodTypes.add(foodType5);
                    adapter.notifyDataSetChanged();
                } else {
                    // Only the first record is used; its content field is itself a JSON string,
                    // parsed into FoodInfo.
                    if (foodTypes != null && foodTypes.size() != 0) {
                        foodTypes.clear();
                    }
                    FoodInfo foodInfo = JsonUtils.fromJson(recipesResponseInfo.getData().get(0).getContent(), FoodInfo.class);
                    FoodType foodType = new FoodType();
                    FoodInfo.BreakfastBean breakfast = foodInfo.getBreakfast();
                    foodType.setType("1");
                    foodType.setObject(breakfast);
                    // Null names become empty so each row shows a blank field; the save checks
                    // then treat such slots as unfilled.
                    String name = breakfast.getName();
                    if (name == null) {
                        name = "";
                    }
                    foodType.setFoodName(name);
                    final List<String> imgs = breakfast.getImg();
                    // Images are attached only when present; they are also copied into allImages
                    // for caching.
                    if (imgs != null && imgs.size() != 0) {
                        foodType.setImg(imgs);
                        allImages.addAll(imgs);
                    }
                    foodTypes.add(foodType);

                    FoodInfo.BreakfastBean.MealBean meal = breakfast.getMeal();
                    FoodType foodType2 = new FoodType();
                    foodType2.setType("2");
                    foodType2.setObject(meal);

                    // The breakfast meal object is read from the breakfast bean, and the lunch
                    // meal from the lunch bean, matching the nested FoodInfo layout.
                    String name2 = meal.getName();
                    if (name2 == null) {
                        name2 = "";
                    }
                    foodType2.setFoodName(name2);
                    List<String> imgs1 = meal.getImg();
                    if (imgs1 != null && imgs1.size() != 0) {
                        foodType2.setImg(imgs1);
                        allImages.addAll(imgs1);
                    }
                    foodTypes.add(foodType2);

                    FoodType foodType3 = new FoodType();
                    FoodInfo.LunchBean lunch = foodInfo.getLunch();
                    foodType3.setType("3");
                    foodType3.setObject(lunch);
                    String name3 = lunch.getName();
                    if (name3 == null) {
                        name3 = "";
                    }
                    foodType3.setFoodName(name3);
                    List<String> imgs3 = lunch.getImg();
                    if (imgs3 != null && imgs3.size() != 0) {
                        foodType3.setImg(imgs3);
                        allImages.addAll(imgs3);
                    }
                    foodTypes.add(foodType3);

                    FoodType foodType4 = new FoodType();
                    FoodInfo.LunchBean.MealBeanX mealBeanX = lunch.getMeal();
                    foodType4.setObject(mealBeanX);
                    foodType4.setType("4");
                    String name4 = mealBeanX.getName();
                    if (name4 == null) {
                        name4 = "";
                    }
                    foodType4.setFoodName(name4);
                    List<String> imgs4 = mealBeanX.getImg();
                    if (imgs4 != null && imgs4.size() != 0) {
                        foodType4.setImg(imgs4);
                        allImages.addAll(imgs4);
                    }
                    foodTypes.add(foodType4);

                    FoodType foodType5 = new FoodType();
                    FoodInfo.DinnerBean dinner = foodInfo.getDinner();
                    foodType5.setType("5");
                    foodType5.setObject(dinner);
                    String name5 = dinner.getName();
                    if (name5 == null) {
                        name5 = "";
                    }
                    foodType5.setFoodName(name5);
                    List<String> imgs5 = dinner.getImg();
                    if (imgs5 != null && imgs5.size() != 0) {
                        foodType5.setImg(imgs5);
                        allImages.addAll(imgs5);
                    }
                    foodTypes.add(foodType5);
                    adapter.notifyDataSetChanged();
                    // Caching runs after the rows are refreshed; because allImages holds copies of
                    // the path references, the FoodType lists keep the short server paths.
                    processImages(allImages);
                }
            }
        } else {
            // A rejected reply, save or load, only shows the server's message; requestType and the
            // slots stay as they were.
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    @Override
    public void onLoaded(ArrayList<String> strings) {
        addImagesToType(strings);
    }

    /**
     * Rewrites each entry in place by prefixing the server address, passing the partly rewritten
     * list to BitmapCache on each iteration.
     */
    public void processImages(List<String> allImages) {
        for (int i = 0, len = allImages.size(); i < len; i++) {
            final String url = allImages.get(i);
            allImages.set(i, "https://api.school.example/" + url);
            BitmapCache.getInstance().init(this, allImages);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to PermissionHelper, which was given this activity as listener, so a
        // grant ends in onCallPermissionGranted.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public File getLocalImageFile(String url) {
        // Hashes the short path with the same server prefix processImages used, so the key matches
        // the one BitmapCache was given for that image.
        final String imageFileName = BitmapCache.getInstance().hashKeyForDisk("https://api.school.example/" + url);
        String filePath = thumbDir + imageFileName;
        // the cached download is stored as "<hash>.0"; rename it to a .jpg for upload
        final File file = new File(filePath + ".0");
        final File target = new File(filePath + ".jpg");
        // The target path is returned whatever renameTo reports, and the upload uses that path.
        file.renameTo(target);
        return target;
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // Nothing to save until a load reply has filled the five slots.
        if (foodTypes.isEmpty()) {
            return;
        }
        // All five slots are read; only breakfast, lunch and dinner names are required below, and
        // the two extra slots may stay empty.
        String foodName = foodTypes.get(0).getFoodName();
        String foodName2 = foodTypes.get(1).getFoodName();
        String foodName3 = foodTypes.get(2).getFoodName();
        String foodName4 = foodTypes.get(3).getFoodName();
        String foodName5 = foodTypes.get(4).getFoodName();
        if (TextUtils.isEmpty(foodName)) {
            showToast("请填写早餐信息");
            return;
        }
        if (TextUtils.isEmpty(foodName3)) {
            showToast("请填写午餐信息");
            return;
        }
        if (TextUtils.isEmpty(foodName5)) {
            showToast("请填写晚餐信息");
            return;
        }
        // Set before the form is sent so onSuccess closes the screen on this reply instead of
        // parsing it as a menu.
        requestType = 1;
        List<String> img = foodTypes.get(0).getImg();
        List<String> img2 = foodTypes.get(1).getImg();
        List<String> img3 = foodTypes.get(2).getImg();
        List<String> img4 = foodTypes.get(3).getImg();
        List<String> img5 = foodTypes.get(4).getImg();

        // paths inside the app's own directory are newly picked files; anything else is a server image from the disk cache
        PostFormBuilder builder = OkHttpUtils.post();
        // Each slot posts its pictures under an indexed key, e.g. the second breakfast picture
        // goes to content[breakfast][img][1] with file name zao1.jpg.
        if (img != null && img.size() != 0) {
            for (int j = 0; j < img.size(); j++) {
                LogUtils.log("zao  " + img.get(j));
                if (img.get(j).contains("com.norrator.teacher.ebabyteacher")) {
                    final File pickedFile = new File(img.get(j));
                    builder.addFile("content[breakfast][img][" + j + "]", "zao" + j + ".jpg", pickedFile);
                } else {
                    final File cachedFile = getLocalImageFile(img.get(j));
                    builder.addFile("content[breakfast][img][" + j + "]", "zao" + j + ".jpg", cachedFile);
                }
            }
        }
        // The breakfast extra slot uses the nested content[breakfast][meal][img] keys with zaoplus
        // file names.
        if (img2 != null && img2.size() != 0) {
            for (int j = 0; j < img2.size(); j++) {
                LogUtils.log("zao1  " + img2.get(j));
                if (img2.get(j).contains("com.norrator.teacher.ebabyteacher")) {
                    final File pickedFile = new File(img2.get(j));
                    builder.addFile("content[breakfast][meal][img][" + j + "]", "zaoplus" + j + ".jpg", pickedFile);
                } else {
                    final File cachedFile = getLocalImageFile(img2.get(j));
                    builder.addFile("content[breakfast][meal][img][" + j + "]", "zaoplus" + j + ".jpg", cachedFile);
                }
            }
        }
        // Lunch pictures go to content[lunch][img] keys with wucan file names.
        if (img3 != null && img3.size() != 0) {
            for (int j = 0; j < img3.size(); j++) {
                LogUtils.log("zao2  " + img3.get(j));
                if (img3.get(j).contains("com.norrator.teacher.ebabyteacher")) {
                    final File pickedFile = new File(img3.get(j));
                    builder.addFile("content[lunch][img][" + j + "]", "wucan" + j + ".jpg", pickedFile);
                } else {
                    final File cachedFile = getLocalImageFile(img3.get(j));
                    builder.addFile("content[lunch][img][" + j + "]", "wucan" + j + ".jpg", cachedFile);
                }
            }
        }
        // The lunch extra slot reuses the zao file names, but its keys keep it apart from
        // breakfast.
        if (img4 != null && img4.size() != 0) {
            for (int j = 0; j < img4.size(); j++) {
                LogUtils.log("zao3  " + img4.get(j));
                if (img4.get(j).contains("com.norrator.teacher.ebabyteacher")) {
                    final File pickedFile = new File(img4.get(j));
                    builder.addFile("content[lunch][meal][img][" + j + "]", "zao" + j + ".jpg", pickedFile);
                } else {
                    final File cachedFile = getLocalImageFile(img4.get(j));
                    builder.addFile("content[lunch][meal][img][" + j + "]", "zao" + j + ".jpg", cachedFile);
                }

            }
        }
        // Dinner pictures go to content[dinner][img] keys, again with zao file names.
        if (img5 != null && img5.size() != 0) {
            for (int j = 0; j < img5.size(); j++) {
                LogUtils.log("zao4  " + img5.get(j));
                if (img5.get(j).contains("com.norrator.teacher.ebabyteacher")) {
                    final File pickedFile = new File(img5.get(j));
                    builder.addFile("content[dinner][img][" + j + "]", "zao" + j + ".jpg", pickedFile);
                } else {
                    final File cachedFile = getLocalImageFile(img5.get(j));
                    builder.addFile("content[dinner][img][" + j + "]", "zao" + j + ".jpg", cachedFile);
                }
            }
        }
        builder.url("https://api.school.example/v11/teacher/saveRecipes");
        // The required names are known to be non-empty here, while the optional extra names pass
        // through nullToEmpty.
        builder.addParams("content[breakfast][name]", "" + foodName);
        builder.addParams("content[breakfast][meal][name]", CommonUtils.nullToEmpty(foodName2));
        builder.addParams("content[lunch][name]", "" + foodName3);
        builder.addParams("content[lunch][meal][name]", CommonUtils.nullToEmpty(foodName4));
        builder.addParams("content[dinner][name]", "" + foodName5);
        // The posted date is selectedDate as last set: padded at start-up, or as the calendar gave
        // it after a click.
        builder.addParams("date", selectedDate);
        builder.addParams("token", CommonUtils.nullToEmpty(token));
        // The callback is given this activity, so the reply reaches onSuccess, which sees
        // requestType 1 and finishes the screen.
        builder.build().execute(new StringResponseCallback(this, this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the thumbnail folder, including the .jpg copies made by getLocalImageFile for
        // uploads.
        CommonUtils.deleteRecursive(new File(thumbDir));
    }
}
