/*
 * Holds one DBFlow Property per column of the `commodity` table, typed by the Commodity field it
 * stores. Adapters and queries use these to build conditions and to look up cursor keys, and
 * getProperty resolves a column name back to its Property. PROPERTY_CONVERTER exposes the same
 * lookup through BaseContentProvider.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class Commodity_Table {
    public static final Property<String> _id = new Property(Commodity.class, "_id");
    public static final Property<String> user_id = new Property(Commodity.class, "user_id");
    public static final Property<Info> info = new Property(Commodity.class, "info");
    public static final Property<Rank> rank = new Property(Commodity.class, "rank");
    public static final Property<Source> source = new Property(Commodity.class, "source");
    public static final Property<List<Specs>> specs = new Property(Commodity.class, "specs");
    public static final Property<User> user = new Property(Commodity.class, "user");
    /**
     * Passes column names from content-provider queries to getProperty, so an unknown name raises
     * the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public IProperty fromName(String columnName) {
            return Commodity_Table.getProperty(columnName);
        }
    };

    public Commodity_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new array on every call, in the same order as the INSERT column list.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, user_id, info, rank, source, specs, user};
    }

    /**
     * quoteIfNeeded adds backticks when they are missing, so "rank" and "`rank`" both become
     * "`rank`" and return the rank property; any other name throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;
            case "`user_id`":
                return user_id;
            case "`info`":
                return info;
            case "`rank`":
                return rank;
            case "`source`":
                return source;
            case "`specs`":
                return specs;
            case "`user`":
                return user;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
