package com.dorriDor.utills;

/**
 * A name to show as a tag. Its colour comes from the name, so the same name always gets the same
 * colour, as a "#RRGGBB" string that Color.parseColor accepts. All colours are dark enough for
 * white text. The callers pass the display name as both arguments; the second is the one shown.
 */
public class TagClass {
    private static final String[] COLORS = {"#00897B", "#1E88E5", "#8E24AA", "#E53935", "#F4511E",
            "#43A047", "#3949AB", "#6D4C41", "#D81B60", "#546E7A"};

    private String name;
    private String color;

    public TagClass(String code, String name) {
        this.name = name;
        this.color = COLORS[Math.abs((name == null ? 0 : name.hashCode()) % COLORS.length)];
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
