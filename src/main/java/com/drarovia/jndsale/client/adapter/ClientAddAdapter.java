/*
 * Binds Brand items into list rows showing a 1-based position, an optional logo, the name, the
 * description and the creation date, with edit and delete icons. isShowButton is fixed in the
 * constructor and decides whether the icons appear at all. isEnable, set through setButtonEnable,
 * decides whether they are greyed out and disabled. Logo taps go to a listener that the presenter
 * builds from the logo URL.
 */
package com.drarovia.jndsale.client.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientAddContract;

/**
 * 新增、新建客户 adapter
 */
public class ClientAddAdapter extends JndBaseAdapter<Brand, BaseViewHolder> {

  private final boolean isShowButton;
  private final IClientAddContract.Presenter mPresenter;

  public ClientAddAdapter(boolean isShowButton, IClientAddContract.Presenter presenter) {
    super(R.layout.sale_adapter_client_add);
    this.isShowButton = isShowButton;
    this.mPresenter = presenter;
  }

  @Override
  protected void convert(BaseViewHolder holder, Brand item) {
    // Marks each holder as not recyclable, so state set on a row is not carried over to another
    // item.
    holder.setIsRecyclable(false);
    // getAdapterPosition is 0-based, so the first brand shows "1".
    holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
    // 设置状态
    holder.setImageResource(R.id.iv_edit, isEnable ? R.drawable.icon_deit : R.drawable.icon_deit_disable);
    holder.getView(R.id.iv_edit).setEnabled(isEnable);
    holder.setImageResource(R.id.iv_delete, isEnable ? R.drawable.icon_but_delete : R.drawable.icon_but_delete_grey);
    holder.getView(R.id.iv_delete).setEnabled(isEnable);
    holder.setGone(R.id.iv_edit, !isShowButton);
    holder.setGone(R.id.iv_delete, !isShowButton);
    if (TextUtils.isEmpty(item.getLogoImg())) {
      holder.setGone(R.id.iv_logo, true);
    } else {
      // The logo is made visible before loading, in case an earlier bind with no logo had set it
      // to gone.
      holder.setGone(R.id.iv_logo, false);
      Glide.with(getContext())
          .load(item.getLogoImg())
          .into((ImageView) holder.getView(R.id.iv_logo));
    }
    // This listener is attached even when the logo is hidden, and the presenter receives
    // getLogoImg as it is, which may be empty.
    holder.getView(R.id.iv_logo).setOnClickListener(mPresenter.onClick(item.getLogoImg()));
    // 设置品牌名、品牌描述、添加时间
    holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "品牌名：-" :
        String.format("品牌名：%s", item.getName()));
    // An empty name or remark is shown as a dash after its label; for example, an empty remark
    // gives "品牌描述：-".
    holder.setText(R.id.tv_des, TextUtils.isEmpty(item.getRemark())
        ? "品牌描述：-" : String.format("品牌描述：%s", item.getRemark()));
    holder.setText(R.id.tv_time, String.format("添加时间：%s",
        DateUtil.getDateYYYYMMDD_java(item.getCreateDate())));
  }

  /**
   * Starts true, so the icons stay enabled until setButtonEnable(false) is called.
   */
  private boolean isEnable = true;

  public void setButtonEnable(boolean enable) {
    isEnable = enable;
    // The flag affects every row, so the whole list is redrawn rather than a single item.
    notifyDataSetChanged();
  }
}
