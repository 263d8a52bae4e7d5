// Stand-in for DBFlow 3 (not served by Maven Central): SELECT [columns].
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    String columns() {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder b = new StringBuilder();
        for (IProperty p : properties) {
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(p.getQuery());
        }
        return b.toString();
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }
}
