/*
 * Describes one node of the funds tree. gid, pgid and name carry the tree annotations for node id,
 * parent id and label. type, title, count, sums and retunMoney carry the payment annotations for
 * the icon type and the count, payment-sum and received-money columns. The constructor fills those
 * eight values, and deptId, isCreator and isChargePeople stay at 0 and false until their setters
 * are called.
 */
package com.valtevio.jobmanage.data;

import com.zhy.tree.bean.PaymentCount;
import com.zhy.tree.bean.PaymentDeptId;
import com.zhy.tree.bean.PaymentReturnMoney2;
import com.zhy.tree.bean.PaymentSums;
import com.zhy.tree.bean.PaymentTitle;
import com.zhy.tree.bean.PaymentType;
import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;

/**
 * “资金”模块：树状节点单元数据实体
 */
public class PaymentNodeInfo implements Serializable {

	@PaymentDeptId
	private int deptId; // 部门ID
	private boolean isCreator;// 当前用户是否是创建人
	private boolean isChargePeople;// 当前用户是否是付款人

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public boolean isCreator() {
		return isCreator;
	}

	public void setCreator(boolean isCreator) {
		this.isCreator = isCreator;
	}

	public boolean isChargePeople() {
		return isChargePeople;
	}

	public void setChargePeople(boolean isChargePeople) {
		this.isChargePeople = isChargePeople;
	}

	// "付款单位(项目名称)"列
	@TreeNodeId
	private int gid; // 节点ID

	@TreeNodePid
	private int pgid; // 父节点ID

	@TreeNodeLabel
	private String name; // 机构名称

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getPgid() {
		return pgid;
	}

	public void setPgid(int pgid) {
		this.pgid = pgid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The arguments run gid, pgid, name, type, title, count, sums, retunMoney. gid, pgid, type and
	 * count are all ints, so swapping any of them still compiles. title, count, sums and
	 * retunMoney have no accessors, so this constructor is the only place that assigns them.
	 */
	public PaymentNodeInfo(int gid, int pgid, String name, int type,
			String title, int count, double sums, double retunMoney) {
		super();
		this.gid = gid;
		this.pgid = pgid;
		this.name = name;
		this.type = type;
		this.title = title;
		this.count = count;
		this.sums = sums;
		this.retunMoney = retunMoney;
	}

	// 图标类型,表明这个节点属于哪个图标
	@PaymentType
	private int type;

	// 节点名称
	@PaymentTitle
	private String title;

	// 累计付款(笔)列
	@PaymentCount
	private int count;

	// 累计付款(万元)列
	@PaymentSums
	private double sums;

	// 累计收款(万元)列
	@PaymentReturnMoney2
	private double retunMoney;
}
