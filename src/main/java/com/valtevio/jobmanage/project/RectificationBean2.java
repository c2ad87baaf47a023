package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.List;

public class RectificationBean2 implements Serializable {
}
