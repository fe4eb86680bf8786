/*
 * Hooks the end of wither skeleton equipment setup so the shared skeleton handler can swap its
 * vanilla main-hand weapon for a heat-weighted tool.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.tool.SkeletonToolHandler;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WitherSkeleton.class)
public abstract class WitherSkeletonToolMixin {
    @Inject(method = "populateDefaultEquipmentSlots", at = @At("RETURN"))
    private void adaptivemobsheat$adjustWitherSkeletonTool(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        // Runs at RETURN so the vanilla weapon is already in the main hand; the handler leaves any
        // other item as it is.
        SkeletonToolHandler.apply((AbstractSkeleton) (Object) this, random);
    }
}
