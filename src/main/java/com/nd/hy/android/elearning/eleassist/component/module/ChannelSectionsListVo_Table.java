/*
 * Holds the column descriptors for the ChannelSectionsListVo table and resolves column names to
 * them. PROPERTY_CONVERTER and the adapter's getProperty both forward to getProperty here.
 * getProperty backtick-quotes the name when needed before matching, so "key" and "`key`" resolve
 * to the same descriptor. An unknown name throws IllegalArgumentException.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class ChannelSectionsListVo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return ChannelSectionsListVo_Table.getProperty(name);
        }
    };

    public static final Property<String> key = new Property<String>(ChannelSectionsListVo.class, "key");

    /**
     * Typed as a list for query building, although the adapter stores this column as converted
     * TEXT.
     */
    public static final Property<List<ChannelSectionVo>> items = new Property<List<ChannelSectionVo>>(ChannelSectionsListVo.class, "items");

    public ChannelSectionsListVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in the order key, items, which is the same order as the
     * adapter's insert query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{key,items};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first means the switch only has to match backtick-quoted forms.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`key`": {
                return key;
            }
            case "`items`": {
                return items;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
