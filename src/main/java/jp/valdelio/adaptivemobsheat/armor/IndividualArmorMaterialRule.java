/*
 * One material's base weight and rank-driven averaging ratio for individual armor.
 */
package jp.valdelio.adaptivemobsheat.armor;

public record IndividualArmorMaterialRule(
        String materialName,
        double defaultProbability,
        double averagingRatio
) {
}
