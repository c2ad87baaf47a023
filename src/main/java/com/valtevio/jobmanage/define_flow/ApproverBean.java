/*
 * Serializable entity for one approval role: a node id, a role name, a string flag isSpecified,
 * and checkname, a list of string maps.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 审批角色实体类
 */
public class ApproverBean implements Serializable {

    private String nodeid;
    private String rolername;
    private String isSpecified;
    /**
     * Each entry is a raw key/value map; the bean checks no keys, and setCheckname keeps the
     * caller's list reference.
     */
    private List<Map<String,String>> checkname;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getRolername() {
        return rolername;
    }

    public void setRolername(String rolername) {
        this.rolername = rolername;
    }

    public String getIsSpecified() {
        return isSpecified;
    }

    public void setIsSpecified(String isSpecified) {
        this.isSpecified = isSpecified;
    }

    public List<Map<String, String>> getCheckname() {
        return checkname;
    }

    public void setCheckname(List<Map<String, String>> checkname) {
        this.checkname = checkname;
    }
}
