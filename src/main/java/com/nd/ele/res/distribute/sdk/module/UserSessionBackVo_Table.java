/*
 * Maps the two columns of UserSessionBackVo, userId and user, to DBFlow Property objects and lets
 * callers turn a column name back into one of them. getProperty normalises the name by quoting it
 * and then matches it against the two quoted names; any other name throws. PROPERTY_CONVERTER
 * hands the same lookup to content-provider code.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of {@link UserSessionBackVo}.
 */
public final class UserSessionBackVo_Table {
	public static final Property<String> userId = new Property<String>(
			UserSessionBackVo.class, "userId");

	public static final Property<User> user = new Property<User>(
			UserSessionBackVo.class, "user");

	public UserSessionBackVo_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[] { userId, user, };
	}
	public static BaseProperty getProperty(String columnName) {
		// quoteIfNeeded wraps a bare name in backticks, so both userId and `userId` reach the
		// first case, while a column from another table falls through to default and throws.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
		case "`userId`" : {
			return userId;
		}
		case "`user`" : {
			return user;
		}
		default : {
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
		}
	}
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
