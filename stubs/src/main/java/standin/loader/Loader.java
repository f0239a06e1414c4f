// Stand-in for the part of Forge that loads mods: finds them by META-INF/mods.toml, constructs each @Mod class
// with its own mod event bus, registers the event subscribers of the running side, reads the config files and
// posts the loading events, as Forge does when a player starts the game.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class Loader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** One mod: its id, its mods.toml, its mixin configs and the classes annotated for the host. */
    record ModFile(String modId, Config toml, List<String> mixinConfigs, List<String> classes) {
    }

    /** Whether a class file carries @Mod or @Mod.EventBusSubscriber, read without loading it. */
    private static final class Scan extends ClassVisitor {
        String name;
        boolean forHost;

        Scan() {
            super(Opcodes.ASM9);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            forHost |= descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER);
            return null;
        }
    }

    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean started;
    private static List<ModFile> modFiles;

    /** The mod files on the class path, each once, in the order Forge would construct them; read once. */
    static synchronized List<ModFile> modFiles() {
        if (modFiles != null) return modFiles;
        Map<String, ModFile> found = new LinkedHashMap<>();
        try {
            Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Config toml;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = TomlFormat.instance().createParser().parse(reader);
                }
                List<Config> mods = toml.get("mods");
                // Only the first [[mods]] entry of each file becomes a mod here, unlike Forge,
                // which loads every entry a mods.toml lists.
                String modId = mods.get(0).get("modId");
                if (found.containsKey(modId)) continue;
                List<String> mixins = new ArrayList<>();
                List<String> classes = new ArrayList<>();
                readRoot(url, mixins, classes);
                found.put(modId, new ModFile(modId, toml, mixins, classes));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mods on the class path", e);
        }
        List<ModFile> ordered = new ArrayList<>();
        while (ordered.size() < found.size()) {
            for (ModFile file : found.values()) {
                if (!ordered.contains(file) && afterDependencies(file).stream()
                        .allMatch(dep -> !found.containsKey(dep) || ordered.contains(found.get(dep)))) {
                    ordered.add(file);
                }
            }
        }
        modFiles = ordered;
        return ordered;
    }

    private static List<String> afterDependencies(ModFile file) {
        List<Config> deps = file.toml().getOrElse(List.of("dependencies", file.modId()), List.of());
        // Only AFTER orderings count here and BEFORE orderings are ignored, unlike Forge, which
        // honours both when sorting mods.
        return deps.stream().filter(d -> "AFTER".equals(d.get("ordering"))).map(d -> (String) d.get("modId")).toList();
    }

    /** A jar names its mixin configs in its manifest; a class folder holds them at its root. */
    private static void readRoot(URL toml, List<String> mixins, List<String> classes) throws IOException, URISyntaxException {
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            try (JarFile jar = new JarFile(Paths.get(connection.getJarFileURL().toURI()).toFile())) {
                String configs = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("MixinConfigs");
                if (configs != null) mixins.addAll(List.of(configs.split(",")));
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            scan(in.readAllBytes(), classes);
                        }
                    }
                }
            }
            return;
        }
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                String name = root.relativize(path).toString();
                if (name.endsWith(".mixins.json") && !name.contains("/")) mixins.add(name);
                if (name.endsWith(".class")) scan(Files.readAllBytes(path), classes);
            }
        }
    }

    private static void scan(byte[] bytes, List<String> classes) {
        Scan scan = new Scan();
        new ClassReader(bytes).accept(scan, ClassReader.SKIP_CODE);
        if (scan.forHost) classes.add(scan.name);
    }

    static List<String> mixinConfigs() {
        return modFiles().stream().flatMap(f -> f.mixinConfigs().stream()).toList();
    }

    /**
     * Loads every mod as Forge does: constructs the @Mod classes, registers the subscribers of the running side,
     * reads the config files, then posts the registry and inter-mod events. Refuses to start when a mixin failed.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        List<ModFile> files = modFiles();
        files.forEach(f -> ModList.get().loaded.add(f.modId()));
        for (ModFile file : files) {
            IEventBus bus = new EventBus();
            MOD_BUSES.put(file.modId(), bus);
            ModLoadingContext.get().activeModId = file.modId();
            FMLJavaModLoadingContext.get().modEventBus = bus;
            for (String className : file.classes()) {
                Class<?> type = load(className);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    try {
                        type.getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
                    }
                }
                Mod.EventBusSubscriber sub =
                        type.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        weaveAll(files);
        // Here every registered config, SERVER ones included, is read from the config folder, with
        // no ModConfigEvent posted and no default file written. Forge instead loads SERVER configs
        // per world when a server starts, fires the loading event and creates missing files.
        loadConfigs();
        // The game's own content is in the registries before any mod's.
        Blocks.REGISTERED.forEach(ForgeRegistries.BLOCKS::register);
        Items.REGISTERED.forEach(ForgeRegistries.ITEMS::register);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), EntityType.f_20532_);
        // Only these five registries get a RegisterEvent, unlike Forge, which posts one for every
        // registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.MOB_EFFECTS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES)) {
            postToMods(() -> new RegisterEvent(registry));
        }
        // No setup events follow, unlike Forge, which also posts FMLCommonSetupEvent, the side's
        // setup event, InterModProcessEvent and FMLLoadCompleteEvent.
        postToMods(InterModEnqueueEvent::new);
    }

    /**
     * Starts a server as the game does once the mods are loaded: the overworld and TSO's three dimensions, then
     * ServerStartingEvent. A client plays on its integrated server; a dedicated server has none.
     */
    public static MinecraftServer startServer(boolean dedicated) {
        start();
        MinecraftServer server = new MinecraftServer(dedicated);
        server.addLevel(Level.f_46428_);
        // Only the overworld and these three are added, unlike the game, which also creates the
        // Nether and the End.
        for (String dimension : List.of("abyssal_void", "the_distortion", "resting_grounds")) {
            server.addLevel(ResourceKey.<Level>m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")),
                    new ResourceLocation("the_slumbering_omen", dimension)));
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    static void postToMods(java.util.function.Supplier<Event> event) {
        MOD_BUSES.forEach((modId, bus) -> {
            ModLoadingContext.get().activeModId = modId;
            bus.post(event.get());
        });
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className, true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads every class a mixin of this side targets, so a mixin that cannot apply fails the start. */
    private static void weaveAll(List<ModFile> files) {
        for (ModFile file : files) {
            for (String configName : file.mixinConfigs()) {
                JsonObject config = JsonParser.parseString(resource(configName)).getAsJsonObject();
                String pkg = config.get("package").getAsString();
                List<String> sections = new ArrayList<>(List.of("mixins"));
                sections.add(FMLEnvironment.dist == Dist.CLIENT ? "client" : "server");
                for (String section : sections) {
                    if (!config.has(section)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(section)) {
                        for (String target : targets(pkg + "." + mixin.getAsString())) {
                            try {
                                // Mixin applies a mixin when its target first loads, but here each
                                // target is loaded up front without being initialized, and a
                                // missing one is collected as a failure.
                                Class.forName(target, false, ClassLoader.getSystemClassLoader());
                            } catch (ClassNotFoundException e) {
                                Agent.FAILURES.add(e);
                            }
                        }
                    }
                }
            }
        }
        if (!Agent.FAILURES.isEmpty()) {
            IllegalStateException failure = new IllegalStateException("Mixins failed to apply: " + Agent.FAILURES);
            Agent.FAILURES.forEach(failure::addSuppressed);
            throw failure;
        }
    }

    /** The classes a mixin names in its @Mixin annotation, read from its class file without loading it. */
    private static List<String> targets(String mixinClass) {
        List<String> targets = new ArrayList<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(mixinClass.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("No mixin class " + mixinClass);
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String key) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String k, Object value) {
                                    targets.add(value instanceof Type type ? type.getClassName() : ((String) value).replace('/', '.'));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return targets;
    }

    private static String resource(String name) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads every registered config of the running side from its file, as Forge does at start and when a file changes. */
    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.type() != ModConfig.Type.CLIENT || FMLEnvironment.dist == Dist.CLIENT) readConfig(config);
        }
    }

    /** Reads config/FILE, when it exists, into the spec's values by their nested paths; a missing or invalid value is its default. */
    private static void readConfig(ModConfig config) {
        Path file = Paths.get("config", config.fileName());
        Config values = Config.inMemory();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                values = TomlFormat.instance().createParser().parse(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ForgeConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
            Object raw = values.get(value.getPath());
            if (raw == null || !value.load(raw)) value.set(null);
        }
    }
}
