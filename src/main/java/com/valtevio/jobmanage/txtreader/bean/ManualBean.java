/*
 * Serializable so that an instance can be put into an Intent or Bundle as an extra. It holds five
 * text fields with getters and setters, all null until set. None of them is checked or parsed, so
 * the version stays as text.
 */
package com.valtevio.jobmanage.txtreader.bean;

import java.io.Serializable;

/**
 * The newest employee handbook as getMaxVersionData returns it: title, content, version and the attachment's name and path.
 */
public class ManualBean implements Serializable {
	private String title;
	private String content;
	private String version;
	private String attcamentName;
	/**
	 * The attachment's path, kept as given; nothing here tells whether it is an address or a file
	 * path.
	 */
	private String attcamentPath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAttcamentName() {
		return attcamentName;
	}

	public void setAttcamentName(String attcamentName) {
		this.attcamentName = attcamentName;
	}

	public String getAttcamentPath() {
		return attcamentPath;
	}

	public void setAttcamentPath(String attcamentPath) {
		this.attcamentPath = attcamentPath;
	}
}
