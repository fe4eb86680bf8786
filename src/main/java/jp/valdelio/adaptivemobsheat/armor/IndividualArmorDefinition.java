/*
 * Per-mob armor rule: base equip chance plus weighted material rules.
 */
package jp.valdelio.adaptivemobsheat.armor;

import java.util.List;

public record IndividualArmorDefinition(
        String mobId,
        double baseEquipChance,
        List<IndividualArmorMaterialRule> materials
) {
}
