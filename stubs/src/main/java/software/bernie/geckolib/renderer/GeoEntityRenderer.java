/*
 * Stand-in for GeckoLib's entity renderer. A frame hands the model the head angles, runs its
 * animations, turns to the body's facing and walks the bones from the roots through
 * renderRecursively, each bone's pivot rotation applied on the pose stack; a bone that tracks its
 * matrices gets its world-space matrix, whose frame sits at the bone's pivot.
 */
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    private static final float PIXEL = 1.0F / 16.0F;

    protected final GeoModel<T> model;
    private Matrix4f entityBase = new Matrix4f();

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void render(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        float bodyYaw = entity instanceof class_1309 living ? living.field_6283 : entity.getYaw();
        float headYaw = entity instanceof class_1309 living ? living.headYaw : entity.getYaw();
        AnimationState<T> state = new AnimationState<>(entity);
        state.setData(DataTickets.ENTITY_MODEL_DATA,
                new EntityModelData(false, false, class_3532.wrapDegrees(headYaw - bodyYaw), entity.getPitch()));
        model.handleAnimations(entity, GeckoLibUtil.instanceId(entity), state, entity.field_6012 + partialTick);
        class_1921 layer = new class_1921(getTextureLocation(entity));
        class_4588 buffer = buffers.getBuffer(layer);
        poseStack.push();
        entityBase = new Matrix4f(poseStack.peek());
        poseStack.peek().rotateY((float) Math.toRadians(180.0F - bodyYaw));
        for (GeoBone bone : model.getAnimationProcessor().getRegisteredBones()) {
            if (bone.getParent() == null) {
                renderRecursively(poseStack, entity, bone, layer, buffers, buffer, false, partialTick, light, 0, -1);
            }
        }
        poseStack.pop();
    }

    public void renderRecursively(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                                  class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, int colour) {
        poseStack.push();
        Matrix4f pose = poseStack.peek();
        pose.translate(bone.getPivotX() * PIXEL, bone.getPivotY() * PIXEL, bone.getPivotZ() * PIXEL);
        // Bone scale is not applied in this stub, unlike GeckoLib, which also scales the pose
        // around the pivot after rotating the bone.
        pose.rotateZ(bone.getRotZ()).rotateY(bone.getRotY()).rotateX(bone.getRotX());
        if (bone.isTrackingMatrices()) {
            Matrix4f local = new Matrix4f(entityBase).invert().mul(pose);
            bone.setWorldSpaceMatrix(new Matrix4f().translate((float) animatable.method_23317(), (float) animatable.method_23318(),
                    (float) animatable.method_23321()).mul(local));
        }
        // No cubes are drawn in this stub, unlike GeckoLib, which writes each bone's cubes into
        // the vertex buffer; here only the pose stack and tracked matrices change.
        pose.translate(-bone.getPivotX() * PIXEL, -bone.getPivotY() * PIXEL, -bone.getPivotZ() * PIXEL);
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, colour);
        }
        poseStack.pop();
    }
}
