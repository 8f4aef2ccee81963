package com.solvimex.kerkrstudent.api.common.net;

import a.a.l_2;
import a.a.p;
import a.a.q;

public class ThreadTransformer {
    public static <T> q<T, T> createTransformer() {
        return new q<T, T>() {
            @Override
            public p<T> a(l_2<T> upstream) {
                return upstream.subscribeOn(a.a.j.a_2.b()).observeOn(a.a.a.b.a_2.a());
            }
        };
    }
}
