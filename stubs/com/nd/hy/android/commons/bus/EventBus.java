// Stand-in for the maker's "commons" library (com.nd.hy.android.commons), written for this project:
// the real library is not served. A named-event bus: register(target) finds the target's methods
// annotated with @ReceiveEvents (in its class and superclasses, any visibility), postEvent(name, data)
// calls each registered method whose names include the event, on the main thread. A method with two
// parameters gets (eventName, data), a method with one gets (data).
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * postEvent takes a snapshot of the matching (target, receiver) pairs while holding the TARGETS
 * lock and delivers them after releasing it. On the main looper it calls them at once; from
 * another thread it posts them through a Handler that is created on first use. Before each call,
 * deliver checks that the target is still registered. A receiver matches when its names contain
 * the event and the data is an instance of its last parameter type, with primitives boxed. Null
 * data matches only non-primitive parameters. Registration is keyed by object identity, so
 * registering an object a second time is ignored. An exception thrown by a receiver stops the rest
 * of that post.
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    /** Registered targets and their receiving methods; guarded by itself. */
    private static final Map<Object, List<Receiver>> TARGETS = new IdentityHashMap<>();

    private static Handler sMainHandler;

    private EventBus() {
    }

    public static void register(Object target) {
        if (target == null) {
            throw new IllegalArgumentException("target must not be null");
        }
        List<Receiver> receivers = findReceivers(target.getClass());
        synchronized (TARGETS) {
            if (!TARGETS.containsKey(target)) {
                TARGETS.put(target, receivers);
            }
        }
    }

    public static void unregister(Object target) {
        if (target == null) {
            return;
        }
        synchronized (TARGETS) {
            TARGETS.remove(target);
        }
    }

    public static void postEvent(String name, Object data) {
        if (name == null) {
            throw new IllegalArgumentException("event name must not be null");
        }
        final List<Object> targets = new ArrayList<>();
        final List<Receiver> receivers = new ArrayList<>();
        synchronized (TARGETS) {
            for (Map.Entry<Object, List<Receiver>> entry : TARGETS.entrySet()) {
                for (Receiver receiver : entry.getValue()) {
                    if (receiver.accepts(name, data)) {
                        targets.add(entry.getKey());
                        receivers.add(receiver);
                    }
                }
            }
        }
        if (receivers.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data, targets, receivers);
        } else {
            final String event = name;
            final Object payload = data;
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, payload, targets, receivers);
                }
            });
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static void deliver(String name, Object data, List<Object> targets, List<Receiver> receivers) {
        for (int i = 0; i < receivers.size(); i++) {
            Object target = targets.get(i);
            synchronized (TARGETS) {
                // A target that unregistered after the post no longer receives it.
                if (!TARGETS.containsKey(target)) {
                    continue;
                }
            }
            receivers.get(i).invoke(target, name, data);
        }
    }

    private static List<Receiver> findReceivers(Class<?> type) {
        List<Receiver> receivers = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents annotation = method.getAnnotation(ReceiveEvents.class);
                if (annotation == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 2 && params[0] != String.class) {
                    throw new IllegalArgumentException("@ReceiveEvents method " + method
                            + " with two parameters must take (String event, T data)");
                }
                if (params.length != 1 && params.length != 2) {
                    throw new IllegalArgumentException("@ReceiveEvents method " + method
                            + " must take (T data) or (String event, T data)");
                }
                method.setAccessible(true);
                receivers.add(new Receiver(method, annotation.name()));
            }
        }
        return receivers;
    }

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    private static final class Receiver {
        final Method method;
        final List<String> names;
        final Class<?> dataType;

        Receiver(Method method, String[] names) {
            this.method = method;
            this.names = Arrays.asList(names);
            Class<?>[] params = method.getParameterTypes();
            Class<?> type = params[params.length - 1];
            this.dataType = type.isPrimitive() ? BOXES.get(type) : type;
        }

        boolean accepts(String name, Object data) {
            if (!names.contains(name)) {
                return false;
            }
            if (data == null) {
                return !method.getParameterTypes()[method.getParameterTypes().length - 1].isPrimitive();
            }
            if (!dataType.isInstance(data)) {
                Log.w(TAG, "event " + name + ": " + method + " does not take " + data.getClass().getName());
                return false;
            }
            return true;
        }

        void invoke(Object target, String name, Object data) {
            try {
                if (method.getParameterTypes().length == 2) {
                    method.invoke(target, name, data);
                } else {
                    method.invoke(target, data);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException("event " + name + " failed in " + method, cause);
            }
        }
    }
}
