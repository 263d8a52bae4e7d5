/*
 * Declares one DBFlow property per UserdataVo column and resolves column names back to those
 * properties for the adapter and for content-provider code. The three flags use a generic
 * Property<Boolean> and the three counts use IntProperty, matching the int fields and INTEGER
 * columns. getAllColumnProperties lists all seven in the order the adapter's SQL uses, and
 * getProperty normalises a name by quoting it before matching, throwing for any name that is not
 * one of the seven.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of {@link UserdataVo}.
 */
public final class UserdataVo_Table {
	public static final Property<String> primaryKey = new Property<String>(
			UserdataVo.class, "primaryKey");

	public static final Property<Boolean> favorite = new Property<Boolean>(
			UserdataVo.class, "favorite");

	public static final Property<Boolean> userlike = new Property<Boolean>(
			UserdataVo.class, "userlike");

	public static final Property<Boolean> comment = new Property<Boolean>(
			UserdataVo.class, "comment");

	/**
	 * IntProperty is DBFlow's int-typed property, used for all three counters.
	 */
	public static final IntProperty favoriteCount = new IntProperty(
			UserdataVo.class, "favoriteCount");

	public static final IntProperty userlikeCount = new IntProperty(
			UserdataVo.class, "userlikeCount");

	public static final IntProperty commentCount = new IntProperty(
			UserdataVo.class, "commentCount");

	public UserdataVo_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final IProperty[] getAllColumnProperties() {
		// Order matches the column list in the adapter's INSERT and CREATE strings: key, the three
		// flags, then the three counts.
		return new IProperty[] { primaryKey, favorite, userlike, comment,
				favoriteCount, userlikeCount, commentCount, };
	}

	public static BaseProperty getProperty(String columnName) {
		// Names are quoted first so bare and backtick-quoted forms both match; the switch compares
		// strings case-sensitively, so Favorite or FAVORITE reaches default and throws.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
		case "`primaryKey`": {
			return primaryKey;
		}
		case "`favorite`": {
			return favorite;
		}
		case "`userlike`": {
			return userlike;
		}
		case "`comment`": {
			return comment;
		}
		case "`favoriteCount`": {
			return favoriteCount;
		}
		case "`userlikeCount`": {
			return userlikeCount;
		}
		case "`commentCount`": {
			return commentCount;
		}
		default: {
			throw new IllegalArgumentException(
					"Invalid column name passed. Ensure you are calling the correct table's column");
		}
		}
	}
    /**
     * Gives content-provider code the same name-to-property lookup, with the same exception for
     * unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
}
