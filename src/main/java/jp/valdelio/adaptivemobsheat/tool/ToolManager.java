package jp.valdelio.adaptivemobsheat.tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.valdelio.adaptivemobsheat.AdaptiveMobsHeat;
import jp.valdelio.adaptivemobsheat.config.HeatConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;

/**
 * Reads weapon/tool tables from config and provides type selection + item mapping.
 * Format per entry: {@code "name|average_speed|item_id"}.
 */
public final class ToolManager {

    private ToolManager() {}

    // ── Vanilla types and their base probabilities ──────────────────

    private static final String[] ZOMBIE_NAMES = {
            "iron_sword", "iron_spear", "iron_shovel"};
    /**
     * Parallel to ZOMBIE_NAMES by index; the three values sum to 1.
     */
    private static final double[] ZOMBIE_PROBABILITIES = {
            1.0 / 6.0, 1.0 / 6.0, 4.0 / 6.0};

    private static final String[] DROWNED_NAMES = {"trident", "fishing_rod"};
    /**
     * Parallel to DROWNED_NAMES by index; the two values sum to 1.
     */
    private static final double[] DROWNED_PROBABILITIES = {0.625, 0.375};

    // ── Cached parsed tools ──────────────────────────────────────────

    private static List<ToolDefinition> cachedZombieTools = Collections.emptyList();
    private static List<ToolDefinition> cachedDrownedTools = Collections.emptyList();
    private static List<ToolDefinition> cachedSkeletonTools = Collections.emptyList();
    private static List<String> cachedZombieConfig = Collections.emptyList();
    private static List<String> cachedDrownedConfig = Collections.emptyList();
    private static List<String> cachedSkeletonConfig = Collections.emptyList();

    // ── Public API ───────────────────────────────────────────────────

    public static List<ToolDefinition> getZombieTools() {
        List<? extends String> raw = HeatConfig.INSTANCE.zombieTools.get();
        // The config is copied and compared on every call, and it is re-parsed only when its
        // content changes.
        List<String> current = new ArrayList<>(raw);
        if (!current.equals(cachedZombieConfig)) {
            cachedZombieTools = parse(current);
            cachedZombieConfig = current;
        }
        return cachedZombieTools;
    }

    public static List<ToolDefinition> getDrownedTools() {
        List<? extends String> raw = HeatConfig.INSTANCE.drownedTools.get();
        List<String> current = new ArrayList<>(raw);
        if (!current.equals(cachedDrownedConfig)) {
            cachedDrownedTools = parse(current);
            cachedDrownedConfig = current;
        }
        return cachedDrownedTools;
    }

    public static List<ToolDefinition> getSkeletonTools() {
        List<String> current = new ArrayList<>(HeatConfig.INSTANCE.skeletonTools.get());
        if (!current.equals(cachedSkeletonConfig)) {
            cachedSkeletonTools = parse(current);
            cachedSkeletonConfig = current;
        }
        return cachedSkeletonTools;
    }

    /** Skeleton selection uses the skeleton tool list, with the current vanilla item as the sole base weight. */
    public static int selectSkeletonType(RandomSource random, int rank, String vanillaName) {
        // No other entry has a base weight, so at rank 0 only an entry named like the vanilla item
        // can be picked.
        String[] names = {vanillaName};
        double[] probs = {1.0};
        return selectType(random, rank, getSkeletonTools(), names, probs);
    }

    public static Item getSkeletonItem(int type) {
        return getItem(getSkeletonTools(), type);
    }

    // ── Parsing ──────────────────────────────────────────────────────

    private static List<ToolDefinition> parse(List<String> raw) {
        List<ToolDefinition> result = new ArrayList<>();
        for (String entry : raw) {
            try {
                // The -1 limit keeps trailing empty fields, so "a|0.5|" still splits into three
                // parts.
                String[] parts = entry.split("\\|", -1);
                if (parts.length != 3) {
                    AdaptiveMobsHeat.LOGGER.warn("Invalid tool definition: {}", entry);
                    continue;
                }
                String name = parts[0].trim();
                double speed = Double.parseDouble(parts[1].trim());
                // Speed is clamped to [0, 1], which keeps the selection weights between the
                // vanilla and uniform values.
                speed = Math.max(0.0, Math.min(1.0, speed));
                Identifier itemId = parseItemId(parts[2]);

                if (name.isEmpty() || itemId == null) {
                    AdaptiveMobsHeat.LOGGER.warn("Skipping invalid tool definition: {}", entry);
                    continue;
                }
                result.add(new ToolDefinition(name, speed, itemId));
            } catch (Exception e) {
                // A malformed number lands here, and only this entry is skipped.
                AdaptiveMobsHeat.LOGGER.warn("Failed to parse tool definition: {}", entry, e);
            }
        }
        // Entries stay in config order, because list indices are the type values used elsewhere.
        return List.copyOf(result);
    }

