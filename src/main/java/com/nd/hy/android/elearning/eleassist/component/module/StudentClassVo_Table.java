/*
 * Declares the DBFlow column properties of the StudentClassVo table (key, count, items) and
 * resolves a column name to its property. getProperty quotes the name with backticks when needed
 * before matching, so key and `key` select the same property, while an unknown name throws
 * IllegalArgumentException. PROPERTY_CONVERTER exposes that lookup to BaseContentProvider.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class StudentClassVo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return StudentClassVo_Table.getProperty(columnName);
        }
    };

    public static final Property<String> key = new Property<>(StudentClassVo.class, "key");

    public static final LongProperty count = new LongProperty(StudentClassVo.class, "count");

    public static final Property<List<StudentClassVo.ClassInfo>> items = new Property<>(StudentClassVo.class, "items");

    public StudentClassVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // The order key, count, items matches the INSERT column list that the adapter binds.
        return new IProperty[]{key, count, items};
    }

    public static BaseProperty getProperty(String columnName) {
        // Example: "count" becomes "`count`" and matches the second case, while "`count`" passes
        // through unchanged.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`key`":
                return key;
            case "`count`":
                return count;
            case "`items`":
                return items;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
