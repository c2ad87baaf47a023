/*
 * Describes one resource point as a plain data object: name, number and type, the pre-suffixed
 * name, number and coordinates, site, distance, coordinates, GPS readings, task and project,
 * flags, icon, creator, one picture, a picture list, and further points of the same type. Values
 * are stored exactly as given, with no checks or conversions, so linked points can nest to any
 * depth.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * A resource point of a task on the node map: names, coordinates, flags, pictures and its linked points.
 */
public class MapNodeInfo implements Serializable {

    private String resname;
    private String resno;
    private String restype;
    private String resnamepre;
    private String resnamepreno;
    private String site;
    /**
     * A double that defaults to 0.0 when never set, so a missing distance cannot be told apart
     * from zero.
     */
    private double distance;
    /**
     * Coordinates are Strings, so they must be parsed before any arithmetic; an empty or malformed
     * value fails at that step, not here.
     */
    private String longitude;
    private String latitude;
    private String longitudepre;
    private String latitudepre;
    private String taskno;
    private String taskname;
    private String pjname;
    private String pjno;
    private String workflag;
    private String jobsafeflag;
    private String icon;
    private String creator;
    private String createstaff;
    private String gpslon;
    private String gpslat;
    /**
     * Linked points are MapNodeInfo themselves, so each may hold its own list; serialization walks
     * the whole structure, writing each object once even when references are shared or cyclic.
     */
    private List<MapNodeInfo> mapNodeInfoList;
    /**
     * Both the single picture and the list are written when serializing, so PictureInfo must be
     * Serializable for that to succeed.
     */
    private PictureInfo pictureInfo;
    private List<PictureInfo> pictures;

    public String getResname() {
        return resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getResno() {
        return resno;
    }

    public void setResno(String resno) {
        this.resno = resno;
    }

    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public String getResnamepre() {
        return resnamepre;
    }

    public void setResnamepre(String resnamepre) {
        this.resnamepre = resnamepre;
    }

    public String getResnamepreno() {
        return resnamepreno;
    }

    public void setResnamepreno(String resnamepreno) {
        this.resnamepreno = resnamepreno;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitudepre(String longitudepre) {
        this.longitudepre = longitudepre;
    }

    public void setLatitudepre(String latitudepre) {
        this.latitudepre = latitudepre;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    public void setWorkflag(String workflag) {
        this.workflag = workflag;
    }

    public void setJobsafeflag(String jobsafeflag) {
        this.jobsafeflag = jobsafeflag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public void setGpslon(String gpslon) {
        this.gpslon = gpslon;
    }

    public void setGpslat(String gpslat) {
        this.gpslat = gpslat;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this point; it is null
     * until set.
     */
    public List<MapNodeInfo> getMapNodeInfoList() {
        return mapNodeInfoList;
    }

    public void setMapNodeInfoList(List<MapNodeInfo> mapNodeInfoList) {
        this.mapNodeInfoList = mapNodeInfoList;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public void setPictures(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }
}
