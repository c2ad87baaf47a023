package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceList implements Serializable {

    public static class RtnBean implements Serializable {

        public static class ListBean implements Serializable {
        }
    }
}
