package com.tencent.edu.eduvodsdk.player;

/**
 * A video definition: its constant name (name(), e.g. "HD") and the definition string used by data
 * sources and players (getDefn(), e.g. "hd").
 */
public final class VideoDefinitionInfo {
    public static final VideoDefinitionInfo SD = new VideoDefinitionInfo("SD", "sd");
    public static final VideoDefinitionInfo HD = new VideoDefinitionInfo("HD", "hd");
    public static final VideoDefinitionInfo SHD = new VideoDefinitionInfo("SHD", "shd");
    public static final VideoDefinitionInfo FHD = new VideoDefinitionInfo("FHD", "fhd");

    private static final VideoDefinitionInfo[] VALUES = {SD, HD, SHD, FHD};

    private final String name;
    private final String defn;

    private VideoDefinitionInfo(String name, String defn) {
        this.name = name;
        this.defn = defn;
    }

    public String name() {
        return name;
    }

    public String getDefn() {
        return defn;
    }

    /**
     * Matches the definition string ignoring case; anything else (including null) gives SD, the
     * definition every stream offers.
     */
    public static VideoDefinitionInfo getVideoDefinitionFrom(String defn) {
        for (VideoDefinitionInfo info : VALUES) {
            if (info.defn.equalsIgnoreCase(defn)) {
                return info;
            }
        }
        return SD;
    }

    @Override
    public String toString() {
        return name;
    }
}
