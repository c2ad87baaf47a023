/*
 * Holds the search state of the status table: a key, a value, an int flag, and the list of header
 * pairs. Each is set through a plain setter, and Serializable lets the whole state be serialized
 * together.
 */
package com.valtevio.jobmanage.car_manage;

import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search state of the vehicle status table: the chosen key and value, a flag, and the header pairs of the table.
 */
public class StatusSearchBean implements Serializable {
	private String key;
	private String value;
	private int flag;
	/**
	 * The list is held by reference, so changes made through getKeys show in the bean.
	 */
	private ArrayList<BasicNameValuePair> keys;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ArrayList<BasicNameValuePair> getKeys() {
		return keys;
	}

	public void setKeys(ArrayList<BasicNameValuePair> keys) {
		this.keys = keys;
	}
}
