/*
 * Parses armor settings from config strings and picks materials with rank-weighted randomness.
 * Group materials (name, averaging speed and four slot ids) are parsed once into a cache and used
 * by the vanilla-tier selection, which shifts weight from the vanilla material toward an even
 * spread as rank rises. Individual materials and per-mob definitions are re-parsed from config on
 * each lookup and feed the per-slot selection used by ArmorManager. The parsers skip malformed
 * entries instead of failing, and getArmorMode reads a per-mob mode straight from config.
 */
package jp.valdelio.adaptivemobsheat.armor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public final class ArmorMaterialManager {
    private ArmorMaterialManager() {
    }

    /**
     * Filled lazily by the double-checked locks below; volatile so a thread that sees a non-null
     * list also sees it fully built.
     */
    private static volatile List<ArmorMaterialDefinition> armorMaterialsCache;
    private static volatile List<IndividualArmorDefinition> individualArmorCache;

    /**
     * Name-keyed copies of the cached lists, keyed in lower case and rebuilt right after each
     * parse inside the lock.
     */
    private static final Map<String, ArmorMaterialDefinition> ARMOR_MATERIALS =
            new ConcurrentHashMap<>();

    private static final Map<String, IndividualArmorDefinition> INDIVIDUAL_ARMOR =
            new ConcurrentHashMap<>();

    /**
     * Reads the volatile field once into a local so the fast path costs one read; the second check
     * inside the lock stops two threads from both parsing. Once set, the list is kept, so later
     * config changes are not picked up through this method.
     */
    public static List<ArmorMaterialDefinition> getArmorMaterials() {
        List<ArmorMaterialDefinition> cached = armorMaterialsCache;

        if (cached == null) {
            synchronized (ArmorMaterialManager.class) {
                cached = armorMaterialsCache;

                if (cached == null) {
                    cached = parseArmorMaterials();
                    armorMaterialsCache = cached;

                    ARMOR_MATERIALS.clear();

                    for (ArmorMaterialDefinition definition : cached) {
                        ARMOR_MATERIALS.put(definition.name().toLowerCase(), definition);
                    }
                }
            }
        }

        return cached;
    }

    /**
     * Same lazy, lock-guarded parse as the group materials, applied to the per-mob definitions.
     */
    public static List<IndividualArmorDefinition> getIndividualArmorDefinitions() {
        List<IndividualArmorDefinition> cached = individualArmorCache;

        if (cached == null) {
            synchronized (ArmorMaterialManager.class) {
                cached = individualArmorCache;

                if (cached == null) {
                    cached = parseIndividualArmor();
                    individualArmorCache = cached;

                    INDIVIDUAL_ARMOR.clear();

                    for (IndividualArmorDefinition definition : cached) {
                        INDIVIDUAL_ARMOR.put(definition.mobId().toLowerCase(), definition);
                    }
                }
            }
        }

        return cached;
    }

    public static ArmorMaterialDefinition getIndividualMaterial(String materialName) {
        if (materialName == null || materialName.isBlank()) {
            return null;
        }

        // Re-parses the individual material list on every call and returns the first name that
        // matches ignoring case.
        for (ArmorMaterialDefinition material : getIndividualMaterialDefinitions()) {
            if (material.name().equalsIgnoreCase(materialName)) {
                return material;
            }
        }
        return null;
    }

    /**
     * Config entries look like "mobId|mode"; unknown mob ids, blank ids and malformed entries
     * yield "none".
     */
    public static String getArmorMode(String mobId) {
        if (mobId == null || mobId.isBlank()) {
            return "none";
        }

        for (String entry : HeatConfig.INSTANCE.armorModes.get()) {
            // The -1 limit keeps trailing empty fields, so "a|b|" splits into three parts and is
            // skipped.
            String[] parts = entry.split("\\|", -1);
            if (parts.length != 2) {
                continue;
            }

            String configuredMobId = parts[0].trim();
            String mode = parts[1].trim().toLowerCase();

            if (!configuredMobId.equalsIgnoreCase(mobId)) {
                continue;
            }

            // The first entry for a mob decides: an unrecognized mode returns "none" at once
            // rather than falling through to later entries for the same mob.
            if (mode.equals("group") || mode.equals("individual")) {
                return mode;
            }

            return "none";
        }

        return "none";
    }

    public static ArmorMaterialDefinition selectVanillaType(int vanillaType) {
        List<ArmorMaterialDefinition> materials = getArmorMaterials();

        if (materials.isEmpty()) {
            return null;
        }

        // Codes outside 0 to 6 give null, as does a code whose name has no configured group
        // material.
        String materialName = switch (vanillaType) {
            case 0 -> "leather";
            case 1 -> "copper";
            case 2 -> "gold";
            case 3 -> "chainmail";
            case 4 -> "iron";
            case 5 -> "diamond";
            case 6 -> "netherite";
            default -> null;
        };

        if (materialName == null) {
            return null;
        }

        for (ArmorMaterialDefinition material : materials) {
            if (material.name().equalsIgnoreCase(materialName)) {
                return material;
            }
        }

        return null;
    }

    /**
     * Picks a group material around the mob's vanilla tier; rank 0 or below returns the vanilla
     * material itself, and a missing vanilla match returns null.
     */
    public static ArmorMaterialDefinition selectType(
            RandomSource random,
            int vanillaType,
            int rank
    ) {
        List<ArmorMaterialDefinition> materials = getArmorMaterials();

        if (materials.isEmpty()) {
            return null;
        }

        ArmorMaterialDefinition vanilla = selectVanillaType(vanillaType);

        if (vanilla == null) {
            return null;
        }

        if (rank <= 0) {
            return vanilla;
        }

        double equalProbability = 1.0D / materials.size();
        double totalWeight = 0.0D;

        List<Double> weights = new ArrayList<>(materials.size());

        for (ArmorMaterialDefinition material : materials) {
            double speed = clamp(material.averageSpeed(), 0.0D, 1.0D);

            // rankが上がるほど averaging → 1.0 に近づく
            // rankが低いほど vanilla 側の probability が高くなる
            // rankが高いほど全素材均等に近づく
            double averaging = 1.0D - Math.pow(1.0D - speed, rank);

            double baseProbability = material.name().equalsIgnoreCase(vanilla.name()) ? 1.0D : 0.0D;

            // Example: with 7 materials and vanilla iron at speed 0.5, rank 2 gives averaging
            // 0.75, so iron weighs 0.25 + 0.75/7 ≈ 0.357 and another material with speed 0.5
            // weighs about 0.107.
            double probability =
                    baseProbability * (1.0D - averaging)
                            + equalProbability * averaging;

            probability = Math.max(0.0D, probability);

            weights.add(probability);
            totalWeight += probability;
        }

        if (totalWeight <= 0.0D) {
            return vanilla;
        }

        // Weights are not normalized; the roll is scaled to their sum and the first material whose
        // running total exceeds it wins. Example: with weights 0.2, 0.5 and 0.3 and a roll of 0.6,
        // the running total passes 0.2 and stops at 0.7 on the second material.
        double roll = random.nextDouble() * totalWeight;
        double cumulative = 0.0D;

        for (int i = 0; i < materials.size(); i++) {
            cumulative += weights.get(i);

            if (roll < cumulative) {
                return materials.get(i);
            }
        }

        // Reached only if no running total exceeds the roll; the last material is returned so the
        // method still yields a result.
        return materials.get(materials.size() - 1);
    }

    /**
     * A null material, a non-armor slot, a blank slot id, or an id absent from the item registry
     * all give null.
     */
    public static Item getItem(
            ArmorMaterialDefinition material,
            EquipmentSlot slot
    ) {
        if (material == null) {
            return null;
        }

        Identifier id = material.itemId(slot);

        if (id == null) {
            return null;
        }

        return BuiltInRegistries.ITEM.get(id)
                .map(reference -> reference.value())
                .orElse(null);
    }

    public static Item getItem(String itemId) {
        if (itemId == null || itemId.isBlank()) {
            return null;
        }

        // Malformed ids throw from Identifier.parse and are turned into null.
        try {
            Identifier id = Identifier.parse(itemId.trim());
            return BuiltInRegistries.ITEM.get(id)
                    .map(reference -> reference.value())
                    .orElse(null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Parses the per-mob config afresh on each call rather than reading the cached list, so config
     * edits apply at once; the first case-insensitive match wins.
     */
    public static IndividualArmorDefinition getIndividualArmorDefinition(String mobId) {
        if (mobId == null || mobId.isBlank()) {
            return null;
        }

        for (IndividualArmorDefinition definition : parseIndividualArmor()) {
            if (definition.mobId().equalsIgnoreCase(mobId)) {
                return definition;
            }
        }

        return null;
    }

    /**
     * Base chance plus rank times the configured ratio, clamped to [0, 1]; a negative ratio counts
     * as 0. Example: base 0.1, ratio 0.05 and rank 3 give 0.25, while rank 20 would give 1.1 and
     * clamps to 1.
     */
    public static double getIndividualEquipChance(
            IndividualArmorDefinition definition,
            int rank
    ) {
        if (definition == null) {
            return 0.0D;
        }

        double base = clamp(definition.baseEquipChance(), 0.0D, 1.0D);
        double rankRatio = Math.max(0.0D, HeatConfig.INSTANCE.equipmentRankRatio.get());

        return clamp(base + rank * rankRatio, 0.0D, 1.0D);
    }

    /**
     * Picks a material for one slot of one mob, or returns null when the definition, material
     * list, rules or candidates are empty, or when every weight is zero.
     */
    public static ArmorMaterialDefinition selectIndividualMaterial(
            RandomSource random,
            int rank,
            EquipmentSlot slot,
            IndividualArmorDefinition definition
    ) {
        if (definition == null) {
            return null;
        }

        List<ArmorMaterialDefinition> materials = getIndividualMaterialDefinitions();

        if (materials.isEmpty()) {
            return null;
        }

        List<IndividualArmorMaterialRule> rules = definition.materials();

        if (rules.isEmpty()) {
            return null;
        }

        List<ArmorMaterialDefinition> candidates = new ArrayList<>();
        // Rules are keyed by lower-case name; if a name repeats, the later rule overwrites the
        // earlier one.
        Map<String, IndividualArmorMaterialRule> ruleMap = new HashMap<>();

        for (IndividualArmorMaterialRule rule : rules) {
            ruleMap.put(rule.materialName().toLowerCase(), rule);
        }

        // Candidates must be individual materials that have an item for this slot, have a rule in
        // this definition, and have a nonzero default or averaging value; list order decides roll
        // order.
        for (ArmorMaterialDefinition material : materials) {
            if (!material.supports(slot)) {
                continue;
            }

            IndividualArmorMaterialRule rule = ruleMap.get(material.name().toLowerCase());

            if (rule == null) {
                continue;
            }

            if (rule.defaultProbability() == 0.0D && rule.averagingRatio() == 0.0D) {
                continue;
            }

            candidates.add(material);
        }

        if (candidates.isEmpty()) {
            return null;
        }

        // Even share among the candidates that survived filtering, not among all materials.
        double equalProbability = 1.0D / candidates.size();
        double totalWeight = 0.0D;

        List<Double> weights = new ArrayList<>(candidates.size());

        for (ArmorMaterialDefinition material : candidates) {
            IndividualArmorMaterialRule rule = ruleMap.get(material.name().toLowerCase());

            double defaultProbability = clamp(rule.defaultProbability(), 0.0D, 1.0D);
            double averagingRatio = clamp(rule.averagingRatio(), 0.0D, 1.0D);

            // rankが上がるほど1.0へ近い
            // 0なら表の通常確率、rankが大きいほど全候補均等に寄る
            double effectiveAveraging = 1.0D - Math.pow(1.0D - averagingRatio, Math.max(rank, 0));

            // Moves each default weight toward the even share 1/k by 1-(1-ratio)^rank, with rank
            // floored at 0. Example: two candidates with defaults 0.8 and 0.2, both with ratio
            // 0.5, at rank 1 get averaging 0.5 and weights 0.65 and 0.35. At rank 0 averaging is
            // 0, so a rule with default 0 and a nonzero ratio gets weight 0 and cannot be picked.
            double probability =
                    defaultProbability
                            + (equalProbability - defaultProbability) * effectiveAveraging;

            probability = Math.max(0.0D, probability);

            weights.add(probability);
            totalWeight += probability;
        }

        // Unlike the group selection, this returns null, leaving the slot unchanged, for example
        // when all candidates have default 0 at rank 0.
        if (totalWeight <= 0.0D) {
            return null;
        }

        double roll = random.nextDouble() * totalWeight;
        double cumulative = 0.0D;

        for (int i = 0; i < candidates.size(); i++) {
            cumulative += weights.get(i);

            if (roll < cumulative) {
                return candidates.get(i);
            }
        }

        return candidates.get(candidates.size() - 1);
    }

    /**
     * No caching: each call re-reads and re-parses the config list.
     */
    public static List<ArmorMaterialDefinition> getIndividualMaterialDefinitions() {
        return parseIndividualArmorMaterials();
    }

    /**
     * Entries are "name|speed|head|chest|legs|feet"; wrong field counts, blank names and
     * unparsable speeds drop the entry, while a blank or invalid slot id only leaves that slot
     * unsupported.
     */
    private static List<ArmorMaterialDefinition> parseArmorMaterials() {
        List<ArmorMaterialDefinition> result = new ArrayList<>();

        for (String entry : HeatConfig.INSTANCE.armorMaterials.get()) {
            String[] parts = entry.split("\\|", -1);

            if (parts.length != 6) {
                continue;
            }

            try {
                String name = parts[0].trim();
                double averageSpeed = Double.parseDouble(parts[1].trim());

                Identifier head = parseIdentifier(parts[2]);
                Identifier chest = parseIdentifier(parts[3]);
                Identifier legs = parseIdentifier(parts[4]);
                Identifier feet = parseIdentifier(parts[5]);

                if (name.isBlank()) {
                    continue;
                }

                result.add(new ArmorMaterialDefinition(
                        name,
                        clamp(averageSpeed, 0.0D, 1.0D),
                        head,
                        chest,
                        legs,
                        feet
                ));
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Same layout without the speed field ("name|head|chest|legs|feet"); speed is fixed at 0
     * because individual selection uses per-rule ratios instead.
     */
    private static List<ArmorMaterialDefinition> parseIndividualArmorMaterials() {
        List<ArmorMaterialDefinition> result = new ArrayList<>();

        for (String entry : HeatConfig.INSTANCE.individualArmorMaterials.get()) {
            String[] parts = entry.split("\\|", -1);

            if (parts.length != 5) {
                continue;
            }

            try {
                String name = parts[0].trim();

                Identifier head = parseIdentifier(parts[1]);
                Identifier chest = parseIdentifier(parts[2]);
                Identifier legs = parseIdentifier(parts[3]);
                Identifier feet = parseIdentifier(parts[4]);

                if (name.isBlank()) {
                    continue;
                }

                result.add(new ArmorMaterialDefinition(
                        name,
                        0.0D,
                        head,
                        chest,
                        legs,
                        feet
                ));
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Entries are "mobId|chance|name=default/ratio,...". A rule with the wrong shape is skipped on
     * its own, but an unparsable number inside a rule throws past the inner loop and drops the
     * whole mob entry. Example: "minecraft:zombie|0.1|iron=0.6/0.3,diamond=0.1/0.5" yields two
     * rules.
     */
    private static List<IndividualArmorDefinition> parseIndividualArmor() {
        List<IndividualArmorDefinition> result = new ArrayList<>();

        for (String entry : HeatConfig.INSTANCE.individualArmor.get()) {
            String[] parts = entry.split("\\|", -1);

            if (parts.length != 3) {
                continue;
            }

            try {
                String mobId = parts[0].trim();
                double baseEquipChance = Double.parseDouble(parts[1].trim());

                List<IndividualArmorMaterialRule> rules = new ArrayList<>();

                // An empty rule field splits into one empty string that fails the '=' check,
                // leaving an empty rule list that selection treats as no armor.
                String[] materialEntries = parts[2].split(",");

                for (String materialEntry : materialEntries) {
                    String[] materialParts = materialEntry.trim().split("=", -1);

                    if (materialParts.length != 2) {
                        continue;
                    }

                    String materialName = materialParts[0].trim();
                    String[] values = materialParts[1].trim().split("/", -1);

                    if (values.length != 2) {
                        continue;
                    }

                    double defaultProbability = Double.parseDouble(values[0].trim());
                    double averagingRatio = Double.parseDouble(values[1].trim());

                    rules.add(new IndividualArmorMaterialRule(
                            materialName,
                            clamp(defaultProbability, 0.0D, 1.0D),
                            clamp(averagingRatio, 0.0D, 1.0D)
                    ));
                }

                if (!mobId.isBlank()) {
                    result.add(new IndividualArmorDefinition(
                            mobId,
                            clamp(baseEquipChance, 0.0D, 1.0D),
                            rules
                    ));
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    private static Identifier parseIdentifier(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }

        try {
            return Identifier.parse(value.trim());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A NaN input passes through unchanged, since Math.min and Math.max both return NaN for it.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
