/*
 * Holds one invoice follow-up record as a serializable bean, combined with the paging and ordering
 * settings of the query that fetched it. The record fields are set and read through plain getters
 * and setters with no checks. Amounts and dates are kept as strings, except unamount, which is a
 * double. Paging reads page and rows, and the start and end indexes are recomputed from them on
 * every getter call. toString prints every field except unamount.
 */
package com.valtevio.jobmanage.gcgl.bean;

import java.io.Serializable;

public class InvoicefollowInfo implements Serializable {
	private int id; // 序数标识
	private String identifycode; // 标识码
	private String subconcatname; // 分享单位
	private String subconcatno; // 分项合同号
	private String pjname; // 项目名称
	private String pjno; // 项目编号
	private String invoicepay; // 已开发票完成进度款
	private String taxinvoicepay; // 已开增值税发票金额
	private String constructionunit; // 建设单位
	private String constructionunitno; // 建设单位代码
	private String linkman; // 建设单位联系人
	private String linkphone; // 联系人手机
	private String expectputdate;//进仓预计到达的时间
	private String expectbackdate;//寄还预计到达的时间
	private String amount;//待开发票金额
	private String payremark;//备注
	private String remark;//用户填写的备注
	private String creator;//用户id
    private String createstaff;//用户名
    private String createtime;//创建的时间
    private String hascollection;//是否已寄还
    /**
     * The only amount held as a number rather than text. It is the one field toString leaves out.
     */
    private double unamount;

	public double getUnamount() {
		return unamount;
	}

	public void setUnamount(double unamount) {
		this.unamount = unamount;
	}

	public String getHascollection() {
		return hascollection;
	}

	public void setHascollection(String hascollection) {
		this.hascollection = hascollection;
	}

    public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setIdentifycode(String identifycode) {
		this.identifycode = identifycode;
	}

	public String getIdentifycode() {
		return this.identifycode;
	}

	public void setSubconcatname(String subconcatname) {
		this.subconcatname = subconcatname;
	}

	public String getSubconcatname() {
		return this.subconcatname;
	}

	public void setSubconcatno(String subconcatno) {
		this.subconcatno = subconcatno;
	}

	public String getSubconcatno() {
		return this.subconcatno;
	}

	public void setPjname(String pjname) {
		this.pjname = pjname;
	}

	public String getPjname() {
		return this.pjname;
	}

	public void setPjno(String pjno) {
		this.pjno = pjno;
	}

	public String getPjno() {
		return this.pjno;
	}

	public void setInvoicepay(String invoicepay) {
		this.invoicepay = invoicepay;
	}

	public String getInvoicepay() {
		return this.invoicepay;
	}

	public void setTaxinvoicepay(String taxinvoicepay) {
		this.taxinvoicepay = taxinvoicepay;
	}

	public String getTaxinvoicepay() {
		return this.taxinvoicepay;
	}

	public void setConstructionunit(String constructionunit) {
		this.constructionunit = constructionunit;
	}

	public String getConstructionunit() {
		return this.constructionunit;
	}

	public void setConstructionunitno(String constructionunitno) {
		this.constructionunitno = constructionunitno;
	}

	public String getConstructionunitno() {
		return this.constructionunitno;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkman() {
		return this.linkman;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	public String getLinkphone() {
		return this.linkphone;
	}


    public void setExpectputdate(String expectputdate) {
        this.expectputdate = expectputdate;
    }

    public String getExpectputdate() {
        return expectputdate;
    }

    public void setExpectbackdate(String expectbackdate) {
        this.expectbackdate = expectbackdate;
    }

    public String getExpectbackdate() {
        return expectbackdate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setPayremark(String payremark) {
        this.payremark = payremark;
    }

    public String getPayremark() {
        return payremark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Query-side state rather than record data. A bean that is never configured pages as page 1
     * with 10 rows, giving indexes 0 to 10.
     */
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;
    private String orderby;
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

    public int getPage() {
        // A page of 0 is read as 1. Negative values are returned unchanged.
        if (page == 0) {
            return 1;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // A row count of 0 is read as 10. Negative values are returned unchanged.
        if (rows == 0) {
            return 10;
        }
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Recomputed from the raw fields, not from getPage and getRows, so their zero defaults do
        // not apply here. For example, page 3 with 10 rows gives (3 - 1) * 10 = 20. A stored page
        // of 0 gives -rows.
        this.fromIndex = (this.page - 1) * rows;
        return fromIndex;
    }

    /**
     * A value set here lasts only until the next getFromIndex call, which overwrites it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Computed the same way from the raw fields, as page * rows. Page 3 with 10 rows gives 30,
        // so together with fromIndex it spans 20 up to 30, which is rows entries.
        this.toIndex = this.page * rows;
        return toIndex;
    }

    /**
     * Like setFromIndex, this value is replaced on the next getToIndex call.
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

    /**
     * String fields are wrapped in single quotes, except the two expected dates, amount and
     * createtime, which print bare. A null field prints as null. fromIndex and toIndex show their
     * last stored values, which the index getters may have updated.
     */
    @Override
	public String toString() {
		return "InvoicefollowInfo{" +
				"id=" + id +
				", identifycode='" + identifycode + '\'' +
				", subconcatname='" + subconcatname + '\'' +
				", subconcatno='" + subconcatno + '\'' +
				", pjname='" + pjname + '\'' +
				", pjno='" + pjno + '\'' +
				", invoicepay='" + invoicepay + '\'' +
				", taxinvoicepay='" + taxinvoicepay + '\'' +
				", constructionunit='" + constructionunit + '\'' +
				", constructionunitno='" + constructionunitno + '\'' +
				", linkman='" + linkman + '\'' +
				", linkphone='" + linkphone + '\'' +
				", expectputdate=" + expectputdate +
				", expectbackdate=" + expectbackdate +
				", amount=" + amount +
				", payremark='" + payremark + '\'' +
				", remark='" + remark + '\'' +
				", creator='" + creator + '\'' +
				", createstaff='" + createstaff + '\'' +
				", createtime=" + createtime +
				", hascollection='" + hascollection + '\'' +
				", allSize=" + allSize +
				", idstr='" + idstr + '\'' +
				", page=" + page +
				", rows=" + rows +
				", fromIndex=" + fromIndex +
				", toIndex=" + toIndex +
				", orderby='" + orderby + '\'' +
				'}';
	}
}
