/*
 * Carries one row of summed labour, allowance, subsidy, payable, paid and month-paid amounts for
 * an organisation, region and project group; it only stores and returns values and computes none
 * of the totals itself.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class CountVO implements Serializable {
	/**
	 * Boxed Integer, so a row can have no organisation id (null), while the double fields default
	 * to 0.0, so an unset amount reads the same as a real zero.
	 */
	private Integer orgId; // 机构id
	private String region; // 地市
	private String projectGroup; // 项目组
	private double wagesCount; // 人工费
	private double allowanceCount; // 补贴费
	private double subsidy; // 人员补助费用
	/**
	 * Stored exactly as set; nothing here checks that it agrees with the component amounts above.
	 */
	private double yingfaCount; // 应发合计
	private double shifaCount; // 实发合计
	private double benyueCount; // 本月已付

	public Integer getOrgId() {
		return orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getProjectGroup() {
		return projectGroup;
	}

	public void setProjectGroup(String projectGroup) {
		this.projectGroup = projectGroup;
	}

	public double getWagesCount() {
		return wagesCount;
	}

	public void setWagesCount(double wagesCount) {
		this.wagesCount = wagesCount;
	}

	public double getAllowanceCount() {
		return allowanceCount;
	}

	public void setAllowanceCount(double allowanceCount) {
		this.allowanceCount = allowanceCount;
	}

	public double getSubsidy() {
		return subsidy;
	}

	public void setSubsidy(double subsidy) {
		this.subsidy = subsidy;
	}

	public double getYingfaCount() {
		return yingfaCount;
	}

	public void setYingfaCount(double yingfaCount) {
		this.yingfaCount = yingfaCount;
	}

	public double getShifaCount() {
		return shifaCount;
	}

	public void setShifaCount(double shifaCount) {
		this.shifaCount = shifaCount;
	}

	public double getBenyueCount() {
		return benyueCount;
	}

	public void setBenyueCount(double benyueCount) {
		this.benyueCount = benyueCount;
	}
}
