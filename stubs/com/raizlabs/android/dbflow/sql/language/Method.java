// Stand-in for DBFlow 3 (not served by Maven Central): SQL functions in a select list.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {
    private Method(String expression) {
        super(null, expression, true);
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }
}
