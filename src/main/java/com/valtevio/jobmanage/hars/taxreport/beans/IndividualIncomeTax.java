package com.valtevio.jobmanage.hars.taxreport.beans;

/**
 * 个税月度记录（个税汇算）：即 hars.beans 的记录，createtim 按服务器原样（对象）保留。
 */
public class IndividualIncomeTax extends com.valtevio.jobmanage.hars.beans.IndividualIncomeTax<Object> {
}
