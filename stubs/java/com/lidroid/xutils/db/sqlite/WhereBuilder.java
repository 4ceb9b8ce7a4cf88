package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A WHERE condition whose values travel as bound parameters. */
public class WhereBuilder {
    /**
     * Any other operator throws IllegalArgumentException in this stub, unlike xUtils, whose
     * WhereBuilder also accepts IN, NOT IN and BETWEEN with a collection or array value.
     */
    private static final Set<String> OPERATORS = new HashSet<String>(
            Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE"));

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** The condition "columnName op value"; a null value compared with = or != becomes IS [NOT] NULL. */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        builder.clause.append(EntityTable.quote(columnName)).append(' ');
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            builder.clause.append("IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            builder.clause.append("IS NOT NULL");
        } else {
            builder.clause.append(operator).append(" ?");
            builder.args.add(EntityTable.toDbValue(value));
        }
        return builder;
    }

    /** The condition with a '?' for each value. */
    public String getClause() {
        return clause.toString();
    }

    /** The values for the clause's '?', in order. */
    public List<Object> getArgs() {
        return args;
    }
}
