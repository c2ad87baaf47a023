package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.List;

public class MaterialBean implements Serializable {
}
