/*
 * Holds one menu entry as three strings (link name, URL and colour), read and written through
 * plain getters and setters with no defaults or checks.
 */
package com.pingan.paimkit.module.chat.bean.message.model;

public class ChatTemplateMenu {
	private String linkname;
	private String urlnew;
	private String color;
	public String getLinkname() {
		return linkname;
	}
	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}
	public String getUrlnew() {
		return urlnew;
	}
	public void setUrlnew(String urlnew) {
		this.urlnew = urlnew;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
