/*
 * Holds a project name and its list of nodes. setNodes stores the given list itself and getNodes
 * returns that same list, so a change through either reference shows through the other; nodes is
 * null until set.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;
import java.util.List;

/**
 * 项目
 */
public class ProjectInfo implements Serializable {
    private String projectName;
    private List<String> nodes;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<String> getNodes() {
        return nodes;
    }

    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }
}
