/*
 * Lets a user view and edit the food entries for one day. A day load fills the shared foods list
 * that ShiPuAdapter shows, and a reusable dialog adds or edits one entry with a type, a remark and
 * up to three images. The day, month-mark, image-upload and submit requests all report to
 * onSuccess, which branches on requestType as replyAs sets it for the reply being answered. Edits
 * change only the local list and set modified. Nothing reaches the server until the submit button
 * sends the list to recipes/add or recipes/update, chosen by hasRecords, and picking a date in the
 * calendar popup reloads that day.
 */
package com.norrator.teacher.test;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.norrator.teacher.adapter.FoodTypeAdapter;
import com.norrator.teacher.adapter.RecipeEditAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.ReplyListener;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.callback.StringListListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.DialogFoofTypeEntity;
import com.norrator.teacher.entity.response.CurrentDayFoodResponseEntity;
import com.norrator.teacher.entity.response.CurrentMopnthRecipesrespnse;
import com.norrator.teacher.entity.response.FoodType;
import com.norrator.teacher.entity.response.UploadImgResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PhotoPicker;
import com.norrator.teacher.util.PopupHelper;
import com.norrator.teacher.view.DrawableHelper;
import com.norrator.teacher.view.NeewCalendar;
import com.miaml.wxplayer.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own listener for row child clicks, picked photo lists, image removals in the
 * dialog grid and calendar date and month changes.
 */
