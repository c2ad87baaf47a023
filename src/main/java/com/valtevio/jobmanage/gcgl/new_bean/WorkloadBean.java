package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

public class WorkloadBean implements Serializable {
}
