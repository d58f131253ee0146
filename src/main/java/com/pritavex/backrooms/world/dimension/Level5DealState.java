/*
 * Saved per-level data that holds the deal outcome as one int: 0 undecided, 1 accepted, 2 refused.
 * get loads the stored data or creates it empty, and resolve records the first outcome and marks
 * the data for saving.
 */
package com.pritavex.backrooms.world.dimension;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class Level5DealState extends SavedData {
    private static final String DATA_NAME = "uniksbackrooms_level5_deal";
    private static final String CHOICE_TAG = "choice";
    private static final String LEGACY_ACCEPTED_TAG = "accepted";

    private int choice;

    public static Level5DealState get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                Level5DealState::load,
                Level5DealState::new,
                DATA_NAME
        );
    }

    /**
     * The int choice tag is used when present. Otherwise the legacy boolean maps to 1 or 0, so old
     * data can never load as refused.
     */
    private static Level5DealState load(CompoundTag tag) {
        Level5DealState state = new Level5DealState();
        // tag type 3 is an int tag
        state.choice = tag.m_128425_(CHOICE_TAG, 3)
                ? tag.m_128451_(CHOICE_TAG)
                : tag.m_128471_(LEGACY_ACCEPTED_TAG) ? 1 : 0;
        return state;
    }

    public boolean isAccepted() {
        return choice == 1;
    }

    public boolean isRefused() {
        return choice == 2;
    }

    public boolean isResolved() {
        return choice != 0;
    }

    /**
     * The first resolution wins, and later calls change nothing.
     */
    public void resolve(boolean accepted) {
        if (isResolved()) return;
        this.choice = accepted ? 1 : 2;
        m_77762_();
    }

    /**
     * Only the int tag is written, so the legacy boolean is not saved again.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(CHOICE_TAG, choice);
        return tag;
    }
}
