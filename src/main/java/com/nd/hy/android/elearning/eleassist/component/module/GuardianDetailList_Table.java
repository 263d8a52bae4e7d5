package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class GuardianDetailList_Table {
  public GuardianDetailList_Table() {
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Table fields
   */
  public static final Property<String> key = new Property<>(GuardianDetailList.class, "key");

  /**
   * Typed as a list, though the adapter stores this column as TEXT through a converter.
   */
  public static final Property<List<GuardianDetailVo>> items = new Property<>(GuardianDetailList.class, "items");

  /**
   * Fields array
   */
  public static final IProperty[] getAllColumnProperties() {
    // Same order as the columns in the adapter's insert query: key, then items.
    return new IProperty[]{key,items};
  }

  /**
   * Instance property fetcher
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // never runs; only keeps a reference to Hack
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Passes the name through; unknown names throw as in getProperty.
      return getProperty(name);
    }
  };

  /**
   * Property name fetcher
   */
  public static BaseProperty getProperty(String name) {
    // Names are compared in backtick-quoted form, so "key" and "`key`" both match.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`key`":
        return key;

      case "`items`":
        return items;

      default:
        // Any other name throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
  }
}
