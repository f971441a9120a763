/*
 * Renderer whose title is simply the base class's default title.
 */
package render;

public final class DefaultRenderer extends BaseRenderer {

    @Override
    public String getTitle() {
        return getDefaultTitle();
    }
}
