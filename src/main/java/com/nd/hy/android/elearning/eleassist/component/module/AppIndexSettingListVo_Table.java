/*
 * Describes the two columns of AppIndexSettingListVo, key and items, as DBFlow Property objects
 * and maps column names back to them. getProperty does the lookup, PROPERTY_CONVERTER exposes it
 * to DBFlow's content provider, and getAllColumnProperties lists both.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class AppIndexSettingListVo_Table {
  public static final Property<String> key = new Property<>(AppIndexSettingListVo.class, "key");

  public static final Property<List<AppIndexSettingListVo.AppIndexSettingVo>> items = new Property<>(AppIndexSettingListVo.class, "items");

  public AppIndexSettingListVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the order key then items, so a caller changing it
    // affects no one else.
    return new IProperty[]{key,items};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so an unknown name throws here as well.
      return AppIndexSettingListVo_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks when a name lacks them, so "key" and "`key`" both reach the
    // first case. The switch is case-sensitive, so "Key" falls to default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
             switch (columnName) {
      case "`key`":  return key; 
      case "`items`":  return items; 
      // Any other name, for example "title" becoming "`title`", throws IllegalArgumentException
      // rather than returning null.
      default:  throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column"); 
    }
    }
}
