/*
 * Plain data holder pairing an integer type id with a type name; the constructors and setters only
 * assign the two fields.
 */
package com.fenvetra.main.bean;

public class TypeBean {
	private int mTypeId;
	private String typeName;

	public TypeBean() {

	}

	public TypeBean(int mTypeId, String typeName) {
		this.mTypeId = mTypeId;
		this.typeName = typeName;
	}

	public int getmTypeId() {
		return mTypeId;
	}

	public void setmTypeId(int mTypeId) {
		this.mTypeId = mTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
