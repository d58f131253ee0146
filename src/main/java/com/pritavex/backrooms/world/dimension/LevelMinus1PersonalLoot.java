/*
 * Stores, for each player and block position, the 27-slot contents of Level -1 containers as level
 * saved data, so every player gets a separate copy of the same chest. open looks up the list for a
 * position, or creates it through createLoot, which asks LevelMinus1Quest for the position's role.
 * It then passes the live list to PersonalContainer and opens a chest menu on it. Edits go
 * straight into the stored list and mark the data dirty, and load and m_7176_ round-trip the map
 * through a versioned tag.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.item.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.network.NetworkHooks;

/** Keeps personal loot per player for every opened Level -1 container. */
public final class LevelMinus1PersonalLoot extends SavedData {
    /**
     * Name under which the level's data storage keeps this data; get both reads and creates it
     * under this name.
     */
    private static final String DATA_NAME = "uniksbackrooms_level_minus_1_personal_loot";
    private static final String CONTAINERS_KEY = "Containers";
    private static final String DATA_VERSION_KEY = "DataVersion";
    /**
     * Written on every save. load compares the stored value against it and, when the stored value
     * is lower, runs the starter-guide migration before marking the data dirty so the new version
     * gets saved.
     */
    private static final int DATA_VERSION = 1;
    /**
     * Slot count of one chest grid. Created and loaded lists both use it, and PersonalContainer
     * reports it as its size.
     */
    private static final int CONTAINER_SIZE = 27;

    /**
     * One item list per LootKey. The lists are shared by reference with open PersonalContainer
     * instances, so writes made through a menu land here directly.
     */
    private final Map<LootKey, NonNullList<ItemStack>> containers = new HashMap<>();

    public static LevelMinus1PersonalLoot load(CompoundTag tag) {
        LevelMinus1PersonalLoot data = new LevelMinus1PersonalLoot();
        ListTag list = tag.m_128437_(CONTAINERS_KEY, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Entries without a player id or a position are skipped, and the rest of the load
            // carries on.
            if (!entry.m_128403_("Player") || !entry.m_128425_("Pos", 4)) continue;
            // A fresh list of empty stacks is filled from the entry, so slots absent from the tag
            // stay empty.
            NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
            ContainerHelper.m_18980_(entry, items);
            data.containers.put(new LootKey(entry.m_128342_("Player"), entry.m_128454_("Pos")), items);
        }
        // Older saves get the guide bottle added to each player's copy of the starter chest;
        // addStarterGuide leaves lists that already hold one unchanged.
        if (tag.m_128451_(DATA_VERSION_KEY) < DATA_VERSION) {
            data.containers.forEach((key, items) -> {
                if (BlockPos.m_122022_(key.pos()).equals(LevelMinus1Quest.STARTER_CHEST)) addStarterGuide(items);
            });
            data.m_77762_();
        }
        return data;
    }

    /**
     * Each ServerLevel has its own data storage, so loot is kept separately per dimension. The
     * first call creates empty data when nothing has been saved.
     */
    public static LevelMinus1PersonalLoot get(ServerLevel level) {
        return level.m_8895_().m_164861_(LevelMinus1PersonalLoot::load, LevelMinus1PersonalLoot::new, DATA_NAME);
    }

