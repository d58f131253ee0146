// The start: loads Unik's Backrooms as Forge would and runs an integrated server and client on the stand-in host.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.pritavex.backrooms.UniksBackrooms;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static harness state: modBus and server are shared by all methods, so loadMod must run before
 * startServer, and startServer must run before join, command or tick, which all read server.
 */
public final class RunBackrooms {
	public static EventBus modBus;
	public static MinecraftServer server;

	/**
	 * Each console line that is not blank runs as a command, and every line, blank or not, is
	 * followed by 20 ticks; the loop ends only at end of input.
	 */
	public static void main(String[] args) throws Exception {
		start("Dev");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.isBlank()) command(line.trim());
			tick(20);
		}
		System.out.println("End of input: the server stops.");
	}

	/** Loads the mod, starts the server and joins one player; a test calls it once. */
	public static ServerPlayer start(String playerName) throws Exception {
		loadMod();
		startServer();
		return join(playerName);
	}

	public static void loadMod() throws Exception {
		// The dist is set before the scan because the subscriber filter below compares against it;
		// with CLIENT, client-only handlers such as ClientSetup are registered.
		FMLEnvironment.dist = Dist.CLIENT;
		modBus = new EventBus();
		new UniksBackrooms(new FMLJavaModLoadingContext(modBus));
		for (Class<?> type : modClasses()) {
			Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
			// Classes without the annotation, or whose value list lacks the current dist, are
			// skipped; the rest go to modBus for Bus.MOD and to the Forge bus otherwise.
			if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
			(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
		}
		// Registration events are posted first so that register suppliers read by later handlers,
		// such as the .get() calls in ClientSetup's renderer handler, already resolve.
		net.minecraftforge.registries.RegisterEvent.postAll(modBus);
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new SpawnPlacementRegisterEvent());
		setup(new FMLCommonSetupEvent());
		setup(new FMLClientSetupEvent());
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		System.out.println("Loaded " + UniksBackrooms.MODID);
	}

	/**
	 * Posting first and then running the queued work makes work added through enqueueWork, such as
	 * ClientSetup's MenuScreens calls, run right after all listeners have seen the event.
	 */
	private static void setup(ParallelDispatchEvent event) {
		modBus.post(event);
		event.runEnqueuedWork();
	}

	public static void startServer() throws Exception {
		server = new MinecraftServer();
		// The overworld is added first and without a generator; join places players in it.
		addLevel(Level.f_46428_, null);
		Path dir = resourceDir("data/uniksbackrooms/dimension");
		try (Stream<Path> files = Files.list(dir)) {
			// Sorting fixes the order in which levels are created; a file named level0.json would
			// give the key uniksbackrooms:level0.
			for (Path file : files.sorted().toList()) {
				JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
				JsonObject generator = json.getAsJsonObject("generator");
				// The generator's type string is looked up as a Codec in the registry under
				// Registries.f_256783_, and that codec then decodes the whole generator object
				// into the ChunkGenerator.
				Codec<?> codec = (Codec<?>) ForgeRegistries.registry(Registries.f_256783_).get(ResourceLocation.m_135820_(generator.get("type").getAsString()));
				String name = file.getFileName().toString().replace(".json", "");
				addLevel(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath(UniksBackrooms.MODID, name)), (ChunkGenerator) codec.decodeJson(generator));
			}
		}
		// RegisterCommandsEvent is given the server's own dispatcher, so the commands that mod
		// handlers register there are the ones command() later runs.
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
	}

	private static void addLevel(ResourceKey<Level> key, ChunkGenerator generator) {
		server.addLevel(new ServerLevel(server, key, generator));
		System.out.println("Level created: " + key.m_135782_());
	}

	public static ServerPlayer join(String name) {
		ServerLevel overworld = server.overworld();
		ServerPlayer player = new ServerPlayer(server, overworld, name);
		// An offset of 0.5 on X and Z puts the player in the middle of the origin column, at
		// height 64.
		player.m_6034_(0.5, 64, 0.5);
		overworld.m_7967_(player);
		server.m_6846_().addPlayer(player);
		Minecraft.m_91087_().join(server, player);
		// The login event is posted last, after the player is in the level, the player list and
		// the client, so handlers see a fully joined player.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		System.out.println(name + " joined the game");
		return player;
	}

	/** Runs one console command (permission 4). */
	public static void command(String line) {
		try {
			server.getCommandDispatcher().execute(line, new CommandSourceStack(server, 4, "Server"));
		} catch (Exception e) {
			System.out.println("Command failed: " + e.getMessage());
		}
	}

	/**
	 * Each tick runs the server levels, then player tick events for each player, then server tick
	 * events, then the client side; START is posted before END each time.
	 */
	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (ServerLevel level : server.getAllLevels()) level.tickLevel();
			for (ServerPlayer player : server.m_6846_().m_11314_()) {
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			}
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
			Minecraft mc = Minecraft.m_91087_();
			mc.syncWithServerPlayer();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			mc.f_91073_.tickLevel();
			mc.m_91106_().tick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}

	/**
	 * Loads each class file under the mod's package folder beside UniksBackrooms, so that code
	 * source must be a folder rather than an archive; passing false skips static initialisation
	 * while loading.
	 */
	private static List<Class<?>> modClasses() throws Exception {
		Path root = Paths.get(UniksBackrooms.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("com/pritavex/backrooms");
		List<Class<?>> types = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
				// Relativising and switching separators rebuilds the binary name on any OS:
				// block/NoclipBlock.class becomes com.pritavex.backrooms.block.NoclipBlock.
				String name = "com/pritavex/backrooms/" + root.relativize(file).toString().replace(File.separatorChar, '/');
				types.add(Class.forName(name.replace('/', '.').replace(".class", ""), false, RunBackrooms.class.getClassLoader()));
			}
		}
		return types;
	}

	private static Path resourceDir(String path) throws Exception {
		URL url = UniksBackrooms.class.getClassLoader().getResource(path);
		return Paths.get(url.toURI());
	}
}
