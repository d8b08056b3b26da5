/* Stand-in for the game's spawn egg: used on a spot, it spawns its entity type there. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1793 settings) {
        super(settings);
        this.type = type;
    }

    public class_1299<? extends class_1308> getEntityType() {
        return type;
    }

    /** Spawns the egg's entity standing on the block above {@code ground}, as using the egg there does. */
    @Nullable
    public class_1308 spawn(class_3218 world, class_2338 ground) {
        class_1308 entity = type.method_5883(world);
        if (entity == null) {
            return null;
        }
        class_2338 at = ground.method_10084();
        entity.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0.0F, 0.0F);
        entity.method_5943(world, world.method_8404(at), class_3730.SPAWN_EGG, null);
        world.method_8649(entity);
        return entity;
    }
}
