/*
 * Test screen that fills a RecyclerTableView with 3000 generated TestBean rows and sets up its
 * columns, colours and listeners. Title bar buttons switch the table between an empty list and the
 * generated list. Clicking the sort column toggles canClick. That flag is passed to
 * setButtonEnable and is also returned by the button column's enable(). A header view shows a
 * two-colour spannable text.
 */
package com.drarovia.zhuangsu.test;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JndSpannableStringBuilder;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.recycler_table.RecyclerTableView;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableColumn;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableColumnClickListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableInputListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableRowClickListener;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableBgColorFormat;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableButtonColorFormat;
import com.drarovia.zhuangsu.R;

import java.util.ArrayList;

public class TestFragment extends JndFragment {

    private RecyclerTableView<TestBean> mRecyclerView;
    /**
     * Column definitions in display order, built once in onView and passed to setColumn.
     */
    private ArrayList<RecyclerTableColumn<TestBean>> list2;
    /**
     * Starts false and is flipped on each click in the sort column.
     */
    private boolean canClick;
    private TextView mTv;
    /**
     * Generated rows, kept so that the title bar can restore them and the button column can edit
     * them by position.
     */
    private ArrayList<TestBean> strList;

    @Override
    protected int onLayout() {
        return R.layout.test_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setRightButton(new TitleBarRightView[]{
                TitleBarRightView.getBlueButton(getContext(), "空"),
                TitleBarRightView.getBlueButton(getContext(), "展示")
        });
        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String button, int id) {
                // Button titles are matched by text, so they must equal the labels passed to
                // setRightButton: 空 clears the table and 展示 restores strList.
                if (button.equals("空")) {
                    mRecyclerView.setData(new ArrayList<>());
                } else if (button.equals("展示")) {
                    mRecyclerView.setData(strList);
                }
            }
        });
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Row colour: input longer than 5 characters, such as "abcdef", gets fillColor; otherwise
        // even positions use formBgColor and odd ones formBgColor3.
        mRecyclerView.setRecyclerTableBgColorFormat(new RecyclerTableBgColorFormat<TestBean>() {
            @Override
            public int getColor(TestBean data, int position) {
                if (data.getInput() != null && data.getInput().length() > 5) {
                    return SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor);
                }
                return position % 2 == 0 ? SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor) : SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor3);
            }
        });

        list2 = new ArrayList<>();
        // Each click flips canClick and pushes it to the table, so two clicks restore the original
        // state.
        list2.add(new RecyclerTableColumn<TestBean>(0, -1, "sort", "序号").setColumnClickListener(new RecyclerTableColumnClickListener<TestBean>() {
            @Override
            public void onClick(TestBean data, int position) {
                canClick = !canClick;
                mRecyclerView.setButtonEnable(canClick);
            }
        }));
        list2.add(new RecyclerTableColumn<TestBean>(0, 150, "name", "名称"));
        // Typing stores the text on the bean and recolours the cell at once with the same rule as
        // the row colour format, so the colour matches before any rebind.
        final RecyclerTableColumn column = new RecyclerTableColumn<TestBean>(3, 250, "input", "输入").setInputListener(new RecyclerTableInputListener<TestBean>() {
            @Override
            public void onInput(TestBean data, String input, int position, LinearLayout view) {
                // 编辑设值
                data.setInput(input);
                if (input != null && input.length() > 5) {
                    view.setBackgroundColor(ContextCompat.getColor(view.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor)));
                } else {
                    if (position % 2 == 0) {
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor)));
                    } else {
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor3)));
                    }
                }

            }
        });

        RecyclerTableColumn columnName = new RecyclerTableColumn<TestBean>(0, 150, "button", "dage");
        RecyclerTableColumn columnName1 = new RecyclerTableColumn<TestBean>(0, 100, "button", "dage");
        columnName.mergeColumn();
        columnName1.mergeColumn();

        // Four columns with width -2, empty titles and the button field are passed to the input
        // column's mergeColumn before the column is added.
        column.mergeColumn(
                new RecyclerTableColumn<TestBean>(0, -2, "button", ""),
                new RecyclerTableColumn<TestBean>(0, -2, "button", ""),
                new RecyclerTableColumn<TestBean>(0, -2, "button", ""),
                new RecyclerTableColumn<TestBean>(0, -2, "button", "")
        );
        list2.add(column);
        list2.add(new RecyclerTableColumn<TestBean>(0, 200, "button", "按钮啊"));
        list2.add(new RecyclerTableColumn<TestBean>(0, 350, "button", "按钮啊12"));
        // A click changes that row's button text in strList, using position as the index, and then
        // re-sets the whole list.
        list2.add(new RecyclerTableColumn<TestBean>(4, 100, "button", "真的按钮").setColumnClickListener(new RecyclerTableColumnClickListener<TestBean>() {
            @Override
            public void onClick(TestBean item, int position) {
                BaseApp.getInstance().toastAlways("sss" + position);
                strList.get(position).setButton("我是被改变的按钮" + position);
                mRecyclerView.setData(strList);
            }

            @Override
            public boolean enable() {
                return canClick;
            }

        }).setButtonColorFormat(new RecyclerTableButtonColorFormat<TestBean>() {
            @Override
            public int getColor(TestBean data, int position) {
                return 0;
            }
        }));

        mRecyclerView.setColumn(list2);
        mRecyclerView.setRowClickListener(new RecyclerTableRowClickListener<TestBean>() {
            @Override
            public void onRowClick(TestBean testBean, int position) {
                // The message shows the row's sort text and button text, for example sort "1" and
                // "我是按钮0" for the first row.
                BaseApp.getInstance().toastAlways(String.format("我是第%s个，内容是%s", testBean.getSort(), testBean.getButton()));
            }
        });
        mRecyclerView.setTitleLeftText("提示：黄色为剩余灌装产品数量不足，如果您继续包装，系统默认为边灌装边包装工作模式，请务必和灌装组线下沟通好", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        strList = new ArrayList<>();
        // Row i gets i+1 as its sort text, so sorts run from "1" to "3000". The two flags are true
        // for even i and for multiples of 10: i = 10 sets both, and i = 3 sets neither.
        for (int i = 0; i < 3000; i++) {
            TestBean testBean = new TestBean("" + (i + 1), "name is" + i, "", i % 2 == 0, i % 10 == 0, "我是按钮" + i);
            strList.add(testBean);
        }
        mRecyclerView.setData(strList);


        // The header is inflated with no parent and then added to the table; mTv keeps a reference
        // to its text view.
        View viewHeader = View.inflate(getContext(), R.layout.adapter_test_header, null);
        mTv = viewHeader.findViewById(R.id.tv);
        mRecyclerView.addHeaderView(viewHeader);
        // setTextColor is chained right after the first and last text segments, with baseRed and
        // baseYellow; the comma between them has no colour call of its own.
        SpannableStringBuilder spannableStringBuilder = new JndSpannableStringBuilder()
                .append("我是红色的")
                .setTextColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed))
                .append("，")
                .append("我是黄色")
                .setTextColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))
                .build();
        mTv.setText(spannableStringBuilder);


    }
}
