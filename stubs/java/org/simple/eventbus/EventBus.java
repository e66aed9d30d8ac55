// Stand-in for AndroidEventBus (org.simple.eventbus) EventBus: delivery by tag and parameter type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefault;

    private final Map<Object, List<Subscription>> mSubscribers = new IdentityHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> subs = new ArrayList<>();
        // An overridden subscriber method is taken once, from the subclass.
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a == null || m.getParameterTypes().length != 1
                        || !seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                subs.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0]), a.tag()));
            }
        }
        synchronized (mSubscribers) {
            if (!mSubscribers.containsKey(subscriber)) {
                mSubscribers.put(subscriber, subs);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    /**
     * Only a tagged post is offered in this stub, while AndroidEventBus also has post(event),
     * which uses the default tag.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscribers) {
            for (List<Subscription> subs : mSubscribers.values()) {
                for (Subscription s : subs) {
                    if (s.tag.equals(tag) && s.type.isInstance(event)) {
                        targets.add(s);
                    }
                }
            }
        }
        for (Subscription s : targets) {
            deliver(s, event);
        }
    }

    /** ThreadMode.MAIN, the only mode the app uses: at once on the main thread, else posted to it. */
    private void deliver(final Subscription s, final Object event) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                invoke(s, event);
            }
        };
        // The mode in @Subscriber is never read, so every subscriber runs on the main thread;
        // AndroidEventBus runs POST subscribers on the posting thread and ASYNC ones on a worker
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    private void invoke(Subscription s, Object event) {
        synchronized (mSubscribers) {
            // A subscriber unregistered before a queued delivery runs gets nothing.
            if (mSubscribers.get(s.subscriber) == null) {
                return;
            }
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + s.method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + s.method, e);
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> type;
        final String tag;

        Subscription(Object subscriber, Method method, Class<?> type, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = type;
            this.tag = tag;
        }
    }
}
