// Stand-in for the part of Forge's mod launcher that weaves mods: started as a Java agent, it bootstraps the
// real Mixin library with the mod's mixin configs for the chosen side and hands it the host's classes.
package standin.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Weaves through a Java agent's class file transformer, applied only to the host packages, where
 * Forge's launcher weaves as it loads classes through its own transforming class loader.
 */
public class Agent {
    static final String[] HOST_PACKAGES = {"net/minecraft/", "net/minecraftforge/", "net/mcreator/", "software/bernie/"};
    /** What failed to weave; the loader refuses to start while this is not empty. */
    static final List<Throwable> FAILURES = new ArrayList<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        FMLEnvironment.dist = "server".equals(args) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        MixinBootstrap.init();
        MixinEnvironment.Side side = FMLEnvironment.dist == Dist.CLIENT ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER;
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[]{MixinEnvironment.Phase.PREINIT,
                MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(side);
        }
        for (String config : Loader.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || !isHostClass(className)) return null;
                try {
                    String name = className.replace('/', '.');
                    return StandInMixinService.transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    FAILURES.add(t);
                    return null;
                }
            }
        });
    }

    static boolean isHostClass(String className) {
        for (String prefix : HOST_PACKAGES) {
            if (className.startsWith(prefix)) return true;
        }
        return false;
    }
}
