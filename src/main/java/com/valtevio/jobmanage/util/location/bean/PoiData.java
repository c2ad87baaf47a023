package com.valtevio.jobmanage.util.location.bean;

/**
 * One point of interest found by a POI search (LocationManagerFactory.searchPoi hands a list of
 * them to its callback).
 */
public class PoiData {
}
