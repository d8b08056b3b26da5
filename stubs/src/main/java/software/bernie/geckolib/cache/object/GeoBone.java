/* Stand-in for GeckoLib's bone: a named pivot with a rest rotation, its children, and matrix tracking. */
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class GeoBone {
    private final String name;
    @Nullable
    private final GeoBone parent;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    private final float restX;
    private final float restY;
    private final float restZ;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX;
    private float rotY;
    private float rotZ;
    private boolean trackingMatrices;
    private final Matrix4f worldSpaceMatrix = new Matrix4f();

    public GeoBone(String name, @Nullable GeoBone parent, float[] pivot, float[] rotation) {
        this.name = name;
        this.parent = parent;
        this.pivotX = pivot[0];
        this.pivotY = pivot[1];
        this.pivotZ = pivot[2];
        this.restX = rotation[0];
        this.restY = rotation[1];
        this.restZ = rotation[2];
        resetRotation();
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    @Nullable
    public GeoBone getParent() {
        return parent;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getPivotZ() {
        return pivotZ;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotX(float rotX) {
        // Unlike GeckoLib's bone, setting a rotation here does not mark it as changed.
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    /** Back to the rotation the geometry file gives the bone. */
    public void resetRotation() {
        rotX = restX;
        rotY = restY;
        rotZ = restZ;
    }

    public boolean isTrackingMatrices() {
        return trackingMatrices;
    }

    public void setTrackingMatrices(boolean trackingMatrices) {
        this.trackingMatrices = trackingMatrices;
    }

    public Matrix4f getWorldSpaceMatrix() {
        return worldSpaceMatrix;
    }

    public void setWorldSpaceMatrix(Matrix4f matrix) {
        worldSpaceMatrix.set(matrix);
    }
}
