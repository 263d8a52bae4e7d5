// Stand-in for DBFlow 3 (not served by Maven Central): one part of a WHERE clause, with its values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    /** The SQL text with a ? for each value. */
    String getQuery();

    /** Adds this condition's values, in placeholder order. */
    void appendArgs(List<String> args);
}
