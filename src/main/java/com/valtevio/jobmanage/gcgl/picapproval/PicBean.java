package com.valtevio.jobmanage.gcgl.picapproval;

import java.io.Serializable;
import java.util.List;

public class PicBean implements Serializable {
}
