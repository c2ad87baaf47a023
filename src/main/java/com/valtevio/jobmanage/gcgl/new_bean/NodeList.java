/*
 * Maps the nested shape of a to-do answer: an outer object whose rtn object carries a list of
 * rows. There are no setters or constructors, so only code that writes fields directly, such as a
 * reflection-based JSON binder, can fill it; the field names follow the answer's keys. A missing
 * key leaves that level null, so callers reaching rows through getRtn().getList() must check both
 * steps.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for key-node approval (flowKey gjjdshi): rtn.list holds the rows.
 */
public class NodeList implements Serializable {

    private RtnBean rtn;

    public RtnBean getRtn() {
        return rtn;
    }

    /** The "rtn" object of the answer. */
    public static class RtnBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One row of the list; the adapter shows the name, code, state, creator and time. */
        public static class ListBean implements Serializable {
            private String keypointid;
            private String taskno;
            private String nodename;
            private String id;
            private String taskname;
            private String audstate;
            private String creator;
            /**
             * All row values, including id and createtime, are plain strings; no parsing happens
             * here.
             */
            private String createtime;

            public String getKeypointid() {
                return keypointid;
            }

            public String getTaskno() {
                return taskno;
            }

            public String getNodename() {
                return nodename;
            }

            public String getId() {
                return id;
            }

            public String getTaskname() {
                return taskname;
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
