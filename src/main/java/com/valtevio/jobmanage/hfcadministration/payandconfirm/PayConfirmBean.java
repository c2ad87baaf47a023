package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import java.io.Serializable;
import java.util.List;

public class PayConfirmBean implements Serializable {
}
