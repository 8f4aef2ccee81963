/*
 * Base class for presenter tests. It seeds a fresh server before each test and serves as the
 * InvocationHandler behind dynamic proxies for any listener interface, recording each call's
 * method name and arguments in arrival order. A test first calls until or done, which waits for a
 * named call and moves the recorded calls into seen. It then queries seen with get, code, error
 * and called. Because seen keeps one argument array per method name, a method called twice in one
 * round shows only its last call.
 */
package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertNotNull;

import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.BaseResp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the presenter tests: a freshly seeded stand-in server per test, and a recorder that implements
 * any listener interface (listener(...)) and records each call, its method name and arguments.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Recorder implements InvocationHandler {
    /** The seeded signed-in user. */
    static final String U = "13800000001";

    /**
     * Parallel lists: the arguments at index i belong to the method name at index i.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    /**
     * The calls captured by the latest until, keyed by method name.
     */
    private final Map<String, Object[]> seen = new HashMap<>();

    @Before
    public void seed() {
        StandIn.server();
    }

    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        // equals, hashCode and toString on the proxy are answered here and not recorded. equals
        // means identity, and toString always returns "recorder".
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == a[0]
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "recorder";
        }
        names.add(method.getName());
        args.add(a);
        // Null suits void listener methods; a proxied method with a primitive return type would
        // throw NullPointerException when unboxing it.
        return null;
    }

    /** Waits for the listener call named last, then keeps the calls so far for get, code and error. */
    Recorder until(String last) {
        // Polls through StandIn.await until a call with this name has been recorded; calls
        // recorded after it but before the copy below are kept too.
        StandIn.await(() -> names.contains(last));
        // Cleared first, so calls from an earlier round cannot satisfy get or called now.
        seen.clear();
        for (int i = 0; i < names.size(); i++) {
            seen.put(names.get(i), args.get(i));
        }
        // Emptied so that the next until waits only for calls made after this point.
        names.clear();
        args.clear();
        return this;
    }

    /** Waits for onFinish, the last call of a request whose presenter passes it on. */
    Recorder done() {
        return until("onFinish");
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        // Returns the first argument of the named call and fails with the names seen if that
        // method was not called; code reads it as a BaseResp.
        Object[] a = seen.get(name);
        assertNotNull("no " + name + " among " + seen.keySet(), a);
        return (T) a[0];
    }

    int code(String name) {
        return this.<BaseResp>get(name).getCode();
    }

    /** "code:message" of onError, or null when it was not called. */
    String error() {
        Object[] a = seen.get("onError");
        // Joins onError's first two arguments, the code and the message, for example "400:…".
        return a == null ? null : a[0] + ":" + a[1];
    }

    boolean called(String name) {
        return seen.containsKey(name);
    }
}
