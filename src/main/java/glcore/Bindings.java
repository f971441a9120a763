/*
 * Runs a Kotlin Function0 between bind() and unbind() on one Bindable and returns the block's
 * result unchanged.
 */
package glcore;

import kotlin.jvm.functions.Function0;

public final class Bindings {
    /**
     * Runs the block while the object is bound and returns the block's result.
     */
    public static <R> R use(Bindable bindable, Function0<? extends R> block) {
        bindable.bind();
        R result = block.invoke();
        bindable.unbind();
        return result;
    }
}
