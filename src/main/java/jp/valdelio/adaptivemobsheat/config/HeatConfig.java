/*
 * Builds the NeoForge config schema for the Heat system and exposes it through one shared
 * HeatConfig whose public fields are value handles bound to that schema. The static initializer
 * hands a ModConfigSpec.Builder to the private constructor, which registers every option in order
 * inside a "heat" section with a nested "mob_bonus" section, and then builds the spec. SPEC
 * carries the defaults, ranges and validators, while INSTANCE holds the matching handles that
 * other code reads. Three static validators check the pipe-delimited list entries one element at a
 * time, so a malformed entry fails validation instead of reaching the code that parses it.
 */
package jp.valdelio.adaptivemobsheat.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Configuration values for Adaptive Mobs Mod Heat.
 */
public final class HeatConfig {
    /**
     * The single shared instance, created once during class initialization; its fields only yield
     * values from the spec in SPEC.
     */
    public static final HeatConfig INSTANCE;
    /**
     * The built schema that the handles in INSTANCE belong to; the two are created together and
     * must be used together.
     */
    public static final ModConfigSpec SPEC;

    static {
        // configure runs the constructor with the builder before building, so every field is
        // assigned before the spec exists, and the pair ties those handles to this spec.
        final Pair<HeatConfig, ModConfigSpec> result = new ModConfigSpec.Builder()
            .configure(HeatConfig::new);

        INSTANCE = result.getLeft();
        SPEC = result.getRight();
    }

    public final ModConfigSpec.DoubleValue mobKillHeat;
    public final ModConfigSpec.DoubleValue movementHeat;
    /**
     * Distance threshold in blocks; its lower bound is 0.0, so a zero distance passes validation
     * here.
     */
    public final ModConfigSpec.DoubleValue movementDistance;
    /**
     * Fraction from 0.0 to 1.0, not a percentage number, so 0.05 means 5% and 5.0 is outside the
     * range.
     */
    public final ModConfigSpec.DoubleValue dailyDecay;
    public final ModConfigSpec.DoubleValue deathDecay;

    /**
     * These six tag bonuses are range-checked from -Double.MAX_VALUE to Double.MAX_VALUE, so
     * negative values are allowed and expected (every default is negative).
     */
    public final ModConfigSpec.DoubleValue undeadHeatBonus;
    public final ModConfigSpec.DoubleValue skeletonsHeatBonus;
    public final ModConfigSpec.DoubleValue zombiesHeatBonus;
    public final ModConfigSpec.DoubleValue arthropodHeatBonus;
    public final ModConfigSpec.DoubleValue aquaticHeatBonus;
    public final ModConfigSpec.DoubleValue raidersHeatBonus;

    /**
     * Entries have the form "namespace:entity_id=bonus", such as "minecraft:cow=-0.8"; the element
     * check only requires a string containing "=".
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> individualMobHeatBonuses;

    /**
     * Heat required to reach each of Rank 1 to Rank 5.
     */
    public final ModConfigSpec.DoubleValue rank1Threshold;
    /**
     * Like rank 1, each of these thresholds is range-checked on its own from 0.0 upward; the spec
     * does not require rank 2 to exceed rank 1 or keep the ranks in order.
     */
    public final ModConfigSpec.DoubleValue rank2Threshold;
    public final ModConfigSpec.DoubleValue rank3Threshold;
    public final ModConfigSpec.DoubleValue rank4Threshold;
    public final ModConfigSpec.DoubleValue rank5Threshold;

    /**
     * Additional Heat required for each Rank above Rank 5.
     *
     * Example: with 100.0, Rank 6 = 1800, Rank 7 = 1900, etc.
     */
    public final ModConfigSpec.DoubleValue rankThresholdIncrement;
    /**
     * These per-rank ratios have different upper caps in the constructor: 0.75 for equipment, 0.45
     * for armor enchant, 0.70 for weapon enchant, 2.0 for internal difficulty, and no practical
     * cap for enchantment level.
     */
    public final ModConfigSpec.DoubleValue equipmentRankRatio;
    public final ModConfigSpec.DoubleValue armorEnchantRankRatio;
    public final ModConfigSpec.DoubleValue weaponEnchantRankRatio;
    public final ModConfigSpec.DoubleValue enchantmentLevelRankRatio;
    public final ModConfigSpec.DoubleValue internalDifficultyRankRatio;

