/*
 * Holds the revenue-confirmation to-do answer in two nested levels, rtn and its list of rows. No
 * setter exists at any level, so a deserializer that writes fields by name fills it, and each name
 * must stay equal to its key. When the answer lacks rtn or list, that getter returns null and
 * iteration must be guarded.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for revenue confirmation (flowKey srqrsplci): rtn.list holds the rows.
 */
public class RevenueList implements Serializable {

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
            private String identifyCode;
            private String id;
            /**
             * Project fields are pjNo and pjName here, a third spelling beside pjno and projectNo
             * in the sibling answers.
             */
            private String pjNo;
            private String pjName;
            private String audState;
            private String creator;
            private String createTime;

            public String getIdentifyCode() {
                return identifyCode;
            }

            public String getId() {
                return id;
            }

            public String getPjNo() {
                return pjNo;
            }

            public String getPjName() {
                return pjName;
            }

            public String getAudState() {
                return audState;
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
