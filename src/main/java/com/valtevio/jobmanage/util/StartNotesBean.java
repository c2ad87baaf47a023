package com.valtevio.jobmanage.util;

/**
 * 开工卡记录列表
 */
public class StartNotesBean {
}
