/*
 * Static column descriptors for the ClassListVo table, which its adapter uses for column names and
 * query building. getProperty maps a raw or backtick-quoted column name to the matching property
 * and rejects all others. PROPERTY_CONVERTER passes DBFlow's content-provider name lookups to that
 * same method.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class ClassListVo_Table {
  public static final Property<String> key = new Property<>(ClassListVo.class, "key");

  /**
   * Declared as a list for typed queries, while the adapter stores the value as converter text.
   */
  public static final Property<List<ClassVo>> items = new Property<>(ClassListVo.class, "items");

  /**
   * Column-name resolution for content-provider queries; it shares getProperty's failure on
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
      return ClassListVo_Table.getProperty(columnName);
    }
  };

  public ClassListVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A fresh array each call, ordered key then items to match the insert column order.
    return new IProperty[]{key,items};
  }

  public static BaseProperty getProperty(String fieldName) {
    // Normalises the name to backtick-quoted form first, so "items" and "`items`" both match.
    // Anything else, including a different letter case, throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(fieldName)) {
      case "`key`":  {return key;}
      case "`items`":  {return items;}
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
