/*
 * Two independent strings, both null until set, with no check that both are filled.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * One attachment of a file notice (TZWJ.dzggfj): name is the shown name, fname the stored file.
 */
public class TZWJFJ implements Serializable {
	private String name;
	private String fname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}
}
