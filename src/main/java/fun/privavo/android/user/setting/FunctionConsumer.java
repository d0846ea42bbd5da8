/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: accept invokes the function with
 * each value, throws if it returns null, and discards the result.
 */
package fun.privavo.android.user.setting;

final class FunctionConsumer implements io.reactivex.functions.Consumer {
    private final kotlin.jvm.functions.Function1 function;

    FunctionConsumer(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(obj), "invoke(...)");
    }
}
