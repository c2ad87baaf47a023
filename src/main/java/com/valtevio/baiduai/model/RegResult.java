/*
 * Keeps the reply unparsed, so callers parse getJsonRes themselves; it reads null until setJsonRes
 * runs.
 */
package com.valtevio.baiduai.model;

/**
 * The answer of a face register, verify or identify call: the JSON text as the service sent it.
 */
public class RegResult {
	private String jsonRes;

	public String getJsonRes() {
		return jsonRes;
	}

	public void setJsonRes(String jsonRes) {
		this.jsonRes = jsonRes;
	}
}