    private static Identifier parseItemId(String value) {
        try {
            return Identifier.parse(value.trim());
        } catch (Exception e) {
            // Null lets the caller log the entry as invalid instead of throwing.
            return null;
        }
    }

    // ── Runtime selection (vanilla type → config index) ──────────────

    /**
     * Config index of the given vanilla zombie tier matched by name
     * (case-insensitive), or {@code -1} if no entry has that name.
     */
    public static int findZombieTypeByVanillaType(int vanillaType) {
        // Indices outside ZOMBIE_NAMES return -1.
        if (vanillaType < 0 || vanillaType >= ZOMBIE_NAMES.length) return -1;
        String vanillaName = ZOMBIE_NAMES[vanillaType];
        List<ToolDefinition> tools = getZombieTools();
        for (int i = 0; i < tools.size(); i++) {
            if (tools.get(i).name().equalsIgnoreCase(vanillaName)) {
                return i;
            }
        }
        return -1;
    }

    public static int selectZombieType(RandomSource random, int rank) {
        return selectType(random, rank, getZombieTools(), ZOMBIE_NAMES, ZOMBIE_PROBABILITIES);
    }

    public static int selectDrownedType(RandomSource random, int rank) {
        return selectType(random, rank, getDrownedTools(), DROWNED_NAMES, DROWNED_PROBABILITIES);
    }

    /**
     * Generic type selection for any tool list.
     * Each weight starts at the vanilla probability and moves toward uniform (1/N)
     * as the rank grows, at the rate given by the tool's average speed.
     */
    private static int selectType(RandomSource random, int rank,
                                  List<ToolDefinition> tools,
                                  String[] vanillaNames,
                                  double[] vanillaProbs) {
        // With an empty list there is nothing to choose, so -1 is returned.
        if (tools.isEmpty()) return -1;
        rank = Math.max(0, rank);

        int n = tools.size();
        double uniform = 1.0 / n;
        double[] weights = new double[n];
        double total = 0.0;

        for (int i = 0; i < n; i++) {
            ToolDefinition def = tools.get(i);
            double vanillaProb = vanillaProbability(def.name(), vanillaNames, vanillaProbs);
            double speed = def.averageSpeed();

            // rank 0 keeps the vanilla weight; higher ranks approach 1/N
            double averaging = 1.0 - Math.pow(1.0 - speed, rank);
            // Example: four entries (uniform 0.25), speed 0.5, rank 2, averaging 0.75. iron_shovel
            // goes 0.667→0.354, a non-vanilla entry goes 0→0.1875, and iron_sword goes
            // 0.167→0.229. The total stays 1.0.
            double weight = vanillaProb + (uniform - vanillaProb) * averaging;
            weight = Math.max(0.0, weight);
            weights[i] = weight;
            total += weight;
        }

        // The total is zero when no entry has a base weight and every averaging term is zero, for
        // example at rank 0 with only custom names.
        if (total <= 0.0) return -1;

        double roll = random.nextDouble() * total;
        double cumulative = 0.0;
        for (int i = 0; i < weights.length; i++) {
            cumulative += weights[i];
            // The strict comparison means an entry with zero weight is never picked.
            if (roll < cumulative) {
                return i;
            }
        }
        // Ensures a valid index is returned even if the roll is never below a cumulative sum.
        return weights.length - 1;
    }

    private static double vanillaProbability(String name, String[] vanillaNames, double[] vanillaProbs) {
        for (int i = 0; i < vanillaNames.length; i++) {
            if (vanillaNames[i].equalsIgnoreCase(name)) {
                // The match ignores case, and duplicate config names each get the full vanilla
                // probability.
                return vanillaProbs[i];
            }
        }
        // Names not in the vanilla table start from zero weight.
        return 0.0;
    }

    // ── Runtime item resolution (config index → Item) ────────────────

    public static Item getZombieItem(int type) {
        return getItem(getZombieTools(), type);
    }

    public static Item getDrownedItem(int type) {
        return getItem(getDrownedTools(), type);
    }

    private static Item getItem(List<ToolDefinition> tools, int type) {
        // Covers the -1 "no type" result as well as stale indices.
        if (type < 0 || type >= tools.size()) return null;
        ToolDefinition def = tools.get(type);
        // An id missing from the item registry yields null.
        return BuiltInRegistries.ITEM.get(def.itemId())
                .map(h -> h.value())
                .orElse(null);
    }
}
