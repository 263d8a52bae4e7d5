/*
 * Declares a typed DBFlow property for each RoleRelationInfoVoV2 column and resolves column names
 * back to those properties. getAllColumnProperties lists the properties in the same order the
 * adapter uses for its insert columns. getProperty and PROPERTY_CONVERTER turn a column name,
 * backtick-quoted if needed, into the matching property.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class RoleRelationInfoVoV2_Table {
  public static final Property<String> did = new Property<String>(RoleRelationInfoVoV2.class, "did");

  public static final Property<String> id = new Property<String>(RoleRelationInfoVoV2.class, "id");

  public static final Property<String> role_code = new Property<String>(RoleRelationInfoVoV2.class, "role_code");

  /**
   * type is declared as an IntProperty, while the other columns use the generic Property.
   */
  public static final IntProperty type = new IntProperty(RoleRelationInfoVoV2.class, "type");

  public static final Property<String> web_channel_id = new Property<String>(RoleRelationInfoVoV2.class, "web_channel_id");

  public static final Property<String> mobile_channel_id = new Property<String>(RoleRelationInfoVoV2.class, "mobile_channel_id");

  /**
   * Typed as Date for building queries, although the adapter stores this value as a Long in an
   * INTEGER column.
   */
  public static final Property<Date> create_time = new Property<Date>(RoleRelationInfoVoV2.class, "create_time");

  public static final Property<Date> update_time = new Property<Date>(RoleRelationInfoVoV2.class, "update_time");

  public RoleRelationInfoVoV2_Table() {
    if(Boolean.FALSE){
      System.out.println(Hack.class);
    }
  }

  /**
   * A new array is built on each call, so changing the returned array does not affect later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,id,role_code,type,web_channel_id,mobile_channel_id,create_time,update_time};
  }

  /**
   * The name is quoted first, so "did" and "`did`" both match; for example "role_code" becomes
   * "`role_code`" and returns role_code. Any name that is not one of the eight columns throws
   * IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`did`": {
        return did;
      }
      case "`id`": {
        return id;
      }
      case "`role_code`": {
        return role_code;
      }
      case "`type`": {
        return type;
      }
      case "`web_channel_id`": {
        return web_channel_id;
      }
      case "`mobile_channel_id`": {
        return mobile_channel_id;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`update_time`": {
        return update_time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
  /**
   * Wraps getProperty in the PropertyConverter interface that BaseContentProvider uses to look up
   * columns by name.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if(Boolean.FALSE){
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

}
