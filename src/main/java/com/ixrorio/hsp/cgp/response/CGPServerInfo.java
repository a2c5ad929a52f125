/*
 * Pairs two URL strings, set either through the two-argument constructor or through the setters.
 * The no-argument constructor leaves both null, and toString prints both.
 */
package com.ixrorio.hsp.cgp.response;

public class CGPServerInfo {
	private String cgpServerUrl;
	private String cgpWasUrl;

	public CGPServerInfo() {
	}

	public CGPServerInfo(String cgpServerUrl, String cgpWasUrl) {
		this.cgpServerUrl = cgpServerUrl;
		this.cgpWasUrl = cgpWasUrl;
	}

	public String getCgpServerUrl() {
		return cgpServerUrl;
	}

	public String getCgpWasUrl() {
		return cgpWasUrl;
	}

	public void setCgpServerUrl(String cgpServerUrl) {
		this.cgpServerUrl = cgpServerUrl;
	}

	public void setCgpWasUrl(String cgpWasUrl) {
		this.cgpWasUrl = cgpWasUrl;
	}

	@Override
	public String toString() {
		return "CGPServerInfo [cgpServerUrl=" + cgpServerUrl + ", cgpWasUrl=" + cgpWasUrl + "]";
	}
}
