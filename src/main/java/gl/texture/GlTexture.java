/*
 * Wraps one OpenGL ES 2.0 texture name together with the texture unit and target it is bound to.
 * When no id is passed, the constructor generates a name and then runs a one-time setup through
 * Bindings.use, which may allocate level-0 storage and sets linear filtering and clamp-to-edge
 * wrapping. A passed id is adopted with no GL calls. bind and unbind implement Bindable by
 * switching the active unit and binding the name to the target, and release deletes the name.
 * Every method issues GL calls, so each needs a current GL context on the calling thread.
 */
package gl.texture;

import android.opengl.GLES20;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import glcore.Bindable;
import glcore.Bindings;
import glcore.GlErrors;

import runtime.UnsignedIntArrays;
import runtime.UnsignedInts;

public final class GlTexture implements Bindable {
    public final int textureUnit;
    public final int target;
    public final int textureId;
    /**
     * These four values are nullable. Storage is allocated only when they and the constructor's
     * internalFormat are all non-null; otherwise no glTexImage2D call is made.
     */
    public final Integer width;
    public final Integer height;
    public final Integer format;
    public final Integer type;

    public GlTexture(int textureUnit, int target, Integer id, Integer width, Integer height, Integer format, Integer internalFormat, Integer type) {
        this.textureUnit = textureUnit;
        this.target = target;
        this.width = width;
        this.height = height;
        this.format = format;
        this.type = type;
        // A new texture name is generated unless an existing id was given.
        int textureId;
        if (id == null) {
            int[] ids = UnsignedIntArrays.create(1);
            int size = UnsignedIntArrays.size(ids);
            // glGenTextures writes into a plain int array, so the one-element array is copied out
            // and the generated name is copied back before it is read.
            int[] rawIds = new int[size];
            for (int index = 0; index < size; index++) {
                rawIds[index] = UnsignedIntArrays.get(ids, index);
            }
            GLES20.glGenTextures(1, rawIds, 0);
            UnsignedIntArrays.set(ids, 0, UnsignedInts.of(rawIds[0]));
            GlErrors.check("glGenTextures");
            textureId = UnsignedIntArrays.get(ids, 0);
        } else {
            textureId = id;
        }
        this.textureId = textureId;
        // Only a freshly generated name is configured; an adopted id keeps whatever storage and
        // parameters it already has.
        if (id == null) {
            // Allocates storage (when the size and formats are known) and sets sampling parameters while bound.
            final class ParameterSetup extends Lambda implements Function0 {
                public ParameterSetup() {
                    super(0);
                }

                public final void configure() {
                    if (GlTexture.this.getWidth() != null && GlTexture.this.getHeight() != null && GlTexture.this.getFormat() != null && internalFormat != null
                            && GlTexture.this.getType() != null) {
                        // The pixel pointer is null, so GL reserves width by height storage at
                        // level 0 with border 0 and leaves its contents undefined.
                        GLES20.glTexImage2D(UnsignedInts.of(GlTexture.this.getTarget()), 0, internalFormat, GlTexture.this.getWidth(), GlTexture.this.getHeight(), 0,
                                UnsignedInts.of(GlTexture.this.getFormat()), UnsignedInts.of(GlTexture.this.getType()), null);
                    }
                    // GL's default min filter samples mipmaps, so a texture with only level 0
                    // would be incomplete. GL_LINEAR with clamp-to-edge wrapping also meets OpenGL
                    // ES 2.0's rules for sides that are not powers of two.
                    GLES20.glTexParameterf(UnsignedInts.of(GlTexture.this.getTarget()), GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(UnsignedInts.of(GlTexture.this.getTarget()), GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(UnsignedInts.of(GlTexture.this.getTarget()), GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameteri(UnsignedInts.of(GlTexture.this.getTarget()), GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GlErrors.check("glTexParameter");
                }

                @Override
                public Object invoke() {
                    configure();
                    return Unit.INSTANCE;
                }
            }
            Bindings.use(this, new ParameterSetup());
        }
    }

    public GlTexture(int textureUnit, int target, Integer id, int defaultsMask, DefaultConstructorMarker marker) {
        // The bits of defaultsMask pick defaults: 1 selects GL_TEXTURE0, 2 selects GL_TEXTURE_2D
        // and 4 forces id to null. For example, mask 4 keeps the given unit and target and
        // generates a new name. The marker is not read.
        this((defaultsMask & 1) != 0 ? GLES20.GL_TEXTURE0 : textureUnit, (defaultsMask & 2) != 0 ? GLES20.GL_TEXTURE_2D : target, (defaultsMask & 4) != 0 ? null : id);
    }

    public GlTexture(int textureUnit, int target) {
        // Mask 4 always generates a new name. The main constructor then gets null for every size
        // and format value, so parameters are set but no storage is allocated.
        this(textureUnit, target, null, 4, null);
    }

    public GlTexture(int textureUnit, int target, Integer id) {
        // Every size and format argument is left null, so the storage branch inside configure is
        // skipped.
        this(textureUnit, target, id, null, null, null, null, null);
    }

    @Override // glcore.Bindable
    public void unbind() {
        // The texture is unbound on whichever unit is active at the time, which is this texture's
        // unit when bind was the last call. Unit 0 is made active again afterwards.
        GLES20.glBindTexture(UnsignedInts.of(this.target), UnsignedInts.of(0));
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GlErrors.check("unbind");
    }

    @Override // glcore.Bindable
    public void bind() {
        // The unit must be selected first because glBindTexture attaches the name to the target of
        // the currently active unit.
        GLES20.glActiveTexture(UnsignedInts.of(this.textureUnit));
        GLES20.glBindTexture(UnsignedInts.of(this.target), UnsignedInts.of(this.textureId));
        GlErrors.check("bind");
    }

    public final Integer getFormat() {
        return this.format;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    public final int getTarget() {
        return this.target;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer getWidth() {
        return this.width;
    }

    /**
     * Deletes the name held in textureId. The field keeps its value, so release has to be the last
     * call on this object.
     */
    public final void release() {
        int[] ids = {UnsignedInts.of(this.textureId)};
        int size = UnsignedIntArrays.size(ids);
        int[] rawIds = new int[size];
        for (int index = 0; index < size; index++) {
            rawIds[index] = UnsignedIntArrays.get(ids, index);
        }
        GLES20.glDeleteTextures(1, rawIds, 0);
        UnsignedIntArrays.set(ids, 0, UnsignedInts.of(rawIds[0]));
    }
}
