/*
 * Represents a row linking an organisation to a subject. It holds five levels of organisation
 * name, four levels of subject name, two double amounts, two text fields named creaty and creatm,
 * organisation, parent organisation and subject ids, a subject name, a flag and three select ints.
 * SettlementApplication holds a list of these objects. Apart from paging, every method only stores
 * or returns a field. getPage and getRows substitute 1 and 10 for zero. getFromIndex and
 * getToIndex multiply the raw page and rows fields and overwrite their stored index fields each
 * time they run.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class Subjectorg implements Serializable{
    private int id;
  
    private String oneorgname;
  
    private String twoorgname;
  
    private String threeorgname;
  
    private String fourorgname;
  
    private String fiveorgname;
  
    private String onesubjectname;
  
    private String twosubjectname;
  
    private String threesubjectname;
  
    private String foursubjectname;
  
    /**
     * budget and floatmoney are independent doubles that start at 0.0. No method here combines
     * them.
     */
    private double budget;
  
    private double floatmoney;
  
    private String creaty;
  
    private String creatm;
  
    private int orgid;

    private String orgname;

    /**
     * An unset value reads 0, the same as an unset orgid or subjid, so 0 cannot be told apart from
     * "never set".
     */
    private int suporgid;
  
    private int subjid;

    /**
     * Held apart from the four level subject-name fields above. Nothing here fills one from the
     * others.
     */
    private String subjectname;//科目名

    /**
     * Null until set. No code here reads or checks it.
     */
    private String flag;

    /**
     * selectType, selectOrgid and selectSubjid start at 0 and carry no logic in this class. They
     * are only stored and returned.
     */
    private int selectType;

    private int selectOrgid;

    private int selectSubjid;

    /**
     * The defaults describe page 1 of 10 rows, with an index window from 0 to 10 and a total count
     * of 0.
     */
    private int allSize=0;
    private String idstr;//id字符串
    private int page=1;//当前页
    private int rows=10;//每页显示的行数
    private int fromIndex=0;//开始索引的位置
    private int toIndex=10;//结束索引的位置
    private String orderby;//排序

    public int getSelectSubjid() {
        return selectSubjid;
    }

    public void setSelectSubjid(int selectSubjid) {
        this.selectSubjid = selectSubjid;
    }

    public int getSelectOrgid() {
        return selectOrgid;
    }

    public void setSelectOrgid(int selectOrgid) {
        this.selectOrgid = selectOrgid;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getSubjid() {
        return subjid;
    }

    public void setSubjid(int subjid) {
        this.subjid = subjid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOneorgname(String oneorgname) {
        this.oneorgname = oneorgname;
    }

    public String getOneorgname() {
        return oneorgname;
    }

    public void setTwoorgname(String twoorgname) {
        this.twoorgname = twoorgname;
    }

    public String getTwoorgname() {
        return twoorgname;
    }

    public void setThreeorgname(String threeorgname) {
        this.threeorgname = threeorgname;
    }

    public String getThreeorgname() {
        return threeorgname;
    }

    public void setFourorgname(String fourorgname) {
        this.fourorgname = fourorgname;
    }

    public String getFourorgname() {
        return fourorgname;
    }

    public void setFiveorgname(String fiveorgname) {
        this.fiveorgname = fiveorgname;
    }

    public String getFiveorgname() {
        return fiveorgname;
    }

    public void setOnesubjectname(String onesubjectname) {
        this.onesubjectname = onesubjectname;
    }

    public String getOnesubjectname() {
        return onesubjectname;
    }

    public void setTwosubjectname(String twosubjectname) {
        this.twosubjectname = twosubjectname;
    }

    public String getTwosubjectname() {
        return twosubjectname;
    }

    public void setThreesubjectname(String threesubjectname) {
        this.threesubjectname = threesubjectname;
    }

    public String getThreesubjectname() {
        return threesubjectname;
    }

    public void setFoursubjectname(String foursubjectname) {
        this.foursubjectname = foursubjectname;
    }

    public String getFoursubjectname() {
        return foursubjectname;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getBudget() {
        return budget;
    }

    public void setFloatmoney(double floatmoney) {
        this.floatmoney = floatmoney;
    }

    public double getFloatmoney() {
        return floatmoney;
    }

    public void setCreaty(String creaty) {
        this.creaty = creaty;
    }

    public String getCreaty() {
        return creaty;
    }

    public void setCreatm(String creatm) {
        this.creatm = creatm;
    }

    public String getCreatm() {
        return creatm;
    }

    public int getAllSize() {
		return allSize;
	}
	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	/**
	 * Turns a stored 0 into 1. getFromIndex and getToIndex below read the field directly and do
	 * not see this substitution.
	 */
	public int getPage() {
		if(page==0){
			return 1;
		}
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Turns a stored 0 into 10. Negative values are returned unchanged.
	 */
	public int getRows() {
		if(rows==0){
			return 10;
		}
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	/**
	 * Page 3 with rows 20 gives 40. Page 0 with rows 20 gives -20. Rows 0 with page 3 gives 0
	 * although getRows reports 10.
	 */
	public int getFromIndex() {
		fromIndex=(page-1)*rows;
		return fromIndex;
	}
	/**
	 * Stores a value that the next getFromIndex call overwrites.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Page 3 with rows 20 gives 60, one page past getFromIndex's 40. Page 0 gives 0 whatever rows
	 * is set to.
	 */
	public int getToIndex() {
		toIndex=page*rows;
		return toIndex;
	}
	/**
	 * The stored value is replaced on the next getToIndex call.
	 */
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getSuporgid() {
        return suporgid;
    }

    public void setSuporgid(int suporgid) {
        this.suporgid = suporgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
}
