/*
 * Holds one material-collection summary row, turns its raw values into display text and travels
 * between Android components as a Parcelable. init() fills goodsName, chineseName, the two weight
 * strings, planDateStr, statusStr and operation from the raw fields, so it must run before the
 * object is shown or parcelled. writeToParcel and the Parcel constructor read and write fields in
 * one shared order. The two BigDecimal weights and the detail list are not written, so a copy
 * rebuilt from a parcel carries only the display strings for those values.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.purchase.PackCollectStatus;

import java.math.BigDecimal;
import java.util.List;

/**
 * 产品原料领料汇总表
 */
public class ProductPlantrawCollect implements Parcelable{
    /**
     * Parcelable does not read this constant; in the code shown only getSerialVersionUid() uses
     * it.
     */
    private static final long serialVersionUID = 1L;

	//产品原料领料汇总表自增ID
    private Long id;

    //产品订单领料汇总表自增ID
    private Long orderPlantrawDisposeId;

    //原料自增ID
    private Long plantrawId;

    //原料描述
    private String plantrawDescription;

    //原料标准编码
    private String plantrawCode;

    //原料中文名称
    private String plantrawName;

    //是否为保密，0不保密，1保密
    private Integer _private;

    //理论领料重量
    private BigDecimal collectWeight;
    
    /**
     * Display weight: collectWeight divided by 1000, or "-" when the weight is missing or not
     * positive; init() sets it.
     */
    private String needWeightStr;

    //申请重量
    private BigDecimal applyWeight;
    
    /**
     * Display weight: applyWeight divided by 1000, with the same "-" rule as needWeightStr.
     */
    private String applyWeightStr;

    //计划仓库备货日期
    private Long planDate;
    
    /**
     * planDate formatted by init(), or "-" when it is null or 0.
     */
    private String planDateStr;

    /**
     * Compared with the PackCollectStatus values in init(); parcelled as a nullable Integer.
     */
    private Integer status;
    
    private String statusStr;
    
    private String operation;

    //所属公司id
    private Long companyId;

    //产品原料领料明细表
    private List<ProductPlantrawDetail> productPlantrawDetails;
    
    /**
     * A primitive, so it defaults to 0 and is parcelled without a presence byte.
     */
    private int sort;
    
   	private String goodsName;
   	
   	private String chineseName;
    
