package com.valtevio.jobmanage.gcgl.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectCheckBean implements Serializable {
}
