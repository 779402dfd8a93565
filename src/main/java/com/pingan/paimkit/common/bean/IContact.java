/*
 * Read-only view of a contact: user name, nickname, image path and type.
 */
package com.pingan.paimkit.common.bean;

/**
 * 联系人接口
 */
public interface IContact {

	String getUserName();

	public String getNickname();

	public String getImagePath();

	public int getType();

}
