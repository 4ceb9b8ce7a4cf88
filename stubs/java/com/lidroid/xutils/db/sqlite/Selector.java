package com.lidroid.xutils.db.sqlite;

import java.util.List;

/** A query on an entity's table: an optional WHERE, ORDER BY and LIMIT. */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private String orderColumn;
    private boolean desc;
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    /**
     * A later call replaces the earlier sort column in this stub, unlike xUtils, whose Selector
     * keeps each orderBy call as a further sort key.
     */
    public Selector orderBy(String columnName, boolean desc) {
        this.orderColumn = columnName;
        this.desc = desc;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement on tableName, its values added to args. */
    public String toSql(String tableName, List<Object> args) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(EntityTable.quote(tableName));
        if (whereBuilder != null) {
            sb.append(" WHERE ").append(whereBuilder.getClause());
            args.addAll(whereBuilder.getArgs());
        }
        if (orderColumn != null) {
            sb.append(" ORDER BY ").append(EntityTable.quote(orderColumn)).append(desc ? " DESC" : " ASC");
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }
        return sb.toString();
    }
}