    /**
     * Armor material definitions for group armor.
     *
     * Format:
     *
     * name|average_speed|head|chest|legs|feet
     *
     * average_speed:
     * 0.0 -> no approach to equal distribution,
     * 1.0 -> immediate movement toward equal distribution.
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> armorMaterials;

    /**
     * Per-mob armor mode.
     *
     * Format:
     *
     * namespace:entity_id|group
     *
     * or:
     *
     * namespace:entity_id|individual
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> armorModes;

    /**
     * Armor material definitions used by individual armor.
     *
     * Format: name|head|chest|legs|feet
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> individualArmorMaterials;

    /**
     * Per mob individual-armor settings.
     *
     * Format:
     * mob_id|base_equip_chance|material=default_probability/averaging_ratio,...
     *
     * The "no armor" state is not a material candidate.
     * Material probabilities are evaluated only after armor is selected.
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> individualArmor;

    /**
     * Zombie main-hand tool definitions.
     * Format: name|average_speed|item_id
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> zombieTools;

    /**
     * Chances from 0.0 to 1.0; the rank value is a per-rank increment, as 0.005 means half a
     * percent per Heat Rank.
     */
    public final ModConfigSpec.DoubleValue zombieToolChanceNormal;
    public final ModConfigSpec.DoubleValue zombieToolChanceHard;
    public final ModConfigSpec.DoubleValue zombieToolRankChance;

    /**
     * Drowned main-hand tool definitions.
     * Format: name|average_speed|item_id
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> drownedTools;

    /**
     * Drowned chances follow the same 0.0 to 1.0 ranges as the zombie ones, but there is one base
     * chance instead of separate Normal and Hard values.
     */
    public final ModConfigSpec.DoubleValue drownedToolChance;
    public final ModConfigSpec.DoubleValue drownedToolRankChance;

    /**
     * Skeleton-family items have a list and a per-rank chance, but no base chance field.
     */
    public final ModConfigSpec.ConfigValue<List<? extends String>> skeletonTools;
    public final ModConfigSpec.DoubleValue skeletonToolRankChance;

