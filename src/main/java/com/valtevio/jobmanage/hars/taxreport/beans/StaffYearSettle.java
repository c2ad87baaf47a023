package com.valtevio.jobmanage.hars.taxreport.beans;

/**
 * 员工年度汇算结果：即 hars.beans 的记录，createtim 按服务器原样（对象）保留。
 */
public class StaffYearSettle extends com.valtevio.jobmanage.hars.beans.StaffYearSettle<Object> {
}
