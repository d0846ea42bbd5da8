/*
 * Lazily creates one shared instance from a single argument, using double-checked locking on the
 * holder.
 */
package fun.privavo.android.common;

import kotlin.jvm.functions.Function1;

/**
 * 用在超类中的生成单例的桥梁
 */
public class SingletonHolder<T, A> {

    private volatile T instance;

    private Function1<? super A, ? extends T> creator;

    public SingletonHolder(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    /**
     * Only the first successful call's argument reaches the creator, and later arguments are
     * ignored. A null result is not cached, so creation runs again.
     */
    public final T getInstance(A arg) {
        T i = instance;
        if (i != null) {
            return i;
        }

        synchronized (this) {
            T i2 = instance;
            if (i2 != null) {
                return i2;
            } else {
                T created = creator.invoke(arg);
                instance = created;
                return created;
            }
        }
    }
}
