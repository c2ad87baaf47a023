package com.valtevio.jobmanage.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;

import java.io.Serializable;

/**
 * 工作量
 */
public class WorkloadInfo implements Serializable {
	// Key of its table in ProjectHelper's database (WorkLoadDao).
	@Id
	@Column(name = "_id")
	private int id;
}
