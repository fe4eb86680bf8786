/*
 * Computes the extra kill heat for a mob. A matching per-type entry in individualMobHeatBonuses
 * takes precedence over everything else. Otherwise, the bonus is the largest among the configured
 * entity tags the mob's type belongs to, or 0 when no tag matches. All values are read from
 * HeatConfig on each call.
 */
package jp.valdelio.adaptivemobsheat.heat;

import java.util.List;

import jp.valdelio.adaptivemobsheat.config.HeatConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class MobHeatBonus {
    private MobHeatBonus() {
    }

    /**
     * These are vanilla entity type tags; the order of the checks below does not change the result
     * because the maximum is taken.
     */
    private static final TagKey<EntityType<?>> UNDEAD = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "undead"));
    private static final TagKey<EntityType<?>> SKELETONS = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "skeletons"));
    private static final TagKey<EntityType<?>> ZOMBIES = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "zombies"));
    private static final TagKey<EntityType<?>> ARTHROPOD = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "arthropod"));
    private static final TagKey<EntityType<?>> AQUATIC = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "aquatic"));
    private static final TagKey<EntityType<?>> RAIDERS = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "raiders"));

    public static double getBonus(Mob mob) {
        Identifier entityTypeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        Double individualBonus = getIndividualBonus(entityTypeId);
        // A matching individual entry replaces the tag bonuses entirely, even when its value is 0
        // or negative.
        if (individualBonus != null) {
            return individualBonus;
        }

        // The highest bonus among all matching tags wins
        double bonus = Double.NEGATIVE_INFINITY;
        // The flag tells "no match" apart from a match, so a mob matching only tags with negative
        // bonuses gets that negative value rather than 0.
        boolean matched = false;

        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(UNDEAD)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.undeadHeatBonus.get());
            matched = true;
        }
        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(SKELETONS)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.skeletonsHeatBonus.get());
            matched = true;
        }
        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(ZOMBIES)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.zombiesHeatBonus.get());
            matched = true;
        }
        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(ARTHROPOD)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.arthropodHeatBonus.get());
            matched = true;
        }
        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(AQUATIC)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.aquaticHeatBonus.get());
            matched = true;
        }
        if (BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(RAIDERS)) {
            bonus = Math.max(bonus, HeatConfig.INSTANCE.raidersHeatBonus.get());
            matched = true;
        }

        return matched ? bonus : 0.0D;
    }

    private static Double getIndividualBonus(Identifier entityTypeId) {
        // Entries have the form id=value, for example minecraft:creeper=4.5, and the first entry
        // whose trimmed id equals the full registry id decides the result.
        List<? extends String> entries = HeatConfig.INSTANCE.individualMobHeatBonuses.get();
        for (String entry : entries) {
            if (entry == null) {
                continue;
            }
            // Only the first '=' splits the entry: an entry without '=' is skipped, and in a=1=2
            // the value 1=2 fails to parse.
            String[] parts = entry.split("=", 2);
            if (parts.length != 2) {
                continue;
            }
            String configuredId = parts[0].trim();
            String valueText = parts[1].trim();
            if (!configuredId.equals(entityTypeId.toString())) {
                continue;
            }
            try {
                return Double.parseDouble(valueText);
            } catch (NumberFormatException ignored) {
                // An unparsable value for the matching id ends the search with null, so later
                // entries for the same id are ignored and the tag bonuses apply.
                return null;
            }
        }
        return null;
    }
}
