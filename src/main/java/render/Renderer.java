/*
 * Contract for a custom renderer that is sized, given a mode, named, updated with elapsed time and
 * a pose, and destroyed.
 */
package render;

/**
 *
 * @Description: 自定义渲染器
 *
 */
public interface Renderer {

    void setSize(int width, int height);

    void setMode(int mode);

    String getName();

    String getTitle();

    void updateTransform(long pastTime, float[] pose);

    void onDestroy();
}
