/*
 * Gives the to-do answer its nested form: the outer object holds rtn, and rtn holds the rows under
 * materialApplyOuts rather than list. The classes have only getters, so values get in solely by
 * direct field writes during deserialization, and each field name must match its key for that to
 * work. Either level comes back null when its key is absent, so getRtn() and
 * getMaterialApplyOuts() both need checking.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for material issue approval (flowKey wzcksqlcv): rtn.materialApplyOuts holds the rows.
 */
public class OutPutList implements Serializable {

    private RtnBean rtn;

    public RtnBean getRtn() {
        return rtn;
    }

    /** The "rtn" object of the answer. */
    public static class RtnBean implements Serializable {
        private List<MaterialApplyOutsBean> materialApplyOuts;

        public List<MaterialApplyOutsBean> getMaterialApplyOuts() {
            return materialApplyOuts;
        }

        /** One row of the list; the adapter shows the name, code, state, creator and time. */
        public static class MaterialApplyOutsBean implements Serializable {
            /**
             * The row carries both applyCode and a separate id string; neither is parsed here.
             */
            private String applyCode;
            private String id;
            private String taskNo;
            private String taskName;
            private String audState;
            private String applyUser;
            private String applyDate;

            public String getApplyCode() {
                return applyCode;
            }

            public String getId() {
                return id;
            }

            public String getTaskNo() {
                return taskNo;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getAudState() {
                return audState;
            }

            public String getApplyUser() {
                return applyUser;
            }

            public String getApplyDate() {
                return applyDate;
            }
        }
    }
}
