// Stand-in for the host's Mixin service bootstrap: names the stand-in service.
package standin.loader;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandInMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "StandInLoader";
    }

    @Override
    public String getServiceClassName() {
        return StandInMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
