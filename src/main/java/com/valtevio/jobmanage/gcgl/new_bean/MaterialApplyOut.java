package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

public class MaterialApplyOut implements Serializable {
}
