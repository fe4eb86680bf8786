package jp.valdelio.adaptivemobsheat.registry;

import java.util.function.Supplier;

import jp.valdelio.adaptivemobsheat.AdaptiveMobsHeat;
import jp.valdelio.adaptivemobsheat.attachment.HeatData;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data attachment types of this mod. The register is handed the mod bus in the mod constructor.
 */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, AdaptiveMobsHeat.MODID);

    /**
     * A player's heat. Serialized with HeatData.CODEC, so it is saved with the player.
     */
    public static final Supplier<AttachmentType<HeatData>> HEAT = ATTACHMENT_TYPES.register(
            "heat",
            () -> AttachmentType.builder(HeatData::empty).serialize(HeatData.CODEC).build()
    );

    private ModAttachments() {
    }
}