    /**
     * Private so that only configure in the static initializer calls it; each define registers its
     * key in whichever section is open at that moment, so moving a define across a push or pop
     * changes its path in the config file.
     */
    private HeatConfig(ModConfigSpec.Builder builder) {
        // Opens the top-level section; the matching pop at the end of the constructor must stay,
        // or the push and pop calls no longer pair up.
        builder.push("heat");

        // Double.MAX_VALUE as the upper bound leaves the value effectively unbounded above, while
        // the 0.0 lower bound rejects negative gains.
        mobKillHeat = builder
            .comment("Heat gained when a mob is killed.", "Default: 1.0")
            .translation("config.adaptivemobsmodheat.mob_kill_heat")
            .defineInRange("mob_kill_heat", 1.0D, 0.0D, Double.MAX_VALUE);

        movementHeat = builder
            .comment(
                "Heat gained after moving the configured distance.",
                "Default: 1.0"
            )
            .translation("config.adaptivemobsmodheat.movement_heat")
            .defineInRange("movement_heat", 1.0D, 0.0D, Double.MAX_VALUE);

        movementDistance = builder
            .comment(
                "Distance in blocks required to gain movement Heat.",
                "Default: 64.0"
            )
            .translation("config.adaptivemobsmodheat.movement_distance")
            .defineInRange("movement_distance", 64.0D, 0.0D, Double.MAX_VALUE);

        // The 0.0 to 1.0 range keeps the removed share at most the whole amount; 1.0 would remove
        // all Heat each day.
        dailyDecay = builder
            .comment(
                "Percentage of Heat removed each Minecraft day.",
                "0.05 means 5% decay per day.",
                "Default: 0.05"
            )
            .translation("config.adaptivemobsmodheat.daily_decay")
            .defineInRange("daily_decay", 0.05D, 0.0D, 1.0D);

        // Same fraction rule as daily decay, but applied on player death; 0.50 removes half.
        deathDecay = builder
            .comment(
                "Percentage of Heat removed when the player dies.",
                "0.50 means 50% decay.",
                "Default: 0.50"
            )
            .translation("config.adaptivemobsmodheat.death_decay")
            .defineInRange("death_decay", 0.50D, 0.0D, 1.0D);

        // The comment call attaches to the section being pushed, so these keys are stored as
        // heat.mob_bonus.undead and so on.
        builder.comment("Additional Heat based on vanilla Entity Type Tags.")
            .push("mob_bonus");

        undeadHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:undead.")
            .defineInRange("undead", -0.2D, -Double.MAX_VALUE, Double.MAX_VALUE);

        skeletonsHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:skeletons.")
            .defineInRange("skeletons", -0.2D, -Double.MAX_VALUE, Double.MAX_VALUE);

        zombiesHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:zombies.")
            .defineInRange("zombies", -0.2D, -Double.MAX_VALUE, Double.MAX_VALUE);

        arthropodHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:arthropod.")
            .defineInRange("arthropod", -0.4D, -Double.MAX_VALUE, Double.MAX_VALUE);

        aquaticHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:aquatic.")
            .defineInRange("aquatic", -0.9D, -Double.MAX_VALUE, Double.MAX_VALUE);

        raidersHeatBonus = builder
            .comment("Additional Heat for mobs in #minecraft:raiders.")
            .defineInRange("raiders", -0.3D, -Double.MAX_VALUE, Double.MAX_VALUE);
        
        // Takes the default list, a supplier that gives the template for a newly added entry, and
        // an element validator; the AllowEmpty variant lets the list be emptied.
        individualMobHeatBonuses = builder
            .comment(
                "Individual mob overrides.",
                "Format: namespace:entity_id=bonus"
            )
            .defineListAllowEmpty(
                "individual_mob_heat_bonuses",
                List.of(
                    "minecraft:cow=-0.8", "minecraft:sheep=-0.8", "minecraft:pig=-0.8", "minecraft:chicken=-0.9",
                    "minecraft:rabbit=-0.9", "minecraft:villager=24.0", "minecraft:wandering_trader=49.0",
                    "minecraft:iron_golem=14.0", "minecraft:snow_golem=7.0", "minecraft:copper_golem=9.0",
                    "minecraft:allay=19.0", "minecraft:sniffer=39.0", "minecraft:happy_ghast=49.0",
                    "minecraft:enderman=0.2", "minecraft:creeper=-0.1", "minecraft:ghast=0.4",
                    "minecraft:wither_skeleton=0.3", "minecraft:slime=-0.8", "minecraft:magma_cube=-0.7",
                    "minecraft:elder_guardian=29.0", "minecraft:warden=199.0", "minecraft:ender_dragon=74.0",
                    "minecraft:wither=99.0"
                ),
                () -> "minecraft:zombie=5.0",
                object -> object instanceof String string && string.contains("=")
            );

        // Closes mob_bonus, so the rank thresholds and every option after them sit directly under
        // heat again.
        builder.pop();

        // The five fixed thresholds are defined one after another with the same 0.0 lower bound.
        rank1Threshold = builder
            .comment(
                "Heat required to reach Rank 1.",
                "Default: 600.0"
            )
            .translation("config.adaptivemobsmodheat.rank_1_threshold")
            .defineInRange("rank_1_threshold", 600.0D, 0.0D, Double.MAX_VALUE);

        rank2Threshold = builder
            .comment(
                "Heat required to reach Rank 2.",
                "Default: 1000.0"
            )
            .translation("config.adaptivemobsmodheat.rank_2_threshold")
            .defineInRange("rank_2_threshold", 1000.0D, 0.0D, Double.MAX_VALUE);

        rank3Threshold = builder
            .comment(
                "Heat required to reach Rank 3.",
                "Default: 1300.0"
            )
            .translation("config.adaptivemobsmodheat.rank_3_threshold")
            .defineInRange("rank_3_threshold", 1300.0D, 0.0D, Double.MAX_VALUE);

        rank4Threshold = builder
            .comment(
                "Heat required to reach Rank 4.",
                "Default: 1500.0"
            )
            .translation("config.adaptivemobsmodheat.rank_4_threshold")
            .defineInRange("rank_4_threshold", 1500.0D, 0.0D, Double.MAX_VALUE);

        rank5Threshold = builder
            .comment(
                "Heat required to reach Rank 5.",
                "Default: 1700.0"
            )
            .translation("config.adaptivemobsmodheat.rank_5_threshold")
            .defineInRange("rank_5_threshold", 1700.0D, 0.0D, Double.MAX_VALUE);

        rankThresholdIncrement = builder
            .comment(
                "Additional Heat required for each Rank above Rank 5.",
                "For example, 100.0 means Rank 6 = 1800, Rank 7 = 1900, etc.",
                "Default: 100.0"
            )
            .translation("config.adaptivemobsmodheat.rank_threshold_increment")
            .defineInRange("rank_threshold_increment", 100.0D, 0.0D, Double.MAX_VALUE);

        // The cap bounds the per-rank ratio itself, not any total computed from it elsewhere.
        equipmentRankRatio = builder
            .comment("Additional mob equipment chance per Heat Rank.")
            .defineInRange("equipment_rank_ratio", 0.01D, 0.0D, 0.75D);

        armorEnchantRankRatio = builder
            .comment("Additional armor enchantment chance per Heat Rank.")
            .defineInRange("armor_enchant_rank_ratio", 0.01D, 0.0D, 0.45D);

        weaponEnchantRankRatio = builder
            .comment("Additional weapon enchantment chance per Heat Rank.")
            .defineInRange("weapon_enchant_rank_ratio", 0.01D, 0.0D, 0.70D);

        // Its upper bound of 2.0 is the largest of the per-rank ratios.
        internalDifficultyRankRatio = builder
            .comment("Additional internal difficulty correction per Heat Rank after Rank 1.")
            .defineInRange("internal_difficulty_rank_ratio", 0.05D, 0.0D, 2.0D);

        enchantmentLevelRankRatio = builder
            .comment("Additional minimum enchantment cost per Heat Rank.")
            .defineInRange("enchantment_level_rank_ratio", 0.30D, 0.0D, Double.MAX_VALUE);

        // Passes null for the new-element supplier and validates with the six-part format, so each
        // entry needs a name, an average speed and four item ids.
        armorMaterials = builder
            .comment(
                "Armor material definitions for group armor.",
                "Format:",
                "name|average_speed|head|chest|legs|feet",
                "",
                "average_speed:",
                "0.0 = no movement toward equal distribution.",
                "1.0 = immediate movement toward equal distribution.",
                "",
                "Item IDs can also belong to other mods."
            )
            .defineList(
                "armor_materials",
                List.of(
                    "leather|0.05|minecraft:leather_helmet|minecraft:leather_chestplate|minecraft:leather_leggings|minecraft:leather_boots",
                    "copper|0.05|minecraft:copper_helmet|minecraft:copper_chestplate|minecraft:copper_leggings|minecraft:copper_boots",
                    "gold|0.05|minecraft:golden_helmet|minecraft:golden_chestplate|minecraft:golden_leggings|minecraft:golden_boots",
                    "chainmail|0.05|minecraft:chainmail_helmet|minecraft:chainmail_chestplate|minecraft:chainmail_leggings|minecraft:chainmail_boots",
                    "iron|0.05|minecraft:iron_helmet|minecraft:iron_chestplate|minecraft:iron_leggings|minecraft:iron_boots",
                    "diamond|0.01|minecraft:diamond_helmet|minecraft:diamond_chestplate|minecraft:diamond_leggings|minecraft:diamond_boots",
                    "netherite|0.005|minecraft:netherite_helmet|minecraft:netherite_chestplate|minecraft:netherite_leggings|minecraft:netherite_boots"
                ),
                null,
                value -> isArmorMaterialDefinition(value, true)
            );
        
        // Only "group" or "individual" is accepted as the mode, in any letter case; entity ids are
        // checked for being non-blank, not for existing.
        armorModes = builder
            .comment(
                "Armor mode for each mob.",
                "Format: namespace:entity_id|group",
                "or: namespace:entity_id|individual",
                "",
                "group = normal group armor system.",
                "individual = individual slot-based armor system.",
                "",
                "Mobs not listed here are not changed by the armor mode selector."
            )
            .defineListAllowEmpty(
                "armor_modes",
                List.of(
                    "minecraft:zombie|group",
                    "minecraft:husk|group",
                    "minecraft:drowned|individual",
                    "minecraft:piglin|individual",
                    "minecraft:piglin_brute|individual",
                    "minecraft:vindicator|individual",
                    "minecraft:pillager|individual",
                    "minecraft:evoker|individual"
                ),
                null,
                value -> isArmorModeDefinition(value)
            );
        
        // Uses the same validator as armor_materials but with hasAverageSpeed false, so entries
        // have five parts and no speed column.
        individualArmorMaterials = builder
            .comment(
                "Armor material definitions for individual armor.",
                "Format:",
                "name|head|chest|legs|feet",
                "",
                "The item IDs may belong to Minecraft or another mod.",
                "",
                "Example:",
                "my_mod_armor|examplemod:helmet|examplemod:chestplate|examplemod:leggings|examplemod:boots"
            )
            .defineList(
                "individual_armor_materials",
                List.of(
                    "leather|minecraft:leather_helmet|minecraft:leather_chestplate|minecraft:leather_leggings|minecraft:leather_boots",
                    "copper|minecraft:copper_helmet|minecraft:copper_chestplate|minecraft:copper_leggings|minecraft:copper_boots",
                    "gold|minecraft:golden_helmet|minecraft:golden_chestplate|minecraft:golden_leggings|minecraft:golden_boots",
                    "chainmail|minecraft:chainmail_helmet|minecraft:chainmail_chestplate|minecraft:chainmail_leggings|minecraft:chainmail_boots",
                    "iron|minecraft:iron_helmet|minecraft:iron_chestplate|minecraft:iron_leggings|minecraft:iron_boots",
                    "diamond|minecraft:diamond_helmet|minecraft:diamond_chestplate|minecraft:diamond_leggings|minecraft:diamond_boots",
                    "netherite|minecraft:netherite_helmet|minecraft:netherite_chestplate|minecraft:netherite_leggings|minecraft:netherite_boots"
                ),
                null,
                value -> isArmorMaterialDefinition(value, false)
            );

        // Every entry is checked by isIndividualArmorDefinition, including each material's pair of
        // values; material names are not matched against individual_armor_materials here.
        individualArmor = builder
            .comment(
                "Individual armor settings for each mob.",
                "",
                "Format:",
                "mob_id|base_equip_chance|material=default_probability/averaging_ratio,...",
                "",
                "Example:",
                "minecraft:piglin|0.10|leather=0.00/0.00,copper=0.00/0.00,gold=1.00/0.00,chainmail=0.00/0.00,iron=0.00/0.00,diamond=0.00/0.00,netherite=0.00/0.01",
                "",
                "base_equip_chance controls whether a slot receives armor.",
                "Material probability is evaluated only after armor is selected.",
                "",
                "default_probability is the material probability at Rank 0.",
                "averaging_ratio controls how quickly that material moves toward equal distribution as Rank increases.",
                "",
                "If both default_probability and averaging_ratio are 0.00,",
                "the material is permanently disabled.",
                "",
                "The 'no armor' state is NOT a material candidate."
            )
            .defineList(
                "individual_armor",
                List.of(
                    "minecraft:piglin|0.10|leather=0.00/0.00,copper=0.00/0.00,gold=1.00/0.00,chainmail=0.00/0.00,iron=0.00/0.00,diamond=0.00/0.00,netherite=0.00/0.01",
                    "minecraft:piglin_brute|0.01|leather=0.00/0.00,copper=0.00/0.00,gold=1.00/0.00,chainmail=0.00/0.00,iron=0.00/0.00,diamond=0.00/0.00,netherite=0.00/0.01",
                    "minecraft:vindicator|0.02|leather=0.80/0.05,copper=0.00/0.00,gold=0.00/0.00,chainmail=0.10/0.05,iron=0.00/0.04,diamond=0.00/0.00,netherite=0.00/0.005",
                    "minecraft:pillager|0.01|leather=0.80/0.00,copper=0.00/0.00,gold=0.00/0.00,chainmail=0.10/0.02,iron=0.00/0.01,diamond=0.00/0.00,netherite=0.00/0.005",
                    "minecraft:evoker|0.00|leather=0.10/0.00,copper=0.00/0.00,gold=0.00/0.00,chainmail=0.00/0.00,iron=0.00/0.00,diamond=0.00/0.00,netherite=0.00/0.00",
                    "minecraft:drowned|0.01|leather=0.80/0.00,copper=0.00/0.00,gold=0.00/0.00,chainmail=0.10/0.03,iron=0.00/0.00,diamond=0.00/0.01,netherite=0.00/0.00"
                ),
                null,
                value -> isIndividualArmorDefinition(value)
            );

        // The validator accepts any string, so the name|average_speed|item_id layout of these
        // entries is not checked at this stage.
        zombieTools = builder
            .comment(
                "Zombie main-hand tool definitions.",
                "Format:",
                "name|average_speed|item_id",
                "",
                "average_speed:",
                "0.0 = never approaches equal distribution.",
                "1.0 = reaches equal-distribution direction immediately.",
                "",
                "Item IDs can belong to other mods."
            )
            .defineList(
                "zombie_tools",
                List.of(
                    "iron_sword|0.05|minecraft:iron_sword",
                    "iron_spear|0.05|minecraft:iron_spear",
                    "iron_shovel|0.05|minecraft:iron_shovel",
                    "iron_pickaxe|0.05|minecraft:iron_pickaxe",
                    "iron_hoe|0.05|minecraft:iron_hoe",
                    "wooden_hoe|1.00|minecraft:wooden_hoe",
                    "wooden_shovel|1.00|minecraft:wooden_shovel",
                    "copper_sword|0.05|minecraft:copper_sword",
                    "copper_spear|0.05|minecraft:copper_spear",
                    "copper_shovel|0.05|minecraft:copper_shovel",
                    "copper_pickaxe|0.05|minecraft:copper_pickaxe",
                    "copper_hoe|0.05|minecraft:copper_hoe",
                    "diamond_sword|0.02|minecraft:diamond_sword",
                    "diamond_spear|0.02|minecraft:diamond_spear",
                    "netherite_sword|0.008|minecraft:netherite_sword",
                    "lantern|0.01|minecraft:lantern",
                    "bone|0.10|minecraft:bone"
                ),
                null,
                value -> value instanceof String
            );

        // Two base chances split by difficulty, each kept between 0.0 and 1.0.
        zombieToolChanceNormal = builder
            .comment("Base chance for a Zombie to spawn with a main-hand tool on Easy/Normal.")
            .defineInRange("zombie_tool_chance_normal", 0.01D, 0.0D, 1.0D);

        zombieToolChanceHard = builder
            .comment("Base chance for a Zombie to spawn with a main-hand tool on Hard.")
            .defineInRange("zombie_tool_chance_hard", 0.05D, 0.0D, 1.0D);

        zombieToolRankChance = builder
            .comment(
                "Additional Zombie tool chance per Heat Rank.",
                "1.0% = 0.01."
            )
            .defineInRange("zombie_tool_rank_chance", 0.005D, 0.0D, 1.0D);

        // Like zombie_tools, entries are accepted as long as they are strings.
        drownedTools = builder
            .comment(
                "Drowned main-hand tool definitions.",
                "Format:",
                "name|average_speed|item_id",
                "",
                "Item IDs can belong to other mods."
            )
            .defineList(
                "drowned_tools",
                List.of(
                    "trident|0.002|minecraft:trident",
                    "fishing_rod|0.01|minecraft:fishing_rod",
                    "wooden_spear|1.00|minecraft:wooden_spear",
                    "diamond_spear|0.02|minecraft:diamond_spear",
                    "netherite_spear|0.008|minecraft:netherite_spear",
                    "water_bucket|0.02|minecraft:water_bucket",
                    "spyglass|0.004|minecraft:spyglass",
                    "wheat|0.10|minecraft:wheat"
                ),
                null,
                value -> value instanceof String
            );

        // Default 0.10 base chance, with drowned_tool_rank_chance added per rank under the same
        // 0.0 to 1.0 bounds.
        drownedToolChance = builder
            .comment("Base chance for a Drowned to spawn with a main-hand tool.")
            .defineInRange("drowned_tool_chance", 0.10D, 0.0D, 1.0D);

        drownedToolRankChance = builder
            .comment(
                "Additional Drowned tool chance per Heat Rank.",
                "1.0% = 0.01."
            )
            .defineInRange("drowned_tool_rank_chance", 0.01D, 0.0D, 1.0D);

        // Shares the format of the other tool lists and is likewise only checked for being
        // strings.
        skeletonTools = builder
                .comment(
                    "Main-hand item definitions for Skeleton, Stray, Bogged and Wither Skeleton.",
                    "Format: name|average_speed|item_id",
                    "At Heat Rank 0 the vanilla item is preserved; higher ranks gradually move the selection toward equal distribution.",
                    "Item IDs can belong to other mods."
                )
                .defineList(
                    "skeleton_tools",
                    List.of(
                            "bow|0.01|minecraft:bow",
                            "wooden_sword|0.03|minecraft:wooden_sword",
                            "stone_sword|0.02|minecraft:stone_sword",
                            "iron_sword|0.01|minecraft:iron_sword",
                            "iron_spear|0.01|minecraft:iron_spear",
                            "netherite_sword|0.004|minecraft:netherite_sword"
                    ),
                    null,
                    value -> value instanceof String
            );

        // Per-rank chance for replacing the vanilla item, kept between 0.0 and 1.0.
        skeletonToolRankChance = builder
                .comment(
                        "Additional chance per Heat Rank to replace a vanilla Skeleton-family main-hand item with a configured item.",
                        "1.0% = 0.01."
                )
                .defineInRange("skeleton_tool_rank_chance", 0.01D, 0.0D, 1.0D);

        // Closes the heat section opened at the top of the constructor, balancing the earlier
        // push.
        builder.pop();
    }

