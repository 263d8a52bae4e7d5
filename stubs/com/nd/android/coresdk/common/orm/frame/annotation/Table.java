// Stand-in for the maker's IM SDK ORM: names the table of an entity class.
package com.nd.android.coresdk.common.orm.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name() default "";

    /** SQL run once right after the table is created. */
    String execAfterTableCreated() default "";
}
