/*
 * Static column descriptors for the ClassListNewVo table, used by its adapter to name columns and
 * to build queries. Each property pairs the model class with a column name. getProperty resolves a
 * raw or backtick-quoted column name to one of the two properties, and PROPERTY_CONVERTER exposes
 * that lookup to DBFlow's content-provider layer.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class ClassListNewVo_Table {
  public static final Property<String> key = new Property<>(ClassListNewVo.class, "key");

  /**
   * Typed as a list for query building, although the adapter stores the column as converter text.
   */
  public static final Property<List<ClassNewVo>> items = new Property<>(ClassListNewVo.class, "items");

  /**
   * Resolves column names for content-provider queries by reusing getProperty, so any name it
   * cannot resolve fails the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return ClassListNewVo_Table.getProperty(columnName);
    }
  };

  public ClassListNewVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same key-then-items order used by the adapter's
    // insert statement.
    return new IProperty[]{key,items};
  }

  public static BaseProperty getProperty(String fieldName) {
    // quoteIfNeeded puts the name in backtick-quoted form, so "key" and "`key`" both reach the
    // first case. Any other name, including a different letter case, reaches default and throws.
    switch (QueryBuilder.quoteIfNeeded(fieldName)) {
      case "`key`":  {return key;}
      case "`items`":  {return items;}
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
