/*
 * Plain mutable record with video_id, id, title and smallThumb, all null until set.
 */
package com.ValdaRio.model;

public class LatestModel {
	public String video_id;
	public String id;
	public String title;
	public String smallThumb;
}
