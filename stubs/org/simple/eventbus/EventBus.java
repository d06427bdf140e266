// Stand-in for the AndroidEventBus library: post(event, tag) calls every @Subscriber method of
// the registered objects whose tag equals the post's tag and whose single parameter accepts the
// event; MAIN methods run on the main Looper.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects, each once (compared by identity), with their @Subscriber methods. */
    private final List<Subscription> subscribers = new ArrayList<>();
    private Handler mainHandler;

    private static final class Subscription {
        final Object target;
        final List<Method> methods = new ArrayList<>();

        Subscription(Object target) {
            this.target = target;
            // A method annotated in a class and again in its subclass is kept once (reflection
            // dispatches to the override anyway).
            Set<String> seen = new HashSet<>();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getAnnotation(Subscriber.class) != null
                            && method.getParameterTypes().length == 1
                            && seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) {
                        method.setAccessible(true);
                        methods.add(method);
                    }
                }
            }
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object that is already registered changes nothing. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            if (indexOf(subscriber) < 0) {
                subscribers.add(new Subscription(subscriber));
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            int i = indexOf(subscriber);
            if (i >= 0) {
                subscribers.remove(i);
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        String postTag = tag == null ? "" : tag;
        List<Subscription> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers);
        }
        for (Subscription subscription : targets) {
            for (Method method : subscription.methods) {
                if (method.getAnnotation(Subscriber.class).tag().equals(postTag)
                        && box(method.getParameterTypes()[0]).isInstance(event)) {
                    deliver(subscription.target, method, event);
                }
            }
        }
    }

    private void deliver(final Object target, final Method method, final Object event) {
        // Only MAIN exists: run now on the main thread, otherwise post to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(target, method, event);
            return;
        }
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skip if the object was unregistered while the event was queued.
                synchronized (subscribers) {
                    if (indexOf(target) < 0) {
                        return;
                    }
                }
                invoke(target, method, event);
            }
        });
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).target == subscriber) {
                return i;
            }
        }
        return -1;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
