// Stand-in for Forge 47: the registries the mod fills, plus the creative tabs' one that Forge keeps in vanilla's.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Holds only these five registries, so DeferredRegister.create with any other key throws here.
 */
public class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private static <T> IForgeRegistry<T> create(String name) {
        return create(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name)));
    }

    private static <T> IForgeRegistry<T> create(ResourceKey<Registry<T>> key) {
        IForgeRegistry<T> registry = new Simple<>();
        BY_KEY.put(key, registry);
        return registry;
    }

    /** Every registry, in the order their registry events fire. */
    public static Collection<IForgeRegistry<?>> all() {
        return BY_KEY.values();
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        IForgeRegistry<T> registry = (IForgeRegistry<T>) BY_KEY.get(key);
        if (registry == null) throw new IllegalArgumentException("No registry " + key);
        return registry;
    }

    private static class Simple<T> implements IForgeRegistry<T> {
        private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

        public void register(ResourceLocation id, T value) {
            if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        }

        /**
         * An unknown id gives null here; Forge's block, item and entity type registries return
         * their default entry instead.
         */
        public T getValue(ResourceLocation id) {
            return values.get(id);
        }

        public ResourceLocation getKey(T value) {
            return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
