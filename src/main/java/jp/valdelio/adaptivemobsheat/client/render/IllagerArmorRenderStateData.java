/*
 * Copies an illager's four armor slot stacks into its render state each time the state is filled
 * from the entity. The copies are stored under four context keys in the mod's namespace, so render
 * code can read equipment from the state rather than from the live entity.
 */
package jp.valdelio.adaptivemobsheat.client.render;

import com.google.common.reflect.TypeToken;

import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.state.IllagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.AbstractIllager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

@EventBusSubscriber(modid = "adaptivemobsmodheat", value = Dist.CLIENT)
public final class IllagerArmorRenderStateData {
    /**
     * Each key's identifier is unique within the mod namespace, so the four stacks do not
     * overwrite one another in the state's data.
     */
    public static final ContextKey<ItemStack> HEAD_EQUIPMENT = new ContextKey<>(id("head_equipment"));
    public static final ContextKey<ItemStack> CHEST_EQUIPMENT = new ContextKey<>(id("chest_equipment"));
    public static final ContextKey<ItemStack> LEGS_EQUIPMENT = new ContextKey<>(id("legs_equipment"));
    public static final ContextKey<ItemStack> FEET_EQUIPMENT = new ContextKey<>(id("feet_equipment"));

    private IllagerArmorRenderStateData() {
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("adaptivemobsmodheat", path);
    }

    @SubscribeEvent
    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        // The Guava TypeToken carries the full generic renderer type, so the modifier applies only
        // to IllagerRenderer instances for AbstractIllager entities with IllagerRenderState.
        event.registerEntityModifier(
                new TypeToken<IllagerRenderer<AbstractIllager, IllagerRenderState>>() {},
                (entity, state) -> {
                    // The stacks are stored exactly as getItemBySlot returns them, with no copy or
                    // filtering; a slot with nothing equipped stores whatever that call returns
                    // for an empty slot.
                    state.setRenderData(HEAD_EQUIPMENT, entity.getItemBySlot(EquipmentSlot.HEAD));
                    state.setRenderData(CHEST_EQUIPMENT, entity.getItemBySlot(EquipmentSlot.CHEST));
                    state.setRenderData(LEGS_EQUIPMENT, entity.getItemBySlot(EquipmentSlot.LEGS));
                    state.setRenderData(FEET_EQUIPMENT, entity.getItemBySlot(EquipmentSlot.FEET));
                }
        );
    }
}
