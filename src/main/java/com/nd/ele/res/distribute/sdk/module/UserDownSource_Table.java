/*
 * Declares the DBFlow column property for UserDownSource and resolves column names to it. The
 * adapter uses this lookup directly, and content-provider lookups reach it through
 * PROPERTY_CONVERTER.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserDownSource_Table

{
  public static final Property<String> primaryKey = new Property<String>(UserDownSource.class, "primaryKey");

  public UserDownSource_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a fresh array on each call, so callers cannot alter a shared one.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{primaryKey};
  }

  public static final BaseContentProvider.PropertyConverter
      PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return UserDownSource_Table.getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to an unquoted name, so both primaryKey and `primaryKey` match.
    // Any other name, including another table's column, throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`primaryKey`": {
        return primaryKey;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure"
            + " you are calling the correct table's column");
      }
    }
  }
}
