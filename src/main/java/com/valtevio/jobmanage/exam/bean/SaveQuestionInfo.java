package com.valtevio.jobmanage.exam.bean;

import java.io.Serializable;

/**
 * 已保存的答题记录（答题卡适配器持有其列表）。
 */
public class SaveQuestionInfo implements Serializable {
}
