package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.List;

public class TaskBean implements Serializable {
}