    /**
     * Checks one armor_materials or individual_armor_materials entry; hasAverageSpeed picks the
     * six-part format with a speed column or the five-part format without one.
     */
    private static boolean isArmorMaterialDefinition(Object value, boolean hasAverageSpeed) {
        if (!(value instanceof String string)) {
            return false;
        }

        // The -1 limit keeps trailing empty fields, so "iron|0.05|h|c|l|" yields six parts with a
        // blank last one and fails the blank check, instead of shrinking to five parts.
        String[] parts = string.split("\\|", -1);

        // The count must match exactly; a speed-format entry passed with hasAverageSpeed false has
        // six parts and is rejected.
        int expectedParts = hasAverageSpeed ? 6 : 5;

        if (parts.length != expectedParts) {
            return false;
        }

        // Every field is trimmed before the blank check, so a name made only of spaces is
        // rejected.
        if (parts[0].trim().isEmpty()) {
            return false;
        }

        if (hasAverageSpeed) {
            try {
                // A value that is not a number makes parseDouble throw, which the catch turns into
                // a rejection; for example "0.05" parses and lies within 0.0 to 1.0.
                double averageSpeed = Double.parseDouble(parts[1].trim());

                if (averageSpeed < 0.0D || averageSpeed > 1.0D) {
                    return false;
                }
            } catch (NumberFormatException exception) {
                return false;
            }

            // With the speed column, item ids start at index 2; they only need to be non-blank,
            // and are not looked up as registered items.
            return !parts[2].trim().isEmpty()
                && !parts[3].trim().isEmpty()
                && !parts[4].trim().isEmpty()
                && !parts[5].trim().isEmpty();
        }

        // Without the speed column, the four item ids are at indices 1 to 4.
        return !parts[1].trim().isEmpty()
            && !parts[2].trim().isEmpty()
            && !parts[3].trim().isEmpty()
            && !parts[4].trim().isEmpty();
    }

