package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 工作量
 */
public class WorkloadInfo implements Serializable {
}
