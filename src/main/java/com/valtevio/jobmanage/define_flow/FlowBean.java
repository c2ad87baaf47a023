/*
 * Plain entity holding the settings of one flow form item, with name, zname, options, nodeid,
 * leipiplugins and several flag and number fields. Every field is stored and returned through a
 * getter/setter pair with no checks and no link between fields.
 */
package com.valtevio.jobmanage.define_flow;

import java.util.List;

public class FlowBean {
    private String name;
    private String zname;
    /**
     * isnull and isdecimal are kept as Strings, unlike the int flags below, so callers compare
     * their text rather than numbers.
     */
    private String isnull;
    private String isdecimal;
    private String defautvalue;
    /**
     * A primitive int, so a length that was never set reads as 0.
     */
    private int length;
    /**
     * Null until setOptions is called.
     */
    private List<String> options;
    private String nodeid;

    private String leipiplugins;
    /**
     * isMultiple, istiming and isphoto are int flags; any of them that is never set reads as 0.
     */
    private int isMultiple;
    /**
     * An int that defaults to 0 when not set; the bean itself never sorts anything by it.
     */
    private int sorting;
    private String dateType;

    private int istiming;

    private int isphoto;

    public int getIsphoto() {
        return isphoto;
    }

    public void setIsphoto(int isphoto) {
        this.isphoto = isphoto;
    }

    public int getIstiming() {
        return istiming;
    }

    public void setIstiming(int istiming) {
        this.istiming = istiming;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }


    public String getIsdecimal() {
        return isdecimal;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
    }

    public void setIsdecimal(String isdecimal) {
        this.isdecimal = isdecimal;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeipiplugins() {
        return leipiplugins;
    }

    public void setLeipiplugins(String leipiplugins) {
        this.leipiplugins = leipiplugins;
    }

    public String getIsnull() {
        return isnull;
    }

    public void setIsnull(String isnull) {
        this.isnull = isnull;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDefautvalue() {
        return defautvalue;
    }

    public void setDefautvalue(String defautvalue) {
        this.defautvalue = defautvalue;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        // Keeps the caller's list itself, so later changes to that list show through getOptions.
        this.options = options;
    }
}
