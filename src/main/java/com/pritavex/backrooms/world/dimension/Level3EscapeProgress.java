/*
 * Keeps a saved-data record of which lever positions have been activated, holding each position as
 * a packed long in a set. `get` fetches or creates the instance by its fixed name through the
 * level's storage. `load` rebuilds the set from the long array under `ActivatedLevers`, and
 * `m_7176_` writes that same array back. `activate` and `reset` call `m_77762_` only when the set
 * actually changes.
 */
package com.pritavex.backrooms.world.dimension;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class Level3EscapeProgress extends SavedData {
    private static final String DATA_NAME = "uniksbackrooms_level3_escape_progress";
    private static final String ACTIVATED_LEVERS_KEY = "ActivatedLevers";
    /**
     * Positions are stored as packed longs, so activating the same block twice counts once in
     * `count`.
     */
    private final Set<Long> activatedLevers = new HashSet<>();

    public static Level3EscapeProgress load(CompoundTag tag) {
        Level3EscapeProgress progress = new Level3EscapeProgress();
        for (long encodedPos : tag.m_128467_(ACTIVATED_LEVERS_KEY)) {
            progress.activatedLevers.add(encodedPos);
        }
        return progress;
    }

    public static Level3EscapeProgress get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(Level3EscapeProgress::load, Level3EscapeProgress::new, DATA_NAME);
    }

    /**
     * Returns true only when the position is new; a repeat returns false and skips `m_77762_`.
     */
    public boolean activate(BlockPos pos) {
        boolean added = this.activatedLevers.add(pos.m_121878_());
        if (added) {
            this.m_77762_();
        }
        return added;
    }

    public int count() {
        return this.activatedLevers.size();
    }

    /**
     * The array follows `HashSet` iteration order, not the order of activation.
     */
    public long[] activatedLeverPositions() {
        return this.activatedLevers.stream().mapToLong(Long::longValue).toArray();
    }

    public void reset() {
        // An empty set returns early, so resetting with nothing activated does not call
        // `m_77762_`.
        if (this.activatedLevers.isEmpty()) {
            return;
        }
        this.activatedLevers.clear();
        this.m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_(ACTIVATED_LEVERS_KEY, this.activatedLeverPositions());
        return tag;
    }
}
