/*
 * Maps a to-do list answer onto nested classes: the outer object holds rtn, rtn holds the row
 * list, and each row carries the fields CompactAdapter turns into text. With no setters or
 * constructors, the fields can only be filled by a reflection-based parser or by deserialization.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for sub-contract approval (flowKey zhtsqh): rtn.subcons holds the rows.
 */
public class CompactList implements Serializable {

    /**
     * No initialiser, so getRtn() returns null when the answer had no rtn; check it before reading
     * rows.
     */
    private RtnBean rtn;

    public RtnBean getRtn() {
        return rtn;
    }

    /** The "rtn" object of the answer. */
    public static class RtnBean implements Serializable {
        /**
         * Likewise null unless filled; check before iterating or handing it to the adapter.
         */
        private List<SubconsBean> subcons;

        public List<SubconsBean> getSubcons() {
            return subcons;
        }

        /** One row of the list; the adapter shows the name, code, state, creator and time. */
        public static class SubconsBean implements Serializable {
            private String identifycode;
            /**
             * Kept as a String, unlike the int id of Collection.
             */
            private String id;
            private String taskno;
            private String subconcatname;
            private String pjname;
            private String audstate;
            private String creator;
            private String createtime;

            public String getIdentifycode() {
                return identifycode;
            }

            public String getId() {
                return id;
            }

            public String getTaskno() {
                return taskno;
            }

            public String getSubconcatname() {
                return subconcatname;
            }

            public String getPjname() {
                return pjname;
            }

            public String getAudstate() {
                return audstate;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
