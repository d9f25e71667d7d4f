/*
 * Loads one peroxide test record and shows it as a single-row table with requirement, result and
 * evaluation columns. getData keeps the CellPassBean in mBean and requests the record through
 * CellApi.getHalfCellDetail. When the reply is a success with data, the record is stored in mData
 * and handleData reads both fields. The requirement text is built from the "peroxide_a" limit in
 * the bean's arguments plus the optional remark, and the evaluation column is colored by its shown
 * text.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellTableBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics11PeroxideReportContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics11PeroxideReportPresenterImpl extends BasePresenterImpl<IPhysics11PeroxideReportContract.View> implements IPhysics11PeroxideReportContract.Presenter {
  private ResponseData<BlockPhysicsPeroxide> mData;
  /**
   * Holds the request parameters; handleData reads its argument list and remark, so it must be set
   * before the callback fires.
   */
  private CellPassBean mBean;
  // 要求范围A
  private BigDecimal mScopeA;

  /**
   * Physics11PeroxideReportPresenterImpl 物理指标：过氧化物检测项目的Presenter实现
   *
   * @param bean 传入的基本参数
   */
  @Override
  public void getData(CellPassBean bean) {
    this.mBean = bean;
    // 显示加载框
    getView().showLoading(true);
    // The callback is handed to addDisposable together with the request, letting the base
    // presenter track it.
    addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),
        bean.getItemId(),
        bean.getType(),
        bean.getDataId(), new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            // 隐藏加载框
            getView().showLoading(false);
            // JSON解析为BlockPhysicsPeroxide类型
            mData = new ResponseData<>(response.body(), BlockPhysicsPeroxide.class);
            // 返回值处理
            if (mData.isSuccess() && mData.getData() != null) {
              // Runs only for a successful reply with a non-null record; otherwise the view keeps
              // whatever it showed before.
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
    BlockPhysicsPeroxide mForm = mData.getData();
    // 单项评价
    Integer judge = mForm.getJudge();
    String result = mForm.getResult();
    // 将结果转换为展示信息
    CellTableBean data = new CellTableBean();
    // TextUtils.isEmpty treats null and "" alike, and both display as "-".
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
      data.setJudgeStr("不适用");
    }

    // 获取配置参数项
    List<CompanyItemArgument> itemArguments = mBean.getCompanyItemArguments();
    // A linear scan of every argument; if several match, the last match wins, and if none matches,
    // mScopeA keeps its previous value.
    for (int i = 0; i < itemArguments.size(); i++) {
      CompanyItemArgument itemArgument = itemArguments.get(i);
      // 读取要求范围A
      if ("peroxide_a".equals(itemArgument.getEnglishName())) {
        mScopeA = itemArgument.getValue();
      }
    }

    // 配置要求范围
    StringBuffer requestStr = new StringBuffer();
    // 要求：≤A
    requestStr.append("≤ ");
    requestStr.append(MathUtil.stripTrailingToString(mScopeA));
    // The remark is appended right after the number with no separator, for example limit 3 and
    // remark "x" give "≤ 3x".
    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
      // 如果存在备注，则在末端添加备注内容
      requestStr.append(mBean.getArgumentRemark());
    }
    // 设置指标要求
    data.setRequestStr(requestStr.toString());

    // 显示在表格中的字段
    Column c01 = new Column("指标要求", "requestStr");
    // Column field names must equal the CellTableBean properties filled above, or the cell reads
    // the wrong data.
    Column c02 = new Column("检测结果", "result");
    Column c03 = new Column("单项评价", "judgeStr");
    // 按评价结果设置文字颜色
    c03.setDrawFormat(new TextColorDrawFormat() {
      @Override
      public int getColor(Object value, String showContent, int position) {
        // The shown text is compared with the same resources used when the row was filled, so
        // qualified cells draw green and unqualified cells draw red.
        if (getContext().getString(R.string.qualification).equals(showContent)) {
          return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
        } else if (getContext().getString(R.string.disqualification).equals(showContent)) {
          return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
        }
        // The fallback covers "不适用" and any other text, using the skin's normal text color.
        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
      }
    });
    List<CellTableBean> list = new ArrayList<>();
    list.add(data);
    // The single CellTableBean becomes the only data row under the three columns.
    TableData<CellTableBean> table = new TableData<>("", list, c01, c02, c03);
    getView().setData(table);
  }
}
