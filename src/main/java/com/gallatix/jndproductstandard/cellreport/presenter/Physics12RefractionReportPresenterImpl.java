/*
 * Loads one refractive-index test record and shows it as a single-row table of requirement, result
 * and evaluation. getData keeps the CellPassBean, shows the loading indicator and calls
 * CellApi.getHalfCellDetail with the bean's type. On a successful reply with data, the callback
 * first reads the temperature from the "refraction_b" argument into firstIndicatorValue, then
 * calls handleData. The requirement text puts the temperature on one line and the stipulated value
 * from the record, with a fixed ±0.01 tolerance, on the next. The evaluation column is colored by
 * matching its shown text.
 */
package com.gallatix.jndproductstandard.cellreport.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics12RefractionReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics12RefractionReportPresenterImpl extends BasePresenterImpl<IPhysics12RefractionReportContract.View> implements IPhysics12RefractionReportContract.Presenter {
  private ResponseData<BlockPhysicsRefraction> mData;
  private CellPassBean mBean;
  // 温度
  private BigDecimal firstIndicatorValue;

  /**
   * 物理指标：折光指数检测项目的Presenter实现
   *
   * @param bean 传入的基本参数
   */
  @Override
  public void getData(CellPassBean bean) {
    // Stored before the request so the callback and handleData can read its arguments and remark.
    this.mBean = bean;
    // The type is read once here and passed to the request as the detail type.
    int detailType = bean.getType();
    // 显示加载框
    getView().showLoading(true);
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),
        bean.getItemId(),
        detailType,
        bean.getDataId(), new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            // 隐藏加载框
            getView().showLoading(false);
            // JSON解析为BlockPhysicsRefraction类型
            mData = new ResponseData<>(response.body(), BlockPhysicsRefraction.class);
            // 返回值处理
            if (mData.isSuccess() && mData.getData() != null) {
              // 从配置参数中读取温度
              if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
                List<CompanyItemArgument> args = mBean.getCompanyItemArguments();
                for (CompanyItemArgument itemArguments : args) {
                  // If several arguments carry this name, the last one wins.
                  if ("refraction_b".equals(itemArguments.getEnglishName())) {
                    firstIndicatorValue = itemArguments.getValue();
                  } else if ("refraction_a".equals(itemArguments.getEnglishName())) {
                  }
                }
              }
              // Called after the temperature scan, because handleData formats firstIndicatorValue.
              handleData();
            }
          }
        }));
  }

  /**
   * 处理数据，生成表格展示
   */
  private void handleData() {
    // 获取检测数据
    BlockPhysicsRefraction mForm = mData.getData();
    // 单项评价
    Integer judge = mForm.getJudge();
    String result = mForm.getResult();
    // 将结果转换为展示信息
    CellTableBean data = new CellTableBean();
    // A null or empty result displays as "-".
    if (TextUtils.isEmpty(result)) {
      data.setResult("-");
    } else {
      data.setResult(mForm.getResult());
    }
    // 判断结果，对数据类进行填充
    if (judge == JudgeResultStatus.QUALIFIED.status) {
      data.setJudgeStr(getContext().getString(R.string.qualification));
    } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
      data.setJudgeStr(getContext().getString(R.string.disqualification));
    } else {
      // Any judge code other than the qualified and unqualified statuses shows "不适用".
      data.setJudgeStr("不适用");
    }

    // 获取规定值
    BigDecimal secondIndicatorValue = mForm.getStipulateValue();

    // 要求：温度与规定值
    StringBuffer requestStr = new StringBuffer();
    // 规定显示
    requestStr.append("温度(t)：");
    requestStr.append(MathUtil.stripTrailingToString(firstIndicatorValue));
    requestStr.append("℃");
    requestStr.append("\n");
    // The stipulated value comes from the record, not from the arguments; with 1.4700 the line
    // reads "规定值：1.4700±0.01", using BigDecimal's own string form.
    if (secondIndicatorValue != null) {
      requestStr.append("规定值：" + secondIndicatorValue + "±0.01");
    } else {
      // A missing stipulated value is shown as 0 with the same tolerance.
      requestStr.append("规定值：" + "0±0.01");
    }
    // Unlike the single-limit items, the remark goes on its own line, so temperature 20 and remark
    // "x" give three lines: "温度(t)：20℃", the stipulated value, then "x".
    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
      // 如果存在备注，则换行添加备注内容
      requestStr.append("\n").append(mBean.getArgumentRemark());
    }
    data.setRequestStr(requestStr.toString());

    // 显示在表格中的字段
    Column c01 = new Column("指标要求", "requestStr");
    // Each column's second argument must match a CellTableBean property set above.
    Column c02 = new Column("检测结果", "result");
    Column c03 = new Column("单项评价", "judgeStr");
    // 按评价结果设置文字颜色
    c03.setDrawFormat(new TextColorDrawFormat() {
      @Override
      public int getColor(Object value, String showContent, int position) {
        // Compares against the same string resources used when the judge text was set, so those
        // two must stay in step.
        if (getContext().getString(R.string.qualification).equals(showContent)) {
          return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
        } else if (getContext().getString(R.string.disqualification).equals(showContent)) {
          return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
        }
        // Text that matches neither string, such as "不适用", uses the skin's normal text color.
        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
      }
    });
    List<CellTableBean> list = new ArrayList<>();
    list.add(data);
    // One bean in the list means one data row under the three columns.
    TableData<CellTableBean> table = new TableData<>("", list, c01, c02, c03);
    getView().setData(table);
  }
}