    /**
     * _private must be non-null before this runs, because _private==0 unboxes the Integer and a
     * null throws NullPointerException.
     */
    public void init(){
    	// Only 0 shows the real name and description; any other value, such as 1, masks both with
    	// the same confidential label.
    	if(_private==0){
    		setGoodsName(plantrawName);
    		setChineseName(plantrawDescription);
    	}else{
    		setGoodsName("保密");
    		setChineseName("保密");
    	} 
    	
    	// Only strictly positive weights are formatted, and null, zero and negative weights all
    	// show "-". Dividing by 1000 always gives an exact decimal, so divide() without a scale
    	// cannot throw; for example, 2500 becomes 2.5 before trailing zeros are stripped.
    	if (collectWeight!=null && collectWeight.compareTo(new BigDecimal(0))>0) {
    		setNeedWeightStr(MathUtil.stripTrailingZeros(collectWeight.divide(new BigDecimal("1000"))));
		}else{
			setNeedWeightStr("-");
		}
    	
    	if (applyWeight!=null && applyWeight.compareTo(new BigDecimal(0))>0) {
    		setApplyWeightStr(MathUtil.stripTrailingZeros(applyWeight.divide(new BigDecimal("1000"))));
		}else{
			setApplyWeightStr("-");
		}
    	
    	// Both null and 0 count as no date.
    	if (planDate!= null && planDate!=0L) {
    		setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
		}else{
			setPlanDateStr("-");
		}
    	
    	// A status that matches none of the three values leaves statusStr and operation as they
    	// were, which is null on a fresh object.
    	if(status == PackCollectStatus.UN_HANDLE.status){
    		setStatusStr("未处理");
    		setOperation("去处理");
    	}else if(status == PackCollectStatus.HANDLE.status){
    		setStatusStr("需申购");
    		setOperation("已处理");
    	}else if(status == PackCollectStatus.UN_PURCHASE.status){
    		setStatusStr("不用申购");
    		setOperation("已处理");
    	}
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPlantrawDisposeId() {
        return orderPlantrawDisposeId;
    }

    public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
        this.orderPlantrawDisposeId = orderPlantrawDisposeId;
    }

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer _private) {
        this._private = _private;
    }

    public BigDecimal getCollectWeight() {
        return collectWeight;
    }

    public void setCollectWeight(BigDecimal collectWeight) {
        this.collectWeight = collectWeight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getApplyWeight() {
        return applyWeight;
    }

    public void setApplyWeight(BigDecimal applyWeight) {
        this.applyWeight = applyWeight;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<ProductPlantrawDetail> getProductPlantrawDetails() {
        return productPlantrawDetails;
    }

    public void setProductPlantrawDetails(List<ProductPlantrawDetail> productPlantrawDetails) {
        this.productPlantrawDetails = productPlantrawDetails;
    }

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getNeedWeightStr() {
		return needWeightStr;
	}

	public void setNeedWeightStr(String needWeightStr) {
		this.needWeightStr = needWeightStr;
	}

	public String getApplyWeightStr() {
		return applyWeightStr;
	}

	public void setApplyWeightStr(String applyWeightStr) {
		this.applyWeightStr = applyWeightStr;
	}

	public String getPlanDateStr() {
		return planDateStr;
	}

	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Reads in exactly the order writeToParcel writes. Each nullable number is preceded by a byte,
	 * where 0 means null and any other value means the number follows. collectWeight, applyWeight
	 * and productPlantrawDetails stay null here.
	 */
	protected ProductPlantrawCollect(Parcel in) {
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		if (in.readByte() == 0) {
			orderPlantrawDisposeId = null;
		} else {
			orderPlantrawDisposeId = in.readLong();
		}
		if (in.readByte() == 0) {
			plantrawId = null;
		} else {
			plantrawId = in.readLong();
		}
		plantrawDescription = in.readString();
		plantrawCode = in.readString();
		plantrawName = in.readString();
		if (in.readByte() == 0) {
			_private = null;
		} else {
			_private = in.readInt();
		}
		if (in.readByte() == 0) {
			status = null;
		} else {
			status = in.readInt();
		}
		if (in.readByte() == 0) {
			planDate = null;
		} else {
			planDate = in.readLong();
		}
		if (in.readByte() == 0) {
			companyId = null;
		} else {
			companyId = in.readLong();
		}
		sort = in.readInt();
		goodsName = in.readString();
		chineseName = in.readString();
		needWeightStr = in.readString();
		applyWeightStr = in.readString();
		planDateStr = in.readString();
		statusStr = in.readString();
		operation = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (id == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(id);
		}
		if (orderPlantrawDisposeId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(orderPlantrawDisposeId);
		}
		if (plantrawId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(plantrawId);
		}
		dest.writeString(plantrawDescription);
		dest.writeString(plantrawCode);
		dest.writeString(plantrawName);
		if (_private == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(_private);
		}
		if (status == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(status);
		}
		if (planDate == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(planDate);
		}
		if (companyId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeLong(companyId);
		}
		dest.writeInt(sort);
		dest.writeString(goodsName);
		dest.writeString(chineseName);
		dest.writeString(needWeightStr);
		dest.writeString(applyWeightStr);
		dest.writeString(planDateStr);
		dest.writeString(statusStr);
		dest.writeString(operation);
	}

	/**
	 * Android finds this static field by name to rebuild instances from a Parcel.
	 */
	@SuppressWarnings("unused")
	public static final Creator<ProductPlantrawCollect> CREATOR = new Creator<ProductPlantrawCollect>() {
		@Override
		public ProductPlantrawCollect createFromParcel(Parcel in) {
			return new ProductPlantrawCollect(in);
		}

		@Override
		public ProductPlantrawCollect[] newArray(int size) {
			return new ProductPlantrawCollect[size];
		}
	};
}
