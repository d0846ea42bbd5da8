/*
 * Lazily builds one shared instance from two arguments, using double-checked locking on the holder
 * itself.
 */
package fun.privavo.android.common;

import kotlin.jvm.functions.Function2;

/**
 * [SingletonHolder]的加强版本，区别在于可以接收两个参数构建单例
 */
public class DualSingletonHolder<T, A, B> {

    /**
     * Volatile so that a thread reading outside the lock sees a fully published instance.
     */
    private volatile T instance;

    private Function2<? super A, ? super B, ? extends T> creator;

    public DualSingletonHolder(Function2<? super A, ? super B, ? extends T> creator) {
        this.creator = creator;
    }

    /**
     * Only the first successful call's arguments reach the creator, and later arguments are
     * ignored. If the creator returns null, nothing is cached and the next call invokes it again.
     */
    public final T getInstance(A arg, B arg2) {
        T i = instance;
        if (i != null) {
            return i;
        }

        synchronized (this) {
            T i2 = instance;
            if (i2 != null) {
                return i2;
            } else {
                T created = creator.invoke(arg, arg2);
                instance = created;
                return created;
            }
        }
    }
}
