// Stand-in for The Slumbering Omen's entity type registry: every TSO creature id the handlers know.
package net.mcreator.theslumberingomen.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.theslumberingomen.TheSlumberingOmenMod;
import net.mcreator.theslumberingomen.entity.OmenMobEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheSlumberingOmenModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, TheSlumberingOmenMod.MODID);
    public static final Map<String, RegistryObject<EntityType<OmenMobEntity>>> BY_NAME = new LinkedHashMap<>();

    private static final String[] ENTITIES = {
            "altdistantonenodespawn", "amalgamation", "babygellius", "cresaliacombat", "darakucarry", "darakuchase",
            "darakufriendlynpc", "darakunpc", "darakuyoink", "distantonenodespawn", "distortedstalkerchase",
            "distortis", "distortischase", "docilecaretaker", "dociledistortedscout", "docilefrozenscout",
            "docileopticstalker", "docilepaladin", "docilepawn", "docileplaguebearer", "docilerogue", "docilescout",
            "docilescouthatchling", "fakechaser", "fakewatcher", "friendlyscout", "glykarisbrokenchase",
            "glykarischase", "glykarisrush", "kurakai", "kurakaichase", "lowervoiddisciple", "lowervoiddisciplefe",
            "makarovcombat", "nodespawngellius", "nodespawnoculus", "npcglykaris", "nyctosisdistortchase",
            "offerwatchedend", "omenvillager", "opticstalker", "queen", "queenphaseone", "queenphasetwo",
            "scamperernodespawn", "skinwalkersteve", "slenderdistantonenodespawn", "snowfallen", "snowfallendespawn",
            "snowfalleninjured", "snowfallenspike", "stalkinghide", "taintedscar", "thelostchase", "thelostgrab",
            "thelostjumpscare", "theoverseerchase", "theoverseerchasephasetwo", "theslumberingomen",
            "theslumberingomenchill", "theslumberingomenexecute", "tiso", "to_savoid", "to_sdestroytorches",
            "to_sillusion", "to_skillanimals", "to_sstalking", "to_sstalkingglow", "tos_destroy_crops",
            "triggerofferend", "truedaraku", "ts_ochase", "ts_ocorrupt", "ts_ogriddy", "ts_ojumpscare",
            "ts_oofferwatcher", "ts_oofferwatcherfake", "ts_orusher", "ts_ostalkingfreeze", "ts_ostalkingglowfreeze",
            "ts_otriggeroffer", "ts_otriggerofferfake", "ts_owatching", "ts_owatchingalt", "ts_owatchingglow",
            "ts_owatchingillusion", "tsodefend", "tsofuku", "tsopassive", "tsopassiveend", "tsopossess", "tsopursuit",
            "tsorythmstalk", "tsositend", "tsosnoozeend", "tsostalklook", "tsowatchingalttwo", "tsowatchingsit",
            "tsowatchingsnooze", "vantablackchase", "vantablackchasephasetwo", "vantablackchasephasetworespawned",
            "vantablackchasephasetwospawned", "vantablackchaserespawned", "vantablackrush", "voideddisciple",
            "voideddisciplefe", "voyagernodespawn", "wanderingamalgamation", "wanderingamalgamationchase"
    };

    static {
        for (String name : ENTITIES) {
            BY_NAME.put(name, REGISTRY.register(name,
                    () -> EntityType.Builder.<OmenMobEntity>m_20704_(OmenMobEntity::new, MobCategory.MONSTER).m_20712_(name)));
        }
    }

    /** The registered entity type, or null when it is not (yet) registered. */
    public static EntityType<?> get(String name) {
        RegistryObject<EntityType<OmenMobEntity>> type = BY_NAME.get(name);
        return type != null && type.isPresent() ? type.get() : null;
    }
}
