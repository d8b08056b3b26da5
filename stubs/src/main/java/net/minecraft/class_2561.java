/* Stand-in for the game's text component: a translation key, shown through the language table. */
package net.minecraft;

public final class class_2561 {
    private final String key;

    private class_2561(String key) {
        this.key = key;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public String key() {
        return key;
    }

    public String getString() {
        return class_2477.get(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
