// Stand-in for Minecraft's EntityType: the vanilla types this mod names, with their entity-type tags, as data.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.illager.Evoker;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.monster.illager.Vindicator;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register("player", null);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, "undead", "zombies");
    /**
     * Husks are built as plain zombies here; Minecraft has a Husk class of its own.
     */
    public static final EntityType<Zombie> HUSK = register("husk", Zombie::new, "undead", "zombies");
    public static final EntityType<Drowned> DROWNED = register("drowned", Drowned::new, "undead", "zombies");
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, "undead", "skeletons");
    /**
     * Strays and bogged are built as plain skeletons here; Minecraft gives each its own class.
     */
    public static final EntityType<Skeleton> STRAY = register("stray", Skeleton::new, "undead", "skeletons");
    public static final EntityType<Skeleton> BOGGED = register("bogged", Skeleton::new, "undead", "skeletons");
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = register("wither_skeleton", WitherSkeleton::new, "undead", "skeletons");
    public static final EntityType<Piglin> PIGLIN = register("piglin", Piglin::new);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = register("piglin_brute", PiglinBrute::new);
    public static final EntityType<Pillager> PILLAGER = register("pillager", Pillager::new, "raiders");
    public static final EntityType<Vindicator> VINDICATOR = register("vindicator", Vindicator::new, "raiders");
    public static final EntityType<Evoker> EVOKER = register("evoker", Evoker::new, "raiders");

    static {
        // Mobs with no equipment code of their own, grouped by the tags they carry.
        String[][] plainMobs = {
                {"zombie_villager", "undead", "zombies"}, {"zombified_piglin", "undead", "zombies"},
                {"phantom", "undead"}, {"wither", "undead"},
                {"spider", "arthropod"}, {"cave_spider", "arthropod"}, {"silverfish", "arthropod"}, {"bee", "arthropod"},
                {"cod", "aquatic"}, {"salmon", "aquatic"}, {"squid", "aquatic"}, {"dolphin", "aquatic"},
                {"guardian", "aquatic"}, {"elder_guardian", "aquatic"}, {"turtle", "aquatic"},
                {"ravager", "raiders"}, {"witch", "raiders"},
                {"cow"}, {"sheep"}, {"pig"}, {"chicken"}, {"rabbit"}, {"villager"}, {"wandering_trader"},
                {"iron_golem"}, {"snow_golem"}, {"copper_golem"}, {"allay"}, {"sniffer"}, {"happy_ghast"},
                {"enderman"}, {"creeper"}, {"ghast"}, {"slime"}, {"magma_cube"}, {"warden"}, {"ender_dragon"}};
        // Each becomes a plain Mob here; in Minecraft each has its own entity class.
        for (String[] mob : plainMobs) {
            register(mob[0], Mob::new, java.util.Arrays.copyOfRange(mob, 1, mob.length));
        }
    }

    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public static void bootstrap() {
        // Loading this class registers every entity type.
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityFactory<T> factory, String... tags) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", path), new EntityType<>(factory), tags);
    }

    /**
     * With no factory, as for the player type, this throws; Minecraft's player type gives null
     * from create.
     */
    public T create(Level level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
