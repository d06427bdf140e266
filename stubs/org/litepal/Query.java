// Stand-in for the LitePal ORM's chained query (LitePal.where(...).order(...).find(...)):
// a SELECT on the current database with the condition values bound as selection arguments.
package org.litepal;

import java.util.List;

public class Query {

    private final String[] conditions;
    private String orderBy;

    Query(String[] conditions) {
        this.conditions = conditions;
    }

    /** SQL ORDER BY text, e.g. "pr_seq asc". */
    public Query order(String column) {
        orderBy = column;
        return this;
    }

    /** All matching rows; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.select(modelClass, conditions, orderBy, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = LitePalStore.select(modelClass, conditions, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, conditions);
    }
}
