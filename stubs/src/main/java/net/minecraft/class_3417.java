/*
 * Stand-in for the game's sound events: the ones this mod plays. Ids are named after the fields here,
 * since only their identity matters to the code and its tests.
 */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14639 = of("14639");
    public static final class_3414 field_14649 = of("14649");
    public static final class_3414 field_14733 = of("14733");
    public static final class_3414 field_14929 = of("14929");
    public static final class_3414 field_15007 = of("15007");
    public static final class_3414 field_15145 = of("15145");
    public static final class_3414 field_15146 = of("15146");
    public static final class_3414 field_15240 = of("15240");
    public static final class_3414 field_21076 = of("21076");
    public static final class_3414 field_22256 = of("22256");
    public static final class_3414 field_22257 = of("22257");
    public static final class_3414 field_22258 = of("22258");
    public static final class_3414 field_22259 = of("22259");
    public static final class_3414 field_22260 = of("22260");
    public static final class_3414 field_22261 = of("22261");
    public static final class_3414 field_22262 = of("22262");
    public static final class_3414 field_29809 = of("29809");
    public static final class_3414 field_29810 = of("29810");
    public static final class_3414 field_29811 = of("29811");
    public static final class_3414 field_29813 = of("29813");
    public static final class_3414 field_29819 = of("29819");
    public static final class_3414 field_33439 = of("33439");
    public static final class_3414 field_49784 = of("49784");
    public static final class_3414 field_49924 = of("49924");
    public static final class_6880<class_3414> field_14989 = new class_6880<>(of("14989"));
    public static final class_6880<class_3414> field_18310 = new class_6880<>(of("18310"));

    private class_3417() {
    }

    /**
     * None of these ids names a real game sound, so sound assets looked up by them are not found.
     */
    private static class_3414 of(String field) {
        return new class_3414(class_2960.method_60655("minecraft", "sound_" + field));
    }
}
