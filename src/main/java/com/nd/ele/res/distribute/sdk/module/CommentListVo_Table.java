/*
 * Declares a DBFlow property for each of the four CommentListVo columns, typed by the column's
 * value, and resolves a column name to its property. getAllColumnProperties returns them in the
 * order the adapter binds them. PROPERTY_CONVERTER exposes the same name lookup to a content
 * provider.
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

public final class CommentListVo_Table {
  public static final Property<String> commodityId = new Property<String>(CommentListVo.class, "commodityId");

  public static final Property<List<CommentVo>> items = new Property<List<CommentVo>>(CommentListVo.class, "items");

  public static final IntProperty totalCount = new IntProperty(CommentListVo.class, "totalCount");

  public static final IntProperty itemCount = new IntProperty(CommentListVo.class, "itemCount");

  public CommentListVo_Table() {
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so a caller that changes it does not affect other callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{commodityId,items,totalCount,itemCount};
  }

  public static BaseProperty getProperty(String columnName) {
    // Wraps a bare name in backticks when needed, so both totalCount and `totalCount` match the
    // cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`commodityId`": {
        return commodityId;
      }
      case "`items`": {
        return items;
      }
      case "`totalCount`": {
        return totalCount;
      }
      case "`itemCount`": {
        return itemCount;
      }
      default: {
        // Any other name, such as one from another table, fails here instead of returning null.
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
      // Uses the same lookup, so an unknown name throws the same exception.
      return getProperty(columnName);
    }
  };
}
