/*
 * glGetError returns one pending error flag, so calling check right after each GL call ties any
 * error to that call's name in the thrown message.
 */
package glcore;

import android.opengl.GLES20;
import android.opengl.GLU;

public final class GlErrors {
    /**
     * Throws when GL reports an error for the operation just run.
     */
    public static void check(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(operation + ": glError 0x" + Integer.toHexString(error) + " " + GLU.gluErrorString(error));
        }
    }
}
