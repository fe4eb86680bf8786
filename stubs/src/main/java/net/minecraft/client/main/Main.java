// Stand-in for Minecraft's client Main: starts the game in one process, client and integrated server with the mod, and plays typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.google.gson.Gson;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    /** Blocks per tick: 4.317 blocks a second. */
    private static final double WALK_SPEED = 4.317D / 20.0D;
    private static final Map<String, String> USAGE = new LinkedHashMap<>();

    static {
        for (String usage : new String[] {"walk <blocks>", "tick <n>", "time add <ticks>", "difficulty <peaceful|easy|normal|hard>",
                "spawn <entity id> [count]", "kill <entity id> [count]", "die", "relog", "data",
                "render <entity id>", "key <mapping name or display name>", "hud", "quit"}) {
            USAGE.put(usage.split(" ")[0], usage);
        }
    }

    private final MinecraftServer server;
    /** The mod's English names, by translation key. */
    private final Map<String, String> language;
    private ServerPlayer player;

    /** Loads the mod as FML does, starts the server and logs the one player in as the client's player. */
    public Main(Path runDir) {
        String modId = ModLoader.load(runDir).container().getModId();
        try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            language = lang == null ? Map.of() : new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = new MinecraftServer(0L, runDir);
        player = join(server.login(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8))));
    }

    /** Arguments: the run folder, "run" when none is given. Commands come one a line; the end of input quits too. */
    public static void main(String[] args) throws IOException {
        // Minecraft's Main reads launch options and runs the game window's loop, while this one
        // takes only a run folder and drives the game from typed commands.
        Main host = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("Commands: " + String.join(" | ", USAGE.values()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim() + "\n" + host.run(line));
            }
        }
        System.out.println("> quit\n" + host.run("quit"));
    }

    public ServerPlayer player() {
        return player;
    }

    /** Runs one command and tells what happened; a bad one gives its usage. */
    public String run(String line) {
        String[] args = line.trim().split("\\s+");
        if (args[0].equals("key")) {
            args = line.trim().split("\\s+", 2);
        }
        if (!USAGE.containsKey(args[0])) {
            return "usage: " + String.join(" | ", USAGE.values());
        }
        try {
            return command(args);
        } catch (BadArgument e) {
            return "usage: " + USAGE.get(args[0]);
        }
    }

    private String command(String[] args) {
        int wanted = USAGE.get(args[0]).split(" (?![^<]*>)").length;
        check(args.length == wanted || args.length == wanted - 1 && USAGE.get(args[0]).endsWith("]"));
        ServerLevel level = server.overworld();
        return switch (args[0]) {
            case "walk" -> walk(parse(args[1], Double::parseDouble));
            case "tick" -> {
                long ticks = number(args[1], 0, 1_000_000);
                for (long i = 0; i < ticks; i++) {
                    tick();
                }
                yield "ticked " + ticks + "\n" + data();
            }
            case "time" -> {
                check(args[1].equals("add"));
                level.addClockTime(number(args[2], 0, Long.MAX_VALUE / 2));
                yield "overworld clock at " + level.getOverworldClockTime() + ", day " + level.getOverworldClockTime() / 24000L;
            }
            case "difficulty" -> {
                level.setDifficulty(parse(args[1].toUpperCase(Locale.ROOT), Difficulty::valueOf));
                yield "difficulty " + level.getDifficulty().name().toLowerCase(Locale.ROOT);
            }
            case "spawn", "kill" -> spawnOrKill(args[0].equals("kill"), args[1], args.length > 2 ? (int) number(args[2], 1, 1000) : 1);
            case "render" -> {
                Mob mob = server.spawn(type(args[1]), player);
                List<String> drawn = EntityRenderers.render(mob);
                yield describe(mob) + "\n" + (drawn.isEmpty() ? "no layer drew anything" : String.join("\n", drawn));
            }
            case "die" -> {
                respawn(true);
                yield "the player died and respawned\n" + data();
            }
            case "relog" -> {
                server.logout(player);
                player = join(server.login(player.getUUID()));
                yield "the player logged out (saved) and back in (loaded)\n" + data();
            }
            case "data" -> data();
            case "key" -> {
                KeyMapping key = Minecraft.getInstance().keyMappings.stream()
                        .filter(mapping -> args[1].equals(mapping.getName()) || args[1].equals(language.get(mapping.getName())))
                        .findFirst().orElseThrow(BadArgument::new);
                key.click();
                clientTick();
                yield "pressed " + key.getName() + " (" + language.getOrDefault(key.getName(), "no name") + "), then a client tick";
            }
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics();
                // Only the Post event is sent and no vanilla HUD is drawn, so the graphics hold
                // just what listeners drew.
                NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
                yield graphics.drawn().isEmpty() ? "nothing drawn" : graphics.drawn().stream()
                        .map(text -> "\"" + text.text() + "\" at " + text.x() + ", " + text.y()).collect(Collectors.joining("\n"));
            }
            default -> "saved " + server.save(player);
        };
    }

    /** The player is replaced by a new one, through PlayerEvent.Clone; the client plays as the new one. */
    public ServerPlayer respawn(boolean death) {
        return player = join(server.respawn(player, death));
    }

    private String walk(double blocks) {
        check(blocks >= 0.0D && blocks < 1.0E6D);
        double startX = player.getX();
        int ticks = (int) Math.ceil(blocks / WALK_SPEED);
        for (int i = 1; i <= ticks; i++) {
            player.setPos(startX + Math.min(blocks, i * WALK_SPEED), player.getY(), player.getZ());
            tick();
        }
        return "walked " + blocks + " blocks east in " + ticks + " ticks\n" + data();
    }

    /** One server tick, then one client tick. */
    private void tick() {
        // In Minecraft the integrated server ticks on its own thread, apart from the client, while
        // here each server tick is followed at once by one client tick on the same thread.
        server.tickServer();
        clientTick();
    }

    private static void clientTick() {
        // Only the Post event is sent, while NeoForge also posts ClientTickEvent.Pre before each
        // client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private static EntityType<?> type(String id) {
        return BuiltInRegistries.ENTITY_TYPE.get(parse(id, Identifier::parse)).map(Holder::value)
                .filter(found -> found != EntityType.PLAYER).orElseThrow(BadArgument::new);
    }

    private String spawnOrKill(boolean kill, String id, int count) {
        EntityType<?> type = type(id);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Mob mob = server.spawn(type, player);
            if (kill) {
                server.kill(mob, player);
                lines.add("the player killed " + mob);
            } else {
                lines.add(describe(mob));
            }
        }
        return String.join("\n", lines) + (kill ? "\n" + data() : "");
    }

    /** The mob and its equipment by slot. */
    private static String describe(Mob mob) {
        List<String> equipment = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = mob.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                equipment.add(slot.name().toLowerCase(Locale.ROOT) + "=" + stack);
            }
        }
        return mob + ": " + (equipment.isEmpty() ? "no equipment" : String.join(", ", equipment));
    }

    private String data() {
        return "data " + server.playerData(player);
    }

    private static ServerPlayer join(ServerPlayer player) {
        Minecraft.getInstance().player = player;
        return player;
    }

    private static long number(String text, long min, long max) {
        long number = parse(text, Long::parseLong);
        check(number >= min && number <= max);
        return number;
    }

    /** Only a bad command gives its usage; anything else going wrong is not hidden. */
    private static <T> T parse(String text, Function<String, T> parser) {
        try {
            return parser.apply(text);
        } catch (IllegalArgumentException e) {
            throw new BadArgument();
        }
    }

    private static void check(boolean valid) {
        if (!valid) {
            throw new BadArgument();
        }
    }

    private static final class BadArgument extends RuntimeException {
    }
}
