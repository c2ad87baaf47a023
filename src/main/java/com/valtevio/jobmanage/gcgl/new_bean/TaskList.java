/*
 * Shapes the task to-do answer as rtn holding rows under tasks, the one sibling answer whose row
 * key is neither list nor materialApplyOuts. Getters alone mean the fields are set only by direct,
 * name-matched field writes during deserialization. An absent rtn or tasks key leaves a null that
 * callers must check before looping.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTodoList for task approval (flowKey rwshj): rtn.tasks holds the rows.
 */
public class TaskList implements Serializable {

    private RtnBean rtn;

    public RtnBean getRtn() {
        return rtn;
    }

    /** The "rtn" object of the answer. */
    public static class RtnBean implements Serializable {
        private List<TasksBean> tasks;

        public List<TasksBean> getTasks() {
            return tasks;
        }

        /** One row of the list; the adapter shows the name, code, state, creator and time. */
        public static class TasksBean implements Serializable {
            /**
             * The row holds both id and taskId, and uses taskStatus and creationTime where the
             * siblings use state and createtime names.
             */
            private String identifycode;
            private String id;
            private String taskId;
            private String taskName;
            private String taskStatus;
            private String creator;
            private String creationTime;

            public String getIdentifycode() {
                return identifycode;
            }

            public String getId() {
                return id;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreationTime() {
                return creationTime;
            }
        }
    }
}
