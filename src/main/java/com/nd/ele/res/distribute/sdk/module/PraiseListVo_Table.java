/*
 * Holds one DBFlow property per column of the `PraiseListVo` table for building queries and
 * reading cursor keys. The two counts use IntProperty, which fits their INTEGER storage. The items
 * property is typed as a list of PraiseVo, although its column stores a converted String.
 * getProperty turns a column name back into its property, and PROPERTY_CONVERTER offers that
 * lookup to BaseContentProvider.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class PraiseListVo_Table {
    public static final Property<String> commodityId = new Property(PraiseListVo.class, "commodityId");
    public static final IntProperty itemCount = new IntProperty(PraiseListVo.class, "itemCount");
    public static final Property<List<PraiseVo>> items = new Property(PraiseListVo.class, "items");
    public static final IntProperty totalCount = new IntProperty(PraiseListVo.class, "totalCount");
    /**
     * Sends content-provider column names to getProperty, so an unknown name throws the same
     * exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public IProperty fromName(String columnName) {
            return PraiseListVo_Table.getProperty(columnName);
        }
    };

    public PraiseListVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh array on each call, ordered like the INSERT column list: commodityId, itemCount,
     * items, totalCount.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{commodityId, itemCount, items, totalCount};
    }

    /**
     * quoteIfNeeded adds missing backticks, so "itemCount" matches "`itemCount`"; the match is
     * case-sensitive, and any unlisted name throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`commodityId`":
                return commodityId;
            case "`itemCount`":
                return itemCount;
            case "`items`":
                return items;
            case "`totalCount`":
                return totalCount;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
