/*
 * Stores the size and mode it is given in protected fields for subclasses to read. The name and
 * the default title are both the simple class name. updateTransform and onDestroy do nothing
 * unless overridden.
 */
package render;

/**
 * Keeps the size and mode handed to a renderer; subclasses supply the title.
 */
public abstract class BaseRenderer implements Renderer {
    protected int width;
    protected int height;
    protected int mode;

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    protected String getDefaultTitle() {
        return getName();
    }

    @Override
    public void updateTransform(long pastTime, float[] pose) {
    }

    @Override
    public void onDestroy() {
    }
}
