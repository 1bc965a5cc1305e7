/*
 * Serializable category record whose public id and name default to empty strings.
 */
package com.ValdaRio.model;

import java.io.Serializable;

public class CategoryModel implements Serializable{

	private static final long serialVersionUID = -7046055949322741575L;
	public String id = "";
	public String name = "";
}
