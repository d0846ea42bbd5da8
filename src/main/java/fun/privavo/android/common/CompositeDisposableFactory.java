/*
 * Supplies a fresh CompositeDisposable on every invoke. It serves as the lazy initializer in
 * BaseFragment, so each fragment gets its own container while this stateless factory is shared.
 */
package fun.privavo.android.common;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;

/**
 * 生成[CompositeDisposable]的工厂
 */
final class CompositeDisposableFactory implements Function0<CompositeDisposable> {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    CompositeDisposableFactory() {}

    @Override
    public CompositeDisposable invoke() {
        return new CompositeDisposable();
    }
}
