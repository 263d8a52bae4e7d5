/*
 * Holds one user's favorite, like and comment flags together with the matching counts, read from
 * JSON by Jackson through the snake_case keys and stored as a DBFlow row through BaseModel and
 * UserdataVo_Adapter. Each flag has two getters, isX and getX, that return the same field; the
 * adapter writes through the isX form and loads through setX. primaryKey is the table's only key
 * column, so two objects with the same key map to the same row.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class UserdataVo extends BaseModel implements Serializable {
	/**
	 * Table name; the adapter wraps it in backticks to build `UserdataVo`, the same name written
	 * into its SQL strings.
	 */
	public static final String NAME="UserdataVo";
	/**
	 * Sole column of the PRIMARY KEY; exists and getPrimaryConditionClause in the adapter match
	 * rows on this value alone, and a null key is written as SQL NULL.
	 */
	private String primaryKey;

	@JsonProperty("favorite")
	private boolean favorite;
	@JsonProperty("userlike")
	private boolean userlike;
	@JsonProperty("comment")
	private boolean comment;

	@JsonProperty("favorite_count")
	private int favoriteCount;

	@JsonProperty("userlike_count")
	private int userlikeCount;

	@JsonProperty("comment_count")
	private int commentCount;

	public UserdataVo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isUserlike() {
		return userlike;
	}

	public boolean isComment() {
		return comment;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean getUserlike() {
		return this.userlike;
	}

	public void setUserlike(boolean userlike) {
		this.userlike = userlike;
	}

	public boolean getFavorite() {
		return this.favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean getComment() {
		return this.comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public int getUserlikeCount() {
		return this.userlikeCount;
	}

	public void setUserlikeCount(int userlikeCount) {
		this.userlikeCount = userlikeCount;
	}

	public int getFavoriteCount() {
		return this.favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public int getCommentCount() {
		return this.commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

}
