package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 项目
 */
public class ProjectInfo implements Serializable {
    private String projectName;
    private String nodes;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getNodes() {
        return nodes;
    }

    public void setNodes(String nodes) {
        this.nodes = nodes;
    }
}
