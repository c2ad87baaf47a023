package com.valtevio.jobmanage.gcgl.safe.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
}
