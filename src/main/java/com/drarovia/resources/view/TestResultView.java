package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bin.david.form.utils.DensityUtils;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.databinding.ViewResultContentBinding;
import com.drarovia.resources.databinding.ViewResultTitleBinding;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;

import java.math.BigDecimal;

import skin.support.widget.SkinCompatLinearLayout;

/** 自定义测试结果填写View*/
public class TestResultView extends SkinCompatLinearLayout {

//    结果标题
    private ViewResultTitleBinding titleBinding;

    //第一个获取数据布局
    private ViewResultContentBinding contentBinding1;

    //第二个获取数据布局
    private ViewResultContentBinding contentBinding2;
    //字体大小
    private int textSize;

    /**
     * Written only by initTemperature, which mirrors it into the chooser through setMaxScope.
     */
    private boolean isMaxScope=false;

    /**
     * init(null) skips attribute parsing, so the chooser and edit field keep whatever visibility
     * the title layout gives them.
     */
    public TestResultView(Context context) {
        super(context);
        init(null);
    }

    public TestResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TestResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**初始化*/
    private void init(AttributeSet attrs) {
        // Computed once in pixels from 14sp and used by the *2 variants and setTopTimeSelect2. The
        // other setters recompute 14sp through DisplayUtil on each call.
        textSize = DensityUtils.sp2px(getContext(),14);
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so each inflate appends a child in call order: title, first row,
        // second row. Both rows come from one layout and differ only by their binding.
        titleBinding=DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_result_title,this,true);
        contentBinding1=DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.view_result_content,this,true);
        contentBinding2=DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.view_result_content,this,true);
        // Default cap for the edit field is 1000 with zero decimal places. setMaxmumFilter on this
        // view can later replace the cap.
        titleBinding.editText.setMaxmumFilter(new BigDecimal("1000"),0);
        titleBinding.editText.setDecimalFilter(0);
        // The colour id goes through SkinUtil first, so the active skin's variant of textColor is
        // used.
        contentBinding1.tvContent.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        contentBinding2.tvContent.setTextColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        // With no attributes, neither widget's visibility is touched here.
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TestResultView);
            boolean isChoose = ta.getBoolean(R.styleable.TestResultView_choose, false);
            // Recycled straight after reading the one boolean, because the array is not used
            // again.
            ta.recycle();
            if(isChoose){
                titleBinding.singleChooseTextView.setVisibility(VISIBLE);
                titleBinding.editText.setVisibility(GONE);
            }else{
                titleBinding.singleChooseTextView.setVisibility(GONE);
                titleBinding.editText.setVisibility(VISIBLE);
            }
        }
    }

    /**设置中间标题*/
    public void setCenterTitle(String title){
        // Hides the edit field, the chooser and the plain title. In this class only
        // setChooseVisiblity shows the chooser and title again, and only init shows the edit
        // field.
        titleBinding.tvCenterTitle.setText(title);
        titleBinding.tvCenterTitle.setVisibility(VISIBLE);
        titleBinding.editText.setVisibility(GONE);
        titleBinding.singleChooseTextView.setVisibility(GONE);
        titleBinding.tvTitle.setVisibility(GONE);
    }

    /**设置选择内容*/
    public void setSingleChooseText(String text){
        // A null or empty text shows the "请选择" placeholder, which getChooseData turns back into
        // "".
        if(TextUtils.isEmpty(text)){
            titleBinding.singleChooseTextView.setText("请选择");
        }else {
            titleBinding.singleChooseTextView.setText(text);
        }
    }

    public void setMaxmumFilter(BigDecimal decimal,int decmaniter){
        titleBinding.editText.setMaxmumFilter(decimal,decmaniter);
    }

    /**设置填写数据*/
    public void setEditTextText(String text){
        titleBinding.editText.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher){
        titleBinding.editText.addTextChangedListener(watcher);
    }

    /**设置标题*/
    public void setTitleText(String text){
        titleBinding.tvTitle.setText(text);
    }

    /**设置温度初始化*/
    public void initTemperature(BigDecimal start, BigDecimal data){
        // The test is strictly greater than 1000, and only the else branch passes start and data
        // to newInitTemperature. For example, data 1000 compares to 0, so the chooser is
        // initialised; data 1000.5 sets max scope and skips initialisation.
        if(data.compareTo(new BigDecimal("1000"))>0){
            isMaxScope=true;
            titleBinding.singleChooseTextView.setMaxScope(isMaxScope);
        }else{
            isMaxScope=false;
            titleBinding.singleChooseTextView.setMaxScope(isMaxScope);

            titleBinding.singleChooseTextView.newInitTemperature(start,data);
        }
    }

    /**设置选择监听*/
    public void setSelectItemListener(SingleChooseTextView.OnItemSelectListener listener){
        titleBinding.singleChooseTextView.setOnItemSelectListener(listener);
    }

    /**获取选择数据*/
    public String getChooseData(){
        // Maps the placeholder to "", so callers get an empty string and never the prompt text as
        // a chosen value.
        String result=titleBinding.singleChooseTextView.getText();
        if("请选择".equals(result)){
            result="";
        }
        return result;
    }

    public void setChooseText(String txt){
        // Sets the text first and then overwrites it with the placeholder if it is empty, giving
        // the same end state as setSingleChooseText.
        titleBinding.singleChooseTextView.setText(txt);
        if(TextUtils.isEmpty(txt)){
            titleBinding.singleChooseTextView.setText("请选择");
        }
    }

    /**设置上面的文本显示*/
    public void setTopTimeSelect2(String top,String top2){
        // Each row is reset before slices are added, so repeated calls replace the text instead of
        // appending to it. Here the suffix colour is lineColor taken directly, not through
        // SkinUtil.
        contentBinding1.tvContent.reset();
        contentBinding1.tvContent.addSlice(new Slice.Builder(top).textSize(textSize).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding1.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(textSize).textColor(ContextCompat.getColor(getContext(), R.color.lineColor)).build());
        contentBinding1.tvContent.display();
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(top2).textSize(textSize).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(textSize).textColor(ContextCompat.getColor(getContext(), R.color.lineColor)).build());
        contentBinding2.tvContent.display();
    }

    /**设置上面的文本显示*/
    public void setTopTimeSelect(String top,String top2){
        contentBinding1.tvContent.reset();
        contentBinding1.tvContent.addSlice(new Slice.Builder(top).textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        // Unlike the first slice, the " 请获取" suffix slice is given no text size of its own. Its
        // lineColor is resolved through SkinUtil.
        contentBinding1.tvContent.addSlice(new Slice.Builder(" 请获取").textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.lineColor))).build());
        contentBinding1.tvContent.display();
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(top2).textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取").textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.lineColor))).build());
        contentBinding2.tvContent.display();
    }

    /**底部填写结束时重置*/
    public void resetBottomContent(String bottom){
        // Rewrites only the second row and leaves the first row as it was.
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(bottom).textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.lineColor))).build());
        contentBinding2.tvContent.display();
    }

    /**设置上面的内容*/
    public void setTopContent2(String left,String right){
        // Empty or null right shows left followed by the lineColor " 请获取" prompt. Otherwise left
        // and right are joined with no separator. For example, ("Temp", "") shows "Temp 请获取", and
        // ("Temp", "36.5") shows "Temp36.5", both in textColor.
        if(TextUtils.isEmpty(right)){
            contentBinding1.tvContent.reset();
            contentBinding1.tvContent.addSlice(new Slice.Builder(left).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding1.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(textSize).textColor(ContextCompat.getColor(getContext(), R.color.lineColor)).build());
            contentBinding1.tvContent.display();
        }else {
            contentBinding1.tvContent.reset();
            contentBinding1.tvContent.addSlice(new Slice.Builder(left).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding1.tvContent.addSlice(new Slice.Builder(right).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding1.tvContent.display();
        }
    }

    /**设置上面的内容*/
    public void setTopContent(String left,String right){
                // There is no empty check here, so an empty right just adds an empty slice. The
                // right slice also gets no explicit text size.
                contentBinding1.tvContent.reset();
                contentBinding1.tvContent.addSlice(new Slice.Builder(left).textSize(DisplayUtil.sp2px(getContext(),14))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
                contentBinding1.tvContent.addSlice(new Slice.Builder(right).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
                contentBinding1.tvContent.display();
    }

    /**设置底部布局数据*/
    public void setBottomContent2(String left,String right){
        // Same branching as setTopContent2, applied to the second row.
        if(TextUtils.isEmpty(right)){
            contentBinding2.tvContent.reset();
            contentBinding2.tvContent.addSlice(new Slice.Builder(left).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding2.tvContent.addSlice(new Slice.Builder(" 请获取").textSize(textSize).textColor(ContextCompat.getColor(getContext(), R.color.lineColor)).build());
            contentBinding2.tvContent.display();
        }else {
            contentBinding2.tvContent.reset();
            contentBinding2.tvContent.addSlice(new Slice.Builder(left).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding2.tvContent.addSlice(new Slice.Builder(right).textSize(textSize)
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            contentBinding2.tvContent.display();
        }
    }

    /**设置底部布局数据*/
    public void setBottomContent(String left,String right){
        // Unlike setTopContent, both slices get an explicit 14sp size.
        contentBinding2.tvContent.reset();
        contentBinding2.tvContent.addSlice(new Slice.Builder(left).textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding2.tvContent.addSlice(new Slice.Builder(right).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        contentBinding2.tvContent.display();
    }

    /**获取第一个获取按钮*/
    public TextView getTv1(){
        // Exposed so callers can attach click handlers. setEnabled, setDetailType and detailMode
        // change this button's state, background or visibility.
        return contentBinding1.tvGet;
    }

    /**获取第二个获取按钮*/
    public TextView getTv2(){
        return contentBinding2.tvGet;
    }

    /**
     * Toggles only the enabled state of the chooser. Its background is left unchanged, unlike in
     * setEnabled.
     */
    public void setChooseEnabled(boolean enable){
        titleBinding.singleChooseTextView.setEnabled(enable);
    }

    /**
     * super.setEnabled is not called, so the container's own enabled flag stays as it was. Only
     * the chooser, the edit field and both get buttons change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        titleBinding.singleChooseTextView.setEnabled(enabled);
        titleBinding.editText.setEnabled(enabled);
        contentBinding1.tvGet.setEnabled(enabled);
        contentBinding2.tvGet.setEnabled(enabled);
        if(enabled) {
            // Each background is a drawable id mapped through SkinUtil, with the normal or the
            // "_unselect" and "_enable" variants picked by the flag.
            contentBinding1.tvGet.setBackground(ContextCompat.getDrawable(getContext(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round)));
            contentBinding2.tvGet.setBackground(ContextCompat.getDrawable(getContext(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round)));
            // The chooser takes the mapped resource id through setBackgroundResource, while the
            // edit field gets a Drawable from ContextCompat. Both use the same skinned id.
            titleBinding.singleChooseTextView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background));
            titleBinding.editText.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.edittext_round_background)));
        }else{
            contentBinding1.tvGet.setBackground(ContextCompat.getDrawable(getContext(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round_unselect)));
            contentBinding2.tvGet.setBackground(ContextCompat.getDrawable(getContext(),SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.background_btn_round_unselect)));
            titleBinding.singleChooseTextView.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
            titleBinding.editText.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.edittext_round_background_enable));
        }
    }

    /**
     * Shows or hides the chooser and the plain title together. The edit field and centre title are
     * not touched.
     */
    public void setChooseVisiblity(boolean visible){
        titleBinding.singleChooseTextView.setVisibility(visible?VISIBLE:GONE);
        titleBinding.tvTitle.setVisibility(visible?VISIBLE:GONE);
    }

    /**设置详情类型*/
    public void setDetailType(){
        // GONE removes the buttons from layout, so the rows shrink. detailMode uses INVISIBLE,
        // which keeps their space.
        contentBinding1.tvGet.setVisibility(GONE);
        contentBinding2.tvGet.setVisibility(GONE);
        setChooseEnabled(false);
    }

    // 设置进入部分详情模式 隐藏查询按钮
    public void detailMode() {
        // INVISIBLE keeps each row's width, so the text does not shift when the buttons disappear.
        contentBinding1.tvGet.setVisibility(INVISIBLE);
        contentBinding2.tvGet.setVisibility(INVISIBLE);
        // 禁止下拉选择温度 以及隐藏icon
        titleBinding.singleChooseTextView.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        titleBinding.singleChooseTextView.hideIcon();
        setChooseEnabled(false);
    }
}
