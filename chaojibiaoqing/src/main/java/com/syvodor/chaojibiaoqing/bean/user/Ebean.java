/*
 * Immutable pair of a display name and an integer flag, both fixed when constructed.
 */
package com.syvodor.chaojibiaoqing.bean.user;

public class Ebean {

	private String name;
	private int flag;

	public String getName() {
		return name;
	}

	public int getFlag() {
		return flag;
	}

	public Ebean(String name, int flag){
		this.name = name;
		this.flag = flag;
	}
}
