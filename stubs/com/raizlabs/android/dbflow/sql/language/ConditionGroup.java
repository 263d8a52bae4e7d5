// Stand-in for DBFlow 3 (not served by Maven Central): conditions joined by AND / OR.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        return add("AND", condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return add("OR", condition);
    }

    public ConditionGroup andAll(SQLCondition... all) {
        for (SQLCondition c : all) {
            and(c);
        }
        return this;
    }

    private ConditionGroup add(String separator, SQLCondition condition) {
        conditions.add(condition);
        separators.add(separator);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public String getQuery() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                b.append(' ').append(separators.get(i)).append(' ');
            }
            SQLCondition c = conditions.get(i);
            b.append(c instanceof ConditionGroup ? "(" + c.getQuery() + ")" : c.getQuery());
        }
        return b.toString();
    }

    @Override
    public void appendArgs(List<String> args) {
        for (SQLCondition c : conditions) {
            c.appendArgs(args);
        }
    }

    public String[] getArgs() {
        List<String> args = new ArrayList<>();
        appendArgs(args);
        return args.toArray(new String[0]);
    }
}
