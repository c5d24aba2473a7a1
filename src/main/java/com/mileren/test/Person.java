package com.mileren.test;

import com.mileren.annotation.pojo.SpaceClass;
import com.mileren.annotation.pojo.SpaceId;

import java.io.Serializable;

/**
 * Keyed by ID. A new Person has every field null, so as a template it matches every Person.
 */
@SpaceClass
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ID;
	private Integer age;

	public Person() {
	}

	@SpaceId
	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
