/*
 * Stand-in for AutoConfig's config screen: a plain screen built from the config class's annotations,
 * a category for each @Category, an option for each field not excluded, with its tooltip and bounds.
 */
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Reads each option's value once, when built, and has no widgets, so nothing is edited or saved,
 * unlike AutoConfig's Cloth Config screen, which edits and saves the config.
 */
public final class ConfigScreen extends class_437 {
    public record Option(String field, class_2561 name, @Nullable class_2561 tooltip, Object value,
                         @Nullable Long min, @Nullable Long max) {
    }

    public record Category(String name, class_2561 title, List<Option> options) {
    }

    @Nullable
    private final class_437 parent;
    private final List<Category> categories = new ArrayList<>();

    ConfigScreen(ConfigHolder<?> holder, @Nullable class_437 parent) {
        super(class_2561.method_43471("text.autoconfig." + holder.getDefinition().name() + ".title"));
        this.parent = parent;
        String prefix = "text.autoconfig." + holder.getDefinition().name();
        Map<String, List<Option>> byCategory = new LinkedHashMap<>();
        for (Field field : holder.getConfigClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(ConfigEntry.Gui.Excluded.class)) {
                continue;
            }
            ConfigEntry.Category category = field.getAnnotation(ConfigEntry.Category.class);
            ConfigEntry.BoundedDiscrete bounds = field.getAnnotation(ConfigEntry.BoundedDiscrete.class);
            String key = prefix + ".option." + field.getName();
            try {
                byCategory.computeIfAbsent(category == null ? "default" : category.value(), name -> new ArrayList<>())
                        .add(new Option(field.getName(), class_2561.method_43471(key),
                                field.isAnnotationPresent(ConfigEntry.Gui.Tooltip.class) ? class_2561.method_43471(key + ".@Tooltip") : null,
                                field.get(holder.getConfig()), bounds == null ? null : bounds.min(), bounds == null ? null : bounds.max()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        byCategory.forEach((name, options) ->
                categories.add(new Category(name, class_2561.method_43471(prefix + ".category." + name), List.copyOf(options))));
    }

    @Nullable
    public class_437 getParent() {
        return parent;
    }

    public List<Category> getCategories() {
        return List.copyOf(categories);
    }
}
