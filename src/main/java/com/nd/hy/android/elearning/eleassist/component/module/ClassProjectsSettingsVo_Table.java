/*
 * Holds the column descriptors for the ClassProjectsSettingsVo table and maps column names to
 * them. The two int columns use IntProperty, and key uses a String Property. getProperty quotes
 * the incoming name with backticks when needed and then matches it against the three quoted names.
 * Both PROPERTY_CONVERTER and the adapter resolve names through it. Any other name throws
 * IllegalArgumentException.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ClassProjectsSettingsVo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return ClassProjectsSettingsVo_Table.getProperty(name);
        }
    };

    public static final Property<String> key = new Property<String>(ClassProjectsSettingsVo.class, "key");

    public static final IntProperty thirdClassCreate = new IntProperty(ClassProjectsSettingsVo.class, "thirdClassCreate");

    public static final IntProperty thirdClassJoin = new IntProperty(ClassProjectsSettingsVo.class, "thirdClassJoin");

    public ClassProjectsSettingsVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array on each call, in the order key, thirdClassCreate, thirdClassJoin, which
     * is the same order the adapter binds and the insert query lists.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{key,thirdClassCreate,thirdClassJoin};
    }

    public static BaseProperty getProperty(String columnName) {
        // For example, "thirdClassJoin" becomes "`thirdClassJoin`" and matches the third case,
        // while an already quoted name matches directly.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`key`": {
                return key;
            }
            case "`thirdClassCreate`": {
                return thirdClassCreate;
            }
            case "`thirdClassJoin`": {
                return thirdClassJoin;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
