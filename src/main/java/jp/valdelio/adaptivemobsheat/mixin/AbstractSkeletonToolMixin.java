/*
 * Runs at the end of vanilla default-equipment setup for every skeleton-family mob. It passes the
 * mob and the same random source to SkeletonToolHandler, so the weapon adjustment starts from
 * whatever vanilla already put in the slots.
 */
package jp.valdelio.adaptivemobsheat.mixin;

import jp.valdelio.adaptivemobsheat.tool.SkeletonToolHandler;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * スケルトン系の武器調整
 * 
 * バニラの populateDefaultEquipmentSlots() 完了後に SkeletonToolHandler で武器を調整する。
 */
@Mixin(AbstractSkeleton.class)
public abstract class AbstractSkeletonToolMixin {

    @Inject(
        method = "populateDefaultEquipmentSlots",
        at = @At("RETURN")
    )
    private void adaptivemobsheat$adjustSkeletonFamilyTool(
        RandomSource random,
        DifficultyInstance difficulty,
        CallbackInfo ci
    ) {
        // The double cast is needed because the mixin class is not an AbstractSkeleton at compile
        // time; at runtime `this` is the target mob.
        SkeletonToolHandler.apply((AbstractSkeleton)(Object)this, random);
    }

}