    /**
     * Checks one armor_modes entry of the form id|mode, such as "minecraft:drowned|individual".
     */
    private static boolean isArmorModeDefinition(Object value) {
        if (!(value instanceof String string)) {
            return false;
        }

        // The -1 limit makes "minecraft:zombie|" split into two parts, so the empty mode then
        // fails the comparison below rather than the part count.
        String[] parts = string.split("\\|", -1);

        if (parts.length != 2) {
            return false;
        }

        String entityId = parts[0].trim();
        String mode = parts[1].trim();

        if (entityId.isEmpty()) {
            return false;
        }

        // The comparison ignores letter case, so "Group" and "INDIVIDUAL" pass as well.
        return mode.equalsIgnoreCase("group")
                || mode.equalsIgnoreCase("individual");
    }

    /**
     * Checks one individual_armor entry: mob id, base equip chance, and a comma-separated list of
     * material=default_probability/averaging_ratio items.
     */
    private static boolean isIndividualArmorDefinition(Object value) {
        if (!(value instanceof String string)) {
            return false;
        }

        // Exactly three parts are required, so the material list itself must not contain a pipe.
        String[] parts = string.split("\\|", -1);

        if (parts.length != 3) {
            return false;
        }

        if (parts[0].trim().isEmpty()) {
            return false;
        }

        try {
            // The base chance must parse and lie within 0.0 to 1.0; "0.10" passes, while "1.5" or
            // "ten" return false.
            double baseEquipChance =
                    Double.parseDouble(parts[1].trim());

            if (baseEquipChance < 0.0D || baseEquipChance > 1.0D) {
                return false;
            }
        } catch (NumberFormatException exception) {
            return false;
        }

        // An empty material list fails, so an entry always names at least one material.
        String materialDefinitions = parts[2].trim();

        if (materialDefinitions.isEmpty()) {
            return false;
        }

        // This split drops trailing empty strings, so a single trailing comma is tolerated; an
        // empty item between two commas becomes "" and fails the two-part check below.
        String[] materials = materialDefinitions.split(",");

        for (String material : materials) {
            // "gold=1.00/0.00" splits into "gold" and "1.00/0.00"; "gold=" gives only one part
            // because the trailing empty is dropped, and a second "=" gives three parts, so both
            // are rejected.
            String[] materialParts = material.trim().split("=");

            if (materialParts.length != 2) {
                return false;
            }

            if (materialParts[0].trim().isEmpty()) {
                return false;
            }

            // "1.00/0.00" splits into "1.00" and "0.00"; a missing ratio such as "1.00/" leaves
            // one part and is rejected.
            String[] probabilityParts = materialParts[1].trim().split("/");

            if (probabilityParts.length != 2) {
                return false;
            }

            // Both numbers are parsed before either range check, so a parse failure in either one
            // is caught by the same handler.
            try {
                double defaultProbability =
                        Double.parseDouble(probabilityParts[0].trim());

                double averagingRatio =
                        Double.parseDouble(probabilityParts[1].trim());

                // Both values must lie within 0.0 to 1.0; in the piglin default,
                // "netherite=0.00/0.01" passes with a probability of 0.0 and a ratio of 0.01.
                if (defaultProbability < 0.0D
                        || defaultProbability > 1.0D) {
                    return false;
                }

                if (averagingRatio < 0.0D
                        || averagingRatio > 1.0D) {
                    return false;
                }
            } catch (NumberFormatException exception) {
                return false;
            }
        }

        // Only reached once every material item has passed; a material named twice is not detected
        // here.
        return true;
    }
}
