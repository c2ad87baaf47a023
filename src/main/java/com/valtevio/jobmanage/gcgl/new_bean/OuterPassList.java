/*
 * Binds the to-do answer for outside-work permits into the rtn and list levels, each a nested
 * static class. Only getters exist, so the fields are filled by direct field writes while
 * deserializing, matched by name. A null rtn or list means the key was absent, and callers must
 * test both before iterating.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for outside-work permit approval (flowKey wgzshd): rtn.list holds the rows.
 */
public class OuterPassList implements Serializable {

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
             * These field names are all lower case, such as identifycode and pjno, unlike the
             * camel-case names in PaymentList; they must keep this spelling to bind.
             */
            private String identifycode;
            private String id;
            private String pjno;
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

            public String getPjno() {
                return pjno;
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
