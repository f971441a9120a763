/*
 * Bindings.use calls bind(), runs its block, and then calls unbind().
 */
package glcore;

/**
 * A GL object that is made current with bind() and released again with unbind().
 */
public interface Bindable {
    void bind();

    void unbind();
}