public class ShiPuActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, StringListListener,
        RecipeEditAdapter.OnDeleteListener,NeewCalendar.DateSelectListener {

    private GridView imageGrid ;
    private TextView  dateClickView ;
    private TextView dateText ;
    private TextView weekView ;
    private FoodTypeAdapter foodTypeAdapter;
    private ShiPuAdapter shiPuAdapter ;
    private TextView submitView ;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one in getWeekName, so index 0 is Sunday.
     */
    String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private RecipeEditAdapter adapter;
    private EditText describeEdit;
    private View arrowView;
    private View timeView;
    private View contentView;
    private View emptyView ;
    private NeewCalendar calendar;
    /**
     * One hundredth of the screen width, used to scale the calendar popup's offset.
     */
    private int popupUnit;

    private View calendarPopupView;
    private View addFoodView ;

    private SimpleDateFormat dateFormat;
    private Calendar calendarInstance;

    /**
     * Images picked in the open dialog; passed to RecipeEditAdapter, counted against the
     * three-image cap and emptied when the dialog is dismissed.
     */
    private List<String> imagePaths = new ArrayList<>();

    private String dateStr;
    /**
     * Text of the dialog's description field, kept current by a TextWatcher; the upload reply
     * copies whatever it holds at that moment into the entry.
     */
    private String remark;

    /**
     * Set by any local change; the submit button refuses to send while it is false.
     */
    private boolean modified = false;
    /**
     * True once an editable type cell is tapped in the current dialog; reset on dismiss, and
     * saveNewFood refuses to add without it.
     */
    private boolean typeSelected = false;
    private List<CurrentDayFoodResponseEntity.DataBean> addedFoods = new ArrayList<>();
    /**
     * The day's entries; this same list object is handed to ShiPuAdapter, so changes here show
     * after notifyDataSetChanged.
     */
    private List<CurrentDayFoodResponseEntity.DataBean> foods = new ArrayList<>() ;
    /**
     * Types already present on the day except code 4, rebuilt before each add dialog and passed to
     * FoodTypeAdapter.setEditPositions.
     */
    private List<Integer> foodTypeCodes = new ArrayList<>() ;
    /**
     * 0 when the dialog adds a new entry, 1 when it edits editingFood at selectedIndex; save,
     * delete and the upload reply branch on it.
     */
    private int editMode = 0 ;
    private CurrentDayFoodResponseEntity.DataBean editingFood ;
    /**
     * Whether the loaded day had entries on the server; set by the day reply and by a successful
     * submit.
     */
    private boolean hasRecords ;
    private int selectedIndex ;
    /**
     * Holds the only entry when it is deleted, so an update submit with an empty list still has
     * one entry to send.
     */
    private CurrentDayFoodResponseEntity.DataBean lastFood ;

    /**
     * Request kinds; onSuccess parses a reply according to whichever of these requestType holds.
     */
    private static final int TYPE_MONTH = 0 ;
    private static final int TYPE_DAY = 1 ;
    private static final int TYPE_UPLOAD = 2 ;
    private static final int TYPE_SUBMIT_ALL = 3 ;

    private int requestType ;

    private List<FoodType> foodTypes = new ArrayList<>() ;

    /**
     * Dates with recipes in the viewed month, formatted by DateUtils and handed to the calendar as
     * marks.
     */
    private ArrayList<String> monthDates = new ArrayList<>() ;

    //选中的食谱类型
    private int selectedFoodType = 1 ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shi_pu;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both popup views are inflated once here and reused every time they are shown.
        initCalendar();
        initFoodDialog() ;
    }

    private void initFoodDialog(){
        // Inflated without a parent so the same view can go into each new dialog; the dismiss
        // listener detaches it again.
        addFoodView = LayoutInflater.from(this).inflate(R.layout.dialog_add_food,null);

        describeEdit = addFoodView.findViewById(R.id.exit_food_describe);
        imageGrid = (GridView) addFoodView.findViewById(R.id.gridview_add_food);
        addFoodView.findViewById(R.id.img_close_dialog_add_food).setOnClickListener(this);

        TextView ok = addFoodView.findViewById(R.id.tv_save_food_info);
        ok.setOnClickListener(this);

        addFoodView.findViewById(R.id.tv_delele_food_info).setOnClickListener(this);

        // The grid shows imagePaths, and removed images are reported to onItemDeleted.
        adapter = new RecipeEditAdapter(imagePaths,this);
        imageGrid.setAdapter(adapter);
        adapter.setDeleteListener(this);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // Asks only for as many images as keep the dialog at three, e.g. one already
                // chosen allows two more; results come back in onActivityResult under request code
                // 100.
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(false)
                        .setMaxSelectCount(3 - imagePaths.size())
                        .start(ShiPuActivity.this, 100);
            }
        });
        RecyclerView recyclerView = addFoodView.findViewById(R.id.recycleview_food_type);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Four columns of type cells built by CommonUtils; only cells marked editable accept a
        // tap.
        foodTypeAdapter = new FoodTypeAdapter(CommonUtils.createDialogEntities());
        recyclerView.setAdapter(foodTypeAdapter);
        foodTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogFoofTypeEntity entity = (DialogFoofTypeEntity) adapter.getData().get(position);
                // Taps on cells that are not editable do nothing, so typeSelected stays false and
                // a new entry cannot be saved.
                if(entity.isEdit()){
                    typeSelected = true ;
                    // Grid positions are zero-based and type codes start at 1, so the fourth cell
                    // (position 3) selects type 4.
                    selectedFoodType = position + 1 ;
                    foodTypeAdapter.selectType(position);
                }
            }
        });

        describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = s.toString() ;
            }
        });
    }

    private void initCalendar(){
        calendarInstance = Calendar.getInstance();
        calendarPopupView = LayoutInflater.from(this).inflate(R.layout.pop_calendar_view,null);
        // On a 1080-pixel wide screen this is 10, so the popup is shown with 60 as its offset.
        popupUnit = DensityUtils.getScreenWidth(this) / 100;
        calendar = (NeewCalendar) calendarPopupView.findViewById(R.id.calendar);
        // Date taps and month changes come back to onDateSelected and onMonthChanged.
        calendar.dateSelectListener = this;
    }

    @Override
    public void initView(View view) {
        arrowView = findViewById(R.id.img_arrow);
        contentView = findViewById(R.id.rl_food_content);
        // onDateSelected formats the picked date with this and splits it on '-' into year, month
        // and day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //显示日期
        dateText = (TextView) findViewById(R.id.tv_date);
        //显示星期
        weekView = (TextView) findViewById(R.id.tv_week);
        emptyView = findViewById(R.id.rl_empty_view);

        submitView = (TextView) findViewById(R.id.tv_submit_food_info);
        setRoundedBackground(submitView,R.color.white,80);
        timeView = findViewById(R.id.time);
        // The same view as dateText; tapping the date label opens the calendar popup.
        dateClickView = (TextView) findViewById(R.id.tv_date);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shiPuAdapter = new ShiPuAdapter(this,foods);
        recyclerView.setAdapter(shiPuAdapter);
        shiPuAdapter.setOnItemChildClickListener(this);

        // The header starts on today, with the weekday from getWeekName.
        Date date = Calendar.getInstance().getTime();
        String week = getWeekName(date);
        weekView.setText(week);

        // This format is split so month is at index 0 and day at index 1, while onDateSelected
        // splits yyyy-MM-dd and reads indexes 1 and 2.
        String[] times = DateUtils.getCurrentTime(4).split("-");
        String month = times[0] ;
        String day = times[1] ;
        dateText.setText(month + "月" + "/" + day);

         // dateStr is the date sent with the day request and stamped on new entries.
         dateStr = DateUtils.getCurrentTime(2);

        loadRecipeDetail(dateStr);

    }


    /**
     * Fetches one day's entries; the TYPE_DAY branch of onSuccess replaces foods with them.
     */
    public void loadRecipeDetail(String date){
        requestType = TYPE_DAY ;
        // onSuccess switches on requestType, which replyAs sets to the type of the request answered.
        NetworkRequest.getWithToast("recipes/detail", ApiRequests.getInstance().buildRecipeDetailParams(date), this,replyAs(TYPE_DAY));
    }

    /**
     * Fetches which dates of a month have recipes; the TYPE_MONTH reply marks them on the
     * calendar.
     */
    private void loadMonthRecipes(String month){
        requestType =TYPE_MONTH ;
        NetworkRequest.getWithToast("recipes/monthRecipes",ApiRequests.getInstance().buildMonthRecipesParams(month),this,replyAs(TYPE_MONTH));
    }

    @Override
    public void initEvents() {
        submitView.setOnClickListener(this);
        dateClickView.setOnClickListener(this);
        findViewById(R.id.img_add_food).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class sees each click first; the switch then handles this screen's buttons and
        // those inside the food dialog view.
        super.onClick(view);
        String describe ;
        switch (view.getId()) {
            case R.id.img_close_dialog_add_food:
                    closeFoodDialog();
                break;
            case R.id.tv_save_food_info:
                describe = describeEdit.getText().toString() ;
                // A save needs a description or at least one image, e.g. empty text with one
                // picked image is accepted.
                if(TextUtils.isEmpty(describe) &&  imagePaths != null && imagePaths.size() == 0){
                    showToast("食谱信息不能为空");
                }else {
                    //修改模式
                    if (editMode == 1){
                        saveEditedFood(describe);
                    }else {
                        saveNewFood(describe);
                    }
                    shiPuAdapter.notifyDataSetChanged();
                }
                break ;
            case R.id.img_add_food:
                //将已经添加过的类型记录
                if(foodTypeCodes != null && foodTypeCodes.size() != 0){
                    //清空已记录的类型
                    foodTypeCodes.clear();
                }
                // Codes present on the day are collected except 4, which is never passed on.
                int size = foods.size() ;
                for (int i = 0 ; i < size ; i++){
                    int food_type = foods.get(i).getType() ;
                    if(food_type != 4){
                        foodTypeCodes.add(food_type) ;
                    }
                }
                foodTypeAdapter.setEditPositions(foodTypeCodes);
                foodTypeAdapter.notifyDataSetChanged();
                // Opening from the add button always starts a new entry, so a save goes to
                // saveNewFood.
                editMode = 0 ;
                showAddFoodDialog() ;
                break ;

            case R.id.tv_delele_food_info :
                closeFoodDialog();
                if(editMode == 1) {
                    //最后一项修改
                    if (foods != null && foods.size() == 1){
                           lastFood = foods.get(0) ;
                    }
                    markModified() ;
                    // selectedIndex was set when the row's edit button was tapped; the removal
                    // stays local until submit.
                    foods.remove(selectedIndex) ;
                    shiPuAdapter.notifyDataSetChanged();

                }
                break ;

            case R.id.tv_date:
                showCalendarPopup() ;
                break ;
            case R.id.tv_submit_food_info:
                // Without a local change only a toast is shown and no request is sent.
                if(!modified){
                    showToast("您未修改食谱信息");
                }else {
                    submitFoods();
                }
                break ;
        }
    }

    //修改食谱
    private void saveEditedFood(String remark) {
        closeFoodDialog() ;

        // Returns without marking anything when nothing is modified yet and the text equals the
        // stored remark.
        if(!modified && remark.equals(editingFood.getRemark())){
            return;
        }
        markModified() ;
        editingFood.setRemark(remark);
        // The upload runs only when the serialized image list contains that package text;
        // otherwise only the remark change is kept.
        if(imagePaths == null ||  !JsonUtils.toJson(imagePaths).contains("com.norrator.teacher.ebabyteacher")){
            return;
        }
        // Paths are joined with a trailing comma, e.g. a and b give "a,b,".
        StringBuffer sb = new StringBuffer() ;
        CurrentDayFoodResponseEntity.DataBean sEntity = new CurrentDayFoodResponseEntity.DataBean() ;
        for (int i = 0 ; i < imagePaths.size() ; i++){
            String imgUrl = imagePaths.get(i);
            sb.append(imgUrl + ",") ;
        }
        sEntity.setPath(sb.toString());
        // sEntity only carries the joined paths; because editMode is 1, the reply updates
        // editingFood rather than adding an entry.
        uploadFoodImages(sEntity);
    }

    /**
     * Without images the entry is added at once; with images a new entry is added only when the
     * upload reply arrives, built from selectedFoodType, dateStr and remark as they are then.
     */
    private void saveNewFood(String remark) {

        // The dialog stays open so a type can still be picked.
        if(!typeSelected){
            showToast("请选择食谱类型");
            return;
        }
        StringBuffer sb = new StringBuffer() ;
        CurrentDayFoodResponseEntity.DataBean entity = new CurrentDayFoodResponseEntity.DataBean() ;
        entity.setType(selectedFoodType);
        entity.setRemark(remark);
        entity.setDateStr(dateStr);

        if(imagePaths == null ||imagePaths.size() == 0){
            foods.add(entity) ;
            shiPuAdapter.notifyDataSetChanged();
            markModified() ;
            closeFoodDialog();
            return;
        }else {
            for (int i = 0 ; i < imagePaths.size() ; i++){
                String imgUrl = imagePaths.get(i);
                sb.append(imgUrl + ",") ;
            }
            entity.setPath(sb.toString());
            addedFoods.add(entity) ;
            uploadFoodImages(entity);
        }


        // The dialog closes while the upload is in flight; the paths were already joined into the
        // request before imagePaths is cleared on dismiss.
        closeFoodDialog();
    }



    private void showCalendarPopup(){
        // Loads marks for the current month each time the popup opens; later month changes go
        // through onMonthChanged.
        loadMonthRecipes(DateUtils.getCurrentTime(1));
        // The arrow flips and the content is dimmed while the popup shows; the dismiss listener
        // undoes both.
        arrowView.setRotation(180);
        contentView.setBackgroundColor(getResources().getColor(R.color.black));
        contentView.getBackground().setAlpha(90);
        PopupHelper.showPopupWithOffset(this, calendarPopupView, timeView, popupUnit * 6, -10);
        // The listener is set on the popup PopupHelper just showed, so this has to follow
        // showPopupWithOffset.
        PopupHelper.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                contentView.setBackground(null);
                arrowView.setRotation(360);
            }
        });
    }


    private void submitFoods(){
        requestType = TYPE_SUBMIT_ALL ;
        // hasRecords comes from the last day load or submit: a day that had no entries is sent to
        // recipes/add, otherwise to recipes/update.
        if(!hasRecords){
            ApiRequests.getInstance().uploadFoodRecords("recipes/add",foods,this,replyAs(TYPE_SUBMIT_ALL));
        }else {
            // When every entry was deleted, the update sends the remembered lastFood instead of an
            // empty list.
            if(foods != null && foods.size() == 0){
                List<CurrentDayFoodResponseEntity.DataBean> data = new ArrayList<>() ;
                data.add(lastFood) ;
                ApiRequests.getInstance().uploadFoodRecords("recipes/update",data,this,replyAs(TYPE_SUBMIT_ALL));
            }else {
                ApiRequests.getInstance().uploadFoodRecords("recipes/update",foods,this,replyAs(TYPE_SUBMIT_ALL));
            }
        }
    }

    /**
     * Sends the comma-joined local paths; the TYPE_UPLOAD reply returns one path string in its
     * data.
     */
    private void uploadFoodImages(CurrentDayFoodResponseEntity.DataBean entity){
        requestType = TYPE_UPLOAD ;
        ApiRequests.getInstance().uploadRecipes(entity.getPath(),this,replyAs(TYPE_UPLOAD));
    }

    // Hands a reply on as the type of the request it answers, whatever request was sent after it.
    private ResponseListener replyAs(final int type){
        return new ReplyListener(this) {
            @Override
            protected void beforeReply() {
                requestType = type ;
            }
        };
    }

    //关闭添加食谱对话框
    public void closeFoodDialog(){
        DialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        /**
         * 加载选中食谱的当前属性并打开编辑对话框
         */
            editingFood = (CurrentDayFoodResponseEntity.DataBean) quickAdapter.getData().get(position);
            remark = editingFood.getRemark() ;
            String imgPath = editingFood.getPath() ;
            selectedIndex = position ;
            selectedFoodType = editingFood.getType();
            foodTypeAdapter.setHiddenPosition(selectedFoodType);
            // The grid gets the entry's stored path string, while imagePaths holds only photos
            // picked afterwards.
            adapter.setImageUrls(imgPath);
            // Makes save, delete and the upload reply act on editingFood at selectedIndex.
            editMode = 1 ;
            showAddFoodDialog();
    }



    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // A reply that fails CommonUtils.isResponseOk only shows its message and changes no state.
        if(!CommonUtils.isResponseOk(response)){
            showToast(CommonUtils.getResponseMsg(response));
        }else {
            switch (requestType){
                case TYPE_MONTH:
                    CurrentMopnthRecipesrespnse monthResponse = JsonUtils.fromJson(response,CurrentMopnthRecipesrespnse.class);
                    if(monthResponse != null){
                      List<CurrentMopnthRecipesrespnse.DataBean> datas = monthResponse.getData();
                      int size = datas.size() ;
                      // Old marks are cleared so a month switch does not keep the previous month's
                      // dates.
                      if(monthDates!=null && monthDates.size() != 0){
                        monthDates.clear();
                      }
                      for (int i = 0 ; i < size ; i++){
                          CurrentMopnthRecipesrespnse.DataBean currentData = datas.get(i);
                          // Each returned date is an integer string that DateUtils.formatDate
                          // turns into a marked date with format 2.
                          String markedDate = DateUtils.formatDate(Integer.valueOf(currentData.getDate()),2);
                          monthDates.add(markedDate) ;
                      }
                      calendar.setMarkedDates(monthDates);
                    }
                    break ;
                case TYPE_DAY:
                    CurrentDayFoodResponseEntity entity = JsonUtils.fromJson(response,CurrentDayFoodResponseEntity.class);
                    List<CurrentDayFoodResponseEntity.DataBean> dayFoods = entity.getData();
                    // Local unsubmitted edits for the previous date are dropped here.
                    foods.clear();
                    // A missing or empty list shows the empty view and makes the next submit an
                    // add.
                    if(dayFoods == null || dayFoods.size() == 0){
                        hasRecords = false ;
                        emptyView.setVisibility(View.VISIBLE);

                    }else {
                        hasRecords = true ;
                        foods.addAll(dayFoods) ;
                        emptyView.setVisibility(View.GONE);
                    }
                     shiPuAdapter.notifyDataSetChanged();
                    break ;

                case TYPE_UPLOAD:
                    UploadImgResponseEntity imgResponseEntity = JsonUtils.fromJson(response,UploadImgResponseEntity.class);
                    String imagePath = imgResponseEntity.getData() ;
                    // In add mode the entry is created only now, with the uploaded path and the
                    // type, date and remark current at reply time.
                    if(editMode == 0){
                        //第一次增加食谱
                        CurrentDayFoodResponseEntity.DataBean sEntity = new CurrentDayFoodResponseEntity.DataBean() ;
                        sEntity.setPath(imagePath);
                        sEntity.setType(selectedFoodType);
                        sEntity.setDateStr(dateStr);
                        sEntity.setRemark(remark);
                        foods.add(sEntity) ;

                    }else {
                       //已经存在食谱修改
                        String path = editingFood.getPath() ;
                        editingFood.setRemark(remark);
                        // An existing path gets the new one after a comma, e.g. "a" and "b" give
                        // "a,b"; an empty path takes the new one alone.
                        if(!TextUtils.isEmpty(path)){
                            path = path +  ","  + imagePath ;
                            editingFood.setPath(path);
                        }else {
                            editingFood.setPath(imagePath);
                        }
                    }
                    emptyView.setVisibility(View.GONE);
                    shiPuAdapter.notifyDataSetChanged();
                    markModified();
                    break ;
                case TYPE_SUBMIT_ALL:
                    // The day has records now, so the next submit updates them instead of adding again.
                    hasRecords = true ;
                    break ;
            }
        }
    }


    /**
     * Besides setting the flag, swaps the submit button drawable and shows the empty view only
     * when foods is empty, e.g. after deleting the last entry.
     */
    public void markModified(){
        modified = true ;
        DrawableHelper.setDrawable(this, submitView, R.drawable.img_submit_food_info, 0);
        if(foods != null && foods.size() != 0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册选择图片
        if(resultCode == RESULT_OK && requestCode == 100) {
            // PhotoPicker takes the selected paths and calls onLoaded back with the resulting
            // list.
            PhotoPicker.pickPhotos(this,data.getStringArrayListExtra("select_result"),this);
        }
    }

    @Override
    public void onLoaded(ArrayList<String> urls) {

        // New paths are appended after those already in the dialog, so the three-image cap counts
        // both.
        for(int i=0; i<urls.size(); i++){
            imagePaths.add(urls.get(i));
        }
      adapter.setImages(imagePaths);
        // Setting the adapter again makes the grid redraw with the new list.
        imageGrid.setAdapter(adapter);
        // A photo pick alone counts as a change for the submit check.
        modified = true ;

    }

    @Override
    public void onDateSelected(Date date) {
        // The popup closes before the chosen day is loaded.
        PopupHelper.dismissPopup(this);
        //选择新的日期
       dateStr = dateFormat.format(date);

       //改变星期
        weekView.setText(getWeekName(date));

        // yyyy-MM-dd splits into three parts, so month is at index 1 and day at index 2.
        String[] times = dateStr.split("-");
        String month = times[1] ;
        String day = times[2] ;
        dateText.setText(month + "月" + "/" + day);

        loadRecipeDetail(dateStr);

    }

    @Override
    public void onMonthChanged(String month) {
        // Fetches marks for the month the calendar moved to.
        loadMonthRecipes(month);
    }

    public String getWeekName(Date date){
        calendarInstance.setTime(date);
        // Calendar numbers Sunday 1 and Saturday 7, giving indexes 0 and 6.
        int wInt = calendarInstance.get(Calendar.DAY_OF_WEEK) -1;
        if (wInt < 0) {
            wInt = 0;
        }
        return weekNames[wInt];

    }


    public void showAddFoodDialog(){

        // A new entry starts with an empty description; edit mode keeps the remark loaded by
        // onItemChildClick.
        if(editMode == 0) {
            remark = "";
        }
        // Not cancelable, so the back key does not close it; the dialog's own buttons do.
        DialogHelper.getInstance()
                .showDialog(this, R.style.MyDialog, 1, addFoodView)
                .setCancelable(false);

        Dialog dialog = DialogHelper.getInstance().getDialog() ;
        if(dialog != null){
            // The listener detaches the reused addFoodView from its container so the next
            // showDialog can attach it, and resets the type choice and picked images.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((ViewGroup)addFoodView.getParent()).removeAllViews();
                    typeSelected = false ;
                    if(imagePaths != null && imagePaths.size() != 0){
                        imagePaths.clear();
                    }

                }
            });
        }
        // Set after showing so the field shows remark; the TextWatcher writes the same value back.
        describeEdit.setText(remark);
    }


    /**
     * Rebuilds editingFood's path without the image at position, e.g. "a,b,c" with position 1
     * gives "a,c,".
     */
    @Override
    public void onItemDeleted(int position) {
      //修改食谱图片信息
        // Only an entry opened for editing has a stored path to trim; a new entry has none yet.
        if (editMode == 1){

            // The change stays local and reaches the server with the next submit.
            modified = true ;
            StringBuffer sb = new StringBuffer() ;
            String path = editingFood.getPath() ;
            // A single path with position 1 or later also takes the split, e.g. "a" with position
            // 1 keeps it as "a,".
            if(path.contains(",") || position != 0){
                String[] paths = path.split(",") ;
                for (int i = 0 ; i < paths.length ; i++){
                    if(position != i){
                        sb.append(paths[i] + ",") ;
                    }else {
                        paths[i] = "";
                        sb.append("") ;
                    }
                }
            }else {
                // A single path with no comma and position 0 means the only image was removed,
                // leaving an empty path.
                sb.append("") ;
            }
            editingFood.setPath(sb.toString());
        }
    }


}
