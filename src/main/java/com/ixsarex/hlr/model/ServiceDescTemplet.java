/*
 * Mutable holder for one service description template: an id, a name, a user class, four bandwidth
 * limits, a keep-bandwidth flag and two keep-bandwidth values. HlrNeServiceImpl creates one
 * instance per template from a parsed reply and sorts the list by id. No field is validated
 * against another, so a minimum may exceed its maximum.
 */
package com.ixsarex.hlr.model;

public class ServiceDescTemplet {
	private int id;
	private String name;
	/**
	 * This field and every bandwidth field below stay 0 (the flag stays false) when the reply
	 * carries no user class list.
	 */
	private int userClass;
	private int upMaxBandWidth;
	private int upMinBandWidth;
	private int downMaxBandWidth;
	private int downMinBandWidth;
	/**
	 * HlrNeServiceImpl sets this true only when the wire value is exactly 1.
	 */
	private boolean openMinKeepBandWidth;
	private int upMinKeepBandWidth;
	private int downMinKeepBandWidth;

	public int getDownMaxBandWidth() {
		return downMaxBandWidth;
	}

	public void setDownMaxBandWidth(int downMaxBandWidth) {
		this.downMaxBandWidth = downMaxBandWidth;
	}

	public int getDownMinBandWidth() {
		return downMinBandWidth;
	}

	public void setDownMinBandWidth(int downMinBandWidth) {
		this.downMinBandWidth = downMinBandWidth;
	}

	public int getDownMinKeepBandWidth() {
		return downMinKeepBandWidth;
	}

	public void setDownMinKeepBandWidth(int downMinKeepBandWidth) {
		this.downMinKeepBandWidth = downMinKeepBandWidth;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpenMinKeepBandWidth() {
		return openMinKeepBandWidth;
	}

	public void setOpenMinKeepBandWidth(boolean openMinKeepBandWidth) {
		this.openMinKeepBandWidth = openMinKeepBandWidth;
	}

	public int getUpMaxBandWidth() {
		return upMaxBandWidth;
	}

	public void setUpMaxBandWidth(int upMaxBandWidth) {
		this.upMaxBandWidth = upMaxBandWidth;
	}

	public int getUpMinBandWidth() {
		return upMinBandWidth;
	}

	public void setUpMinBandWidth(int upMinBandWidth) {
		this.upMinBandWidth = upMinBandWidth;
	}

	public int getUpMinKeepBandWidth() {
		return upMinKeepBandWidth;
	}

	public void setUpMinKeepBandWidth(int upMinKeepBandWidth) {
		this.upMinKeepBandWidth = upMinKeepBandWidth;
	}

	public int getUserClass() {
		return userClass;
	}

	public void setUserClass(int userClass) {
		this.userClass = userClass;
	}

}
