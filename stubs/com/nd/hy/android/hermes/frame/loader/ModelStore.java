// Stand-in for the maker's "hermes frame" library (com.nd.hy.android.hermes.frame), written for this
// project: the real library is not served. The framework's local store, kept in memory for the
// process: lists of objects per type that can be queried and deleted with a where clause of
// "field = ?" conditions joined by " AND " (a field matches when String.valueOf of its value equals the
// parameter), and observers per type that run after every insert or delete of that type.
package com.nd.hy.android.hermes.frame.loader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModelStore {

    private static final Pattern CONDITION = Pattern.compile("^\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*\\?\\s*$");
    private static final Pattern AND = Pattern.compile("\\s+AND\\s+", Pattern.CASE_INSENSITIVE);

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> ROWS = new HashMap<>();
    private static final Map<Class<?>, List<Runnable>> OBSERVERS = new HashMap<>();

    private ModelStore() {
    }

    /** The stored objects of the type that match the where clause, in insertion order. */
    public static <T> List<T> query(Class<T> type, String where, String[] params) {
        List<Field> fields = parseWhere(type, where, params);
        List<T> result = new ArrayList<>();
        synchronized (LOCK) {
            List<Object> rows = ROWS.get(type);
            if (rows != null) {
                for (Object row : rows) {
                    if (matches(row, fields, params)) {
                        result.add(type.cast(row));
                    }
                }
            }
        }
        return result;
    }

    /** Removes the stored objects of the type that match the where clause, then notifies the type's observers. */
    public static <T> void delete(Class<T> type, String where, String[] params) {
        List<Field> fields = parseWhere(type, where, params);
        synchronized (LOCK) {
            List<Object> rows = ROWS.get(type);
            if (rows != null) {
                Iterator<Object> it = rows.iterator();
                while (it.hasNext()) {
                    if (matches(it.next(), fields, params)) {
                        it.remove();
                    }
                }
            }
        }
        notifyObservers(type);
    }

    /** Adds the objects to the type's store, then notifies the type's observers. */
    public static <T> void insert(Class<T> type, List<T> items) {
        if (type == null || items == null) {
            throw new IllegalArgumentException("type and items must not be null");
        }
        for (T item : items) {
            if (item == null) {
                throw new IllegalArgumentException("items must not hold null");
            }
        }
        synchronized (LOCK) {
            List<Object> rows = ROWS.get(type);
            if (rows == null) {
                rows = new ArrayList<>();
                ROWS.put(type, rows);
            }
            rows.addAll(items);
        }
        notifyObservers(type);
    }

    /** The observer runs, on the thread that made the change, after every insert or delete of the type. */
    public static void registerObserver(Class<?> type, Runnable observer) {
        if (type == null || observer == null) {
            throw new IllegalArgumentException("type and observer must not be null");
        }
        synchronized (LOCK) {
            List<Runnable> observers = OBSERVERS.get(type);
            if (observers == null) {
                observers = new CopyOnWriteArrayList<>();
                OBSERVERS.put(type, observers);
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public static void unregisterObserver(Class<?> type, Runnable observer) {
        synchronized (LOCK) {
            List<Runnable> observers = OBSERVERS.get(type);
            if (observers != null) {
                observers.remove(observer);
            }
        }
    }

    private static void notifyObservers(Class<?> type) {
        List<Runnable> observers;
        synchronized (LOCK) {
            observers = OBSERVERS.get(type);
        }
        if (observers == null) {
            return;
        }
        for (Runnable observer : observers) {
            observer.run();
        }
    }

    private static List<Field> parseWhere(Class<?> type, String where, String[] params) {
        if (type == null) {
            throw new IllegalArgumentException("type must not be null");
        }
        int paramCount = params == null ? 0 : params.length;
        List<Field> fields = new ArrayList<>();
        if (where == null || where.trim().isEmpty()) {
            if (paramCount != 0) {
                throw new IllegalArgumentException("parameters given without a where clause");
            }
            return fields;
        }
        for (String condition : AND.split(where.trim())) {
            Matcher m = CONDITION.matcher(condition);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported condition \"" + condition + "\" in \"" + where + "\"");
            }
            fields.add(findField(type, m.group(1)));
        }
        if (fields.size() != paramCount) {
            throw new IllegalArgumentException("\"" + where + "\" needs " + fields.size()
                    + " parameters, got " + paramCount);
        }
        return fields;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no field " + name);
    }

    private static boolean matches(Object row, List<Field> fields, String[] params) {
        for (int i = 0; i < fields.size(); i++) {
            Object value;
            try {
                value = fields.get(i).get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot read " + fields.get(i), e);
            }
            if (!String.valueOf(value).equals(params[i])) {
                return false;
            }
        }
        return true;
    }
}
