/*
 * Holds the description of one route as plain String properties: its state, start and end points,
 * a line id, a collection flag, start and end addresses, and names and coordinates for each end.
 * Every field has a matching getter and setter, and toString prints all of them. Nothing is parsed
 * or checked, so numbers such as coordinates stay as whatever text the caller set.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization; this works because
 * every field is a String, and any new field must be serializable too.
 */
public class XianLuBean implements Serializable{
    private String state;
    private String startDot;
    private String endDot;

    private String lineid;
    private String collectioncompleted;
    private String startAddress;
    private String endAddress;

    private String startname;
    /**
     * The coordinates are kept as raw strings; a caller that needs numbers must parse them and
     * handle null or malformed text itself.
     */
    private String startlatitude;
    private String startlongitude;
    /**
     * The end-name field and its accessors are spelled endtname, getEndtname and setEndtname; any
     * code or mapping that reads this property has to use that exact spelling.
     */
    private String endtname;
    private String endlatitude;
    private String endlongitude;
    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getStartlatitude() {
        return startlatitude;
    }

    public void setStartlatitude(String startlatitude) {
        this.startlatitude = startlatitude;
    }

    public String getStartlongitude() {
        return startlongitude;
    }

    public void setStartlongitude(String startlongitude) {
        this.startlongitude = startlongitude;
    }

    public String getEndtname() {
        return endtname;
    }

    public void setEndtname(String endtname) {
        this.endtname = endtname;
    }

    public String getEndlatitude() {
        return endlatitude;
    }

    public void setEndlatitude(String endlatitude) {
        this.endlatitude = endlatitude;
    }

    public String getEndlongitude() {
        return endlongitude;
    }

    public void setEndlongitude(String endlongitude) {
        this.endlongitude = endlongitude;
    }

    public String getCollectioncompleted() {
        return collectioncompleted;
    }

    public void setCollectioncompleted(String collectioncompleted) {
        this.collectioncompleted = collectioncompleted;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartDot() {
        return startDot;
    }

    public void setStartDot(String startDot) {
        this.startDot = startDot;
    }

    public String getEndDot() {
        return endDot;
    }

    public void setEndDot(String endDot) {
        this.endDot = endDot;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in the same quoted form; an unset field prints as the text
        // null inside the quotes, for example state='null'.
        return "XianLuBean{" +
                "state='" + state + '\'' +
                ", startDot='" + startDot + '\'' +
                ", endDot='" + endDot + '\'' +
                ", lineid='" + lineid + '\'' +
                ", collectioncompleted='" + collectioncompleted + '\'' +
                ", startAddress='" + startAddress + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", startname='" + startname + '\'' +
                ", startlatitude='" + startlatitude + '\'' +
                ", startlongitude='" + startlongitude + '\'' +
                ", endtname='" + endtname + '\'' +
                ", endlatitude='" + endlatitude + '\'' +
                ", endlongitude='" + endlongitude + '\'' +
                '}';
    }
}
