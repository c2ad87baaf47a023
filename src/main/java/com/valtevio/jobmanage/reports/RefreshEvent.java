/*
 * Carries one isAll flag; the no-argument constructor leaves it false.
 */
package com.valtevio.jobmanage.reports;

public class RefreshEvent {
	private boolean isAll;
	public RefreshEvent(boolean isAll) {
		this.isAll = isAll;
	}
	public RefreshEvent() {
	}
	public boolean isAll() {
		return isAll;
	}
	
}
