// Stand-in for DBFlow 3 (not served by Maven Central): what a generated database holder registers:
// each model class's database definition and the type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    protected final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(String name) {
        DatabaseDefinition d = databaseNameMap.get(name);
        if (d == null) {
            for (DatabaseDefinition def : databaseDefinitionMap.values()) {
                if (def.getDatabaseName().equals(name)) {
                    databaseNameMap.put(name, def);
                    return def;
                }
            }
        }
        return d;
    }

    void addAll(DatabaseHolder other) {
        databaseDefinitionMap.putAll(other.databaseDefinitionMap);
        databaseNameMap.putAll(other.databaseNameMap);
        typeConverters.putAll(other.typeConverters);
    }
}
