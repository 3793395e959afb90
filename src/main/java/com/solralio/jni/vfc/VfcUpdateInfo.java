/*
 * Carries four version strings, old and new for a system and an app, as plain settable fields with
 * no validation; any of them stays null until set.
 */
package com.solralio.jni.vfc;

public class VfcUpdateInfo {
	private String oldSysVer;
	private String newSysVer;
	private String oldAppVer;
	private String newAppVer;

	public String getOldSysVer() {
		return oldSysVer;
	}

	public void setOldSysVer(String oldSysVer) {
		this.oldSysVer = oldSysVer;
	}

	public String getNewSysVer() {
		return newSysVer;
	}

	public void setNewSysVer(String newSysVer) {
		this.newSysVer = newSysVer;
	}

	public String getOldAppVer() {
		return oldAppVer;
	}

	public void setOldAppVer(String oldAppVer) {
		this.oldAppVer = oldAppVer;
	}

	public String getNewAppVer() {
		return newAppVer;
	}

	public void setNewAppVer(String newAppVer) {
		this.newAppVer = newAppVer;
	}
}