    public static void open(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        LevelMinus1PersonalLoot data = get(level);
        // The key joins the player's UUID with the position packed into a long, which is the same
        // form the save format stores.
        LootKey key = new LootKey(player.m_20148_(), pos.m_121878_());
        // Loot is generated only on this player's first open at this spot. Later opens reuse the
        // stored list, including anything the player already took out.
        NonNullList<ItemStack> items = data.containers.computeIfAbsent(key, ignored -> data.createLoot(player, pos));
        // The container writes into the stored list and marks the data dirty on every change.
        Container container = new PersonalContainer(level, pos, items, data::m_77762_);
        Component title = level.m_8055_(pos).m_60713_(ModBlocks.LEVEL_MINUS_1_CABINET.get())
                ? Component.m_237115_("container.uniksbackrooms.level_minus_1_cabinet")
                : Component.m_237115_("container.chest");
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inventory, ignored) -> ChestMenu.m_39237_(id, inventory, container), title), pos);
        // Pitch ranges from 0.90 up to just under 1.00, because the random float stays below 1.
        level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.70F,
                0.90F + level.f_46441_.m_188501_() * 0.10F);
        // The data is marked dirty even without edits, so freshly generated loot is saved.
        data.m_77762_();
    }

    /**
     * Builds first-time contents: the starter items, a single quest shard, or random supplies
     * seeded by position and player.
     */
    private NonNullList<ItemStack> createLoot(ServerPlayer player, BlockPos pos) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
        LevelMinus1Quest.LootRole role = LevelMinus1Quest.lootRoleAt(pos);
        if (role == LevelMinus1Quest.LootRole.STARTER) {
            // Slot 13 is the middle of the 3-row, 9-column grid (row 1, column 4); the guide goes
            // two slots to its right.
            items.set(13, new ItemStack(ModItems.VOID_SHARD_LOCATOR.get()));
            items.set(15, new ItemStack(ModItems.BOTTLE_O_VOID_GUIDE.get()));
            return items;
        }
        ItemStack questItem = switch (role) {
            case CABINET_SHARD -> new ItemStack(ModItems.CABINET_VOID_SHARD.get());
            case STAIR_SHARD -> new ItemStack(ModItems.STAIR_VOID_SHARD.get());
            case WHITE_DOOR_SHARD -> new ItemStack(ModItems.WHITE_DOOR_VOID_SHARD.get());
            case STARTER, GENERIC -> ItemStack.f_41583_;
        };
        // Shard containers hold only their shard. An empty stack means GENERIC, which falls
        // through to random supplies.
        if (!questItem.m_41619_()) {
            items.set(13, questItem);
            return items;
        }

        // The seed depends only on position and player, so regenerating for the same pair gives
        // the same items, while different players at one chest get different rolls. Rotating the
        // low UUID half stops equal high and low halves from cancelling to zero.
        long seed = pos.m_121878_() ^ player.m_20148_().getMostSignificantBits()
                ^ Long.rotateLeft(player.m_20148_().getLeastSignificantBits(), 23);
        RandomSource random = RandomSource.m_216335_(seed);
        // Gives 1 to 4 supply stacks, since the roll with bound 4 returns 0 to 3.
        int rolls = 1 + random.m_188503_(4);
        for (int i = 0; i < rolls; i++) {
            ItemStack stack = randomSupply(random);
            // Starts at a random slot and probes forward with wrap-around to the first empty one;
            // for example, a start of 26 with slot 26 filled lands in slot 0. With at most 4
            // stacks in 27 slots, a free slot is always found.
            int start = random.m_188503_(CONTAINER_SIZE);
            for (int offset = 0; offset < CONTAINER_SIZE; offset++) {
                int slot = (start + offset) % CONTAINER_SIZE;
                if (items.get(slot).m_41619_()) {
                    items.set(slot, stack);
                    break;
                }
            }
        }
        return items;
    }

    /**
     * Adds one guide bottle unless a slot already holds one. It prefers slot 15, otherwise uses
     * the lowest empty slot, and leaves a full list unchanged.
     */
    private static void addStarterGuide(NonNullList<ItemStack> items) {
        boolean present = items.stream().anyMatch(stack -> stack.m_150930_(ModItems.BOTTLE_O_VOID_GUIDE.get()));
        if (present) return;
        int preferred = 15;
        if (items.get(preferred).m_41619_()) {
            items.set(preferred, new ItemStack(ModItems.BOTTLE_O_VOID_GUIDE.get()));
            return;
        }
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).m_41619_()) {
                items.set(slot, new ItemStack(ModItems.BOTTLE_O_VOID_GUIDE.get()));
                return;
            }
        }
    }

    /**
     * Picks one of seven stacks from a roll of 0 to 36, using cumulative cut-offs with weights 12,
     * 8, 7, 4, 2, 3 and 1 out of 37. For example, roll 29 falls in the 27 to 30 band and yields
     * the fourth stack with 1 or 2 items; almond water takes rolls 33 to 35.
     */
    private static ItemStack randomSupply(RandomSource random) {
        int roll = random.m_188503_(37);
        if (roll < 12) return new ItemStack(Items.f_42516_, 1 + random.m_188503_(5));
        if (roll < 20) return new ItemStack(Items.f_42406_, 1 + random.m_188503_(2));
        if (roll < 27) return new ItemStack(Items.f_42000_, 1 + random.m_188503_(4));
        if (roll < 31) return new ItemStack(Items.f_42416_, 1 + random.m_188503_(2));
        if (roll < 33) return new ItemStack(Items.f_42524_);
        if (roll < 36) return new ItemStack(ModItems.ALMOND_WATER.get());
        return new ItemStack(Items.f_42417_);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(DATA_VERSION_KEY, DATA_VERSION);
        ListTag list = new ListTag();
        containers.forEach((key, items) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Player", key.player());
            entry.m_128356_("Pos", key.pos());
            ContainerHelper.m_18973_(entry, items);
            list.add(entry);
        });
        tag.m_128365_(CONTAINERS_KEY, list);
        return tag;
    }

    /**
     * Identifies one personal copy: an equal UUID and packed position map to the same list.
     */
    private record LootKey(UUID player, long pos) {
    }

    /**
     * Menu-facing view over one stored list. It owns no items and reports every change through the
     * changed callback.
     */
    private static final class PersonalContainer implements Container {
        private final ServerLevel level;
        private final BlockPos pos;
        private final NonNullList<ItemStack> items;
        private final Runnable changed;

        private PersonalContainer(ServerLevel level, BlockPos pos, NonNullList<ItemStack> items, Runnable changed) {
            this.level = level;
            this.pos = pos;
            this.items = items;
            this.changed = changed;
        }

        @Override public int m_6643_() { return CONTAINER_SIZE; }
        @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
        @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
        /**
         * Only a non-empty removal marks the data changed.
         */
        @Override public ItemStack m_7407_(int slot, int amount) {
            ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
            if (!removed.m_41619_()) m_6596_();
            return removed;
        }
        @Override public ItemStack m_8016_(int slot) {
            ItemStack removed = ContainerHelper.m_18966_(items, slot);
            if (!removed.m_41619_()) m_6596_();
            return removed;
        }
        @Override public void m_6836_(int slot, ItemStack stack) {
            items.set(slot, stack);
            // The stack is stored first and then trimmed in place to the container's stack limit,
            // so the slot holds the clamped count.
            if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
            m_6596_();
        }
        @Override public void m_6596_() { changed.run(); }
        /**
         * The menu stays usable only while the player is in the same level, the block is still one
         * of the two accepted types, and the squared distance to the block centre is at most 64,
         * that is, within 8 blocks.
         */
        @Override public boolean m_6542_(Player player) {
            boolean supportedBlock = level.m_8055_(pos).m_60713_(Blocks.f_50087_)
                    || level.m_8055_(pos).m_60713_(ModBlocks.LEVEL_MINUS_1_CABINET.get());
            return player.m_9236_() == level && supportedBlock && player.m_20275_(
                    pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
        }
        /**
         * Clearing empties the shared stored list itself, so the player's saved copy is wiped as
         * well.
         */
        @Override public void m_6211_() { items.clear(); m_6596_(); }
    }
}
