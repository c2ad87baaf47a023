/*
 * Reads the workload to-do answer as rtn holding a list of rows, with getters only, so values
 * enter through direct field writes matched by name during deserialization. A missing rtn or list
 * key shows up as null, which callers must check before iterating.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for workload approval (flowKey gzlshd): rtn.list holds the rows.
 */
public class WorkloadList implements Serializable {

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
            /**
             * Unlike the sibling rows there is no identify code here, and the state field is named
             * auditState rather than audState.
             */
            private String id;
            private String taskNo;
            private String taskName;
            private String auditState;
            private String creator;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getTaskNo() {
                return taskNo;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getAuditState() {
                return auditState;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
