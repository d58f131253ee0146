/*
 * Declares the game blocks and their block items as static RegistryObject fields on two Forge
 * DeferredRegisters that share the namespace "uniksbackrooms". Each field's lambda is a supplier
 * that builds the object only when the matching registry is filled, not when the class loads. Item
 * suppliers call get() on block fields, which works because Forge fills the block registry before
 * the item registry. Several block suppliers derive their properties from a block declared
 * earlier, so their order in the block register matters. Four private helpers build the repeated
 * pipe, cable, floor-marker and plain-item setups.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.item.Level5GrandChandelierItem;
import com.pritavex.backrooms.item.LevelMinus1GeoBlockItem;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state and is never instantiated here. Loading the class runs every register
 * call in declaration order. That has to happen before the registry event fires, because a
 * DeferredRegister rejects new entries once that event has run.
 */
public class ModBlocks {

    /**
     * Each name passed to BLOCKS.register is joined to this namespace, so "damp_carpet" becomes
     * uniksbackrooms:damp_carpet. A name repeated within this one register is refused when
     * register is called. Suppliers run later, in the block registry event, in the order the
     * entries were added.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "uniksbackrooms");

    /**
     * Uses the same namespace as BLOCKS, so an item and its block can share a name such as
     * "yellow_wallpaper" without clashing, because they sit in separate registries. Item suppliers
     * run after the block registry is filled, which is what lets them call get() on a block field.
     */
    public static final DeferredRegister<Item> BLOCK_ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "uniksbackrooms");

    /**
     * Plain Block with no subclass behaviour. The -1.0f, 3600000.0f pair passed to m_60913_ recurs
     * on most floor, wall and ceiling blocks below, while the wallpaper-style blocks use 2.0f,
     * 6.0f. Every lambda builds its own chain, so editing these literals here changes only this
     * block.
     */
    public static final RegistryObject<Block> DAMP_CARPET = BLOCKS.register("damp_carpet",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)));

    /**
     * Serves as the template for the nineteen registrations that follow: the three wallpaper
     * variants and the sixteen BIG_* tiles all build their properties from this block's instance
     * through m_60926_. Any change to this chain therefore reaches all of them, and its supplier
     * must have produced a block before theirs run.
     */
    public static final RegistryObject<Block> YELLOW_WALLPAPER = BLOCKS.register("yellow_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * The supplier calls YELLOW_WALLPAPER.get() when it runs, not when the field is initialised.
     * That only succeeds because YELLOW_WALLPAPER was added to the same register first, so its
     * block already exists when this supplier executes. Moving this registration above
     * YELLOW_WALLPAPER would break that.
     */
    public static final RegistryObject<Block> STAINED_YELLOW_WALLPAPER =
            BLOCKS.register("stained_yellow_wallpaper",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * Identical to STAINED_YELLOW_WALLPAPER apart from its name. It is a separate block with the
     * same derived properties, so the registry name is the only thing that tells them apart.
     */
    public static final RegistryObject<Block> MOLDY_YELLOW_WALLPAPER =
            BLOCKS.register("moldy_yellow_wallpaper",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * Same derived properties as the two variants above. Like them, it relies on YELLOW_WALLPAPER
     * having been created earlier in this register.
     */
    public static final RegistryObject<Block> PEELING_YELLOW_WALLPAPER =
            BLOCKS.register("peeling_yellow_wallpaper",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * First of four corner pieces (TL, TR, BL, BR) registered as four separate blocks with
     * identical constructor calls. Nothing in the Java separates the corners; only the name suffix
     * does. The same four-way pattern repeats for the smile, help and run sets, giving sixteen
     * tiles in all.
     */
    public static final RegistryObject<Block> BIG_MOLD_TL =
            BLOCKS.register("big_mold_tl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_MOLD_TR =
            BLOCKS.register("big_mold_tr",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_MOLD_BL =
            BLOCKS.register("big_mold_bl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_MOLD_BR =
            BLOCKS.register("big_mold_br",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * The smile set repeats the mold set's layout exactly: four blocks, each built from
     * YELLOW_WALLPAPER's properties, told apart only by the _tl/_tr/_bl/_br suffix.
     */
    public static final RegistryObject<Block> BIG_SMILE_TL =
            BLOCKS.register("big_smile_tl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_SMILE_TR =
            BLOCKS.register("big_smile_tr",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_SMILE_BL =
            BLOCKS.register("big_smile_bl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_SMILE_BR =
            BLOCKS.register("big_smile_br",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * The help set follows the same four-corner pattern. Each supplier calls
     * YELLOW_WALLPAPER.get() independently, so all four depend on that earlier entry.
     */
    public static final RegistryObject<Block> BIG_HELP_TL =
            BLOCKS.register("big_help_tl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_HELP_TR =
            BLOCKS.register("big_help_tr",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_HELP_BL =
            BLOCKS.register("big_help_bl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_HELP_BR =
            BLOCKS.register("big_help_br",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * The run set closes the sixteen derived tiles. Each one gets a matching BlockItem further
     * down through registerBlockItem.
     */
    public static final RegistryObject<Block> BIG_RUN_TL =
            BLOCKS.register("big_run_tl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_RUN_TR =
            BLOCKS.register("big_run_tr",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_RUN_BL =
            BLOCKS.register("big_run_bl",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));
    public static final RegistryObject<Block> BIG_RUN_BR =
            BLOCKS.register("big_run_br",
                    () -> new Block(BlockBehaviour.Properties.m_60926_(YELLOW_WALLPAPER.get())));

    /**
     * Uses the same MapColor and SoundType constants as YELLOW_WALLPAPER but the -1.0f, 3600000.0f
     * pair instead of 2.0f, 6.0f, so it is built from scratch rather than derived. No item is
     * registered for this block in this class.
     */
    public static final RegistryObject<Block> UNBREAKABLE_YELLOW_WALLPAPER = BLOCKS.register("unbreakable_yellow_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * The lambda given to m_60953_ ignores the state and returns 15 for every state. That differs
     * from the Level5 lamp registrations further down, whose lambdas return a number only while
     * their LIT property is true.
     */
    public static final RegistryObject<Block> FLUORESCENT_LIGHT = BLOCKS.register("fluorescent_light",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 15)));

    /**
     * Uses the same MapColor constant as MANILA_WALLPAPER and MANILA_CEILING, paired with the
     * recurring -1.0f, 3600000.0f pair and SoundType f_56745_.
     */
    public static final RegistryObject<Block> LEVEL0_CEILING_TILE = BLOCKS.register("level0_ceiling_tile",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)));

    /**
     * Custom Level0WallDrawingBlock. Its chain adds three argument-less calls, m_60910_, m_60955_
     * and m_222994_, and uses the small 0.2f, 0.2f pair. The same trio appears on
     * LEVEL1_WET_FLOOR, LEVEL1_EXIT_PAINTING and LEVEL_MINUS_1_VOID_DARKNESS; DEATH_HOLE_BLOCK and
     * FALSE_PUDDLE_MOUTH drop m_60910_.
     */
    public static final RegistryObject<Block> LEVEL0_WALL_DRAWING = BLOCKS.register("level0_wall_drawing",
            () -> new Level0WallDrawingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(0.2f, 0.2f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60910_()
                    .m_60955_()
                    .m_222994_()));

    /**
     * Shares the 2.0f, 6.0f pair and SoundType f_56736_ with YELLOW_WALLPAPER, but it is written
     * out in full rather than derived from that block. Changes to YELLOW_WALLPAPER therefore do
     * not reach it.
     */
    public static final RegistryObject<Block> MANILA_WALLPAPER = BLOCKS.register("manila_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * The floor and ceiling of this set use the -1.0f, 3600000.0f pair, unlike MANILA_WALLPAPER's
     * 2.0f, 6.0f.
     */
    public static final RegistryObject<Block> MANILA_WOOD_FLOOR = BLOCKS.register("manila_wood_floor",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> MANILA_CEILING = BLOCKS.register("manila_ceiling",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)));

    /**
     * A Level5DecorBlock receiving a VoxelShape built by Shapes.m_83124_ from one box plus an
     * array of four. Read as corner pairs, the top spans 1 to 15 on the first and third
     * coordinates at heights 10 to 13. Four 3-by-3 posts at 2..5 and 11..14 rise from 0 to 10,
     * meeting the top's lower face exactly at 10.
     */
    public static final RegistryObject<Block> MANILA_TABLE = BLOCKS.register("manila_table",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(1.8f, 4.0f)
                    .m_60918_(SoundType.f_56736_),
                    Shapes.m_83124_(
                            Block.m_49796_(1.0, 10.0, 1.0, 15.0, 13.0, 15.0),
                            new VoxelShape[] {
                                    Block.m_49796_(2.0, 0.0, 2.0, 5.0, 10.0, 5.0),
                                    Block.m_49796_(11.0, 0.0, 2.0, 14.0, 10.0, 5.0),
                                    Block.m_49796_(2.0, 0.0, 11.0, 5.0, 10.0, 14.0),
                                    Block.m_49796_(11.0, 0.0, 11.0, 14.0, 10.0, 14.0)
                            })));

    /**
     * Level5ChairBlock with a six-box shape. The seat spans 3..13 at heights 6 to 9. The back
     * panel sits at 12..15 on the third coordinate, from 9 up to 16, starting where the seat ends.
     * Four 2-by-2 legs at 3..5 and 11..13 reach from 0 to 6, the seat's lower edge.
     */
    public static final RegistryObject<Block> MANILA_CHAIR = BLOCKS.register("manila_chair",
            () -> new Level5ChairBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(1.5f, 3.0f)
                    .m_60918_(SoundType.f_56736_),
                    Shapes.m_83124_(
                            Block.m_49796_(3.0, 6.0, 3.0, 13.0, 9.0, 13.0),
                            new VoxelShape[] {
                                    Block.m_49796_(3.0, 9.0, 12.0, 13.0, 16.0, 15.0),
                                    Block.m_49796_(3.0, 0.0, 3.0, 5.0, 6.0, 5.0),
                                    Block.m_49796_(11.0, 0.0, 3.0, 13.0, 6.0, 5.0),
                                    Block.m_49796_(3.0, 0.0, 11.0, 5.0, 6.0, 13.0),
                                    Block.m_49796_(11.0, 0.0, 11.0, 13.0, 6.0, 13.0)
                            })));

    /**
     * ManilaCabinetBlock takes only properties, so any shape comes from that class. It uses the
     * 2.2f, 5.0f pair, which LEVEL5_WARDROBE and LEVEL5_BAR_COUNTER share.
     */
    public static final RegistryObject<Block> MANILA_CABINET = BLOCKS.register("manila_cabinet",
            () -> new ManilaCabinetBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(2.2f, 5.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * The shape box starts at -3.0 on its second coordinate, below the 0 lower bound used by every
     * other box in this set. It runs from -3 to 13 there, and 2..14 by 1..13 on the other two
     * coordinates.
     */
    public static final RegistryObject<Block> MANILA_COMPUTER = BLOCKS.register("manila_computer",
            () -> new ManilaComputerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(1.2f, 3.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60910_()
                    .m_60955_(),
                    Block.m_49796_(2.0, -3.0, 1.0, 14.0, 13.0, 13.0)));

    /**
     * NoclipBlock with the -1.0f, 3600000.0f pair. Its chain matches DAMP_CARPET's apart from the
     * extra m_60955_ call and the custom class.
     */
    public static final RegistryObject<Block> NOCLIP_FLOOR = BLOCKS.register("noclip_floor",
            () -> new NoclipBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()));

    /**
     * The only block chain here besides LEVEL5_BAR_SPAWNER that passes no SoundType, so the chain
     * sets no sound constant. No item is registered for it in this class.
     */
    public static final RegistryObject<Block> DEATH_HOLE_BLOCK = BLOCKS.register("death_hole_block",
            () -> new DeathHoleBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60955_()
                    .m_222994_()));

    /**
     * The only registration that calls m_155954_ with a single 2.0f instead of the two-argument
     * m_60913_. Its map colour is shared with LEVEL1_CONCRETE and LEVEL2_CONCRETE.
     */
    public static final RegistryObject<Block> DARK_WALLPAPER = BLOCKS.register("dark_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_155954_(2.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * First of five Level 1 concrete blocks sharing the -1.0f, 3600000.0f pair and SoundType
     * f_56742_. LEVEL1_CRACKED_CONCRETE and LEVEL1_ROUGH_CONCRETE repeat this chain argument for
     * argument, so only their names differ from this block. LEVEL1_STAIRS and
     * LEVEL1_STAIR_COLLIDER derive their properties from it.
     */
    public static final RegistryObject<Block> LEVEL1_CONCRETE = BLOCKS.register("level1_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Differs from LEVEL1_CONCRETE only in its MapColor, f_283779_, the same constant later used
     * by LEVEL1_COLUMN and the floor markers.
     */
    public static final RegistryObject<Block> LEVEL1_STAINED_CONCRETE = BLOCKS.register("level1_stained_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Differs from LEVEL1_CONCRETE only in MapColor f_283927_, the constant shared by most dark
     * fixtures in this class.
     */
    public static final RegistryObject<Block> LEVEL1_DARK_CONCRETE = BLOCKS.register("level1_dark_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL1_CRACKED_CONCRETE = BLOCKS.register("level1_cracked_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL1_ROUGH_CONCRETE = BLOCKS.register("level1_rough_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL1_COLUMN = BLOCKS.register("level1_column",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Sound constant f_56750_ here is shared with FALSE_PUDDLE_MOUTH, LEVEL5_HIVE_BLOOD and
     * LEVEL5_HIVE_EGGS. The chain also carries the m_60955_, m_60910_ and m_222994_ calls, though
     * in a different order than LEVEL0_WALL_DRAWING; each call is independent of that order.
     */
    public static final RegistryObject<Block> LEVEL1_WET_FLOOR = BLOCKS.register("level1_wet_floor",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56750_)
                    .m_60955_()
                    .m_60910_()
                    .m_222994_()));

    /**
     * FalsePuddleMouthBlock uses the same MapColor and sound as LEVEL1_WET_FLOOR's darker
     * counterparts but omits m_60910_. No item is registered for it in this class.
     */
    public static final RegistryObject<Block> FALSE_PUDDLE_MOUTH = BLOCKS.register("false_puddle_mouth",
            () -> new FalsePuddleMouthBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56750_)
                    .m_60955_()
                    .m_222994_()));

    /**
     * The X and Z lights both return 14 for every state and spell out the whole chain twice.
     * LEVEL3_LIGHT_Z, by contrast, derives from LEVEL3_LIGHT_X, so editing one Level 1 light
     * leaves the other unchanged.
     */
    public static final RegistryObject<Block> LEVEL1_LIGHT_X = BLOCKS.register("level1_light_x",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 14)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Identical constructor call to LEVEL1_LIGHT_X. Only the registry name separates the two
     * orientations.
     */
    public static final RegistryObject<Block> LEVEL1_LIGHT_Z = BLOCKS.register("level1_light_z",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 14)
                    .m_60955_()
                    .m_60910_()));

    /**
     * The red pipe X, Z and cross entries, plus both pipe-cable crosses, pass exactly the same
     * arguments: MapColor f_283913_, SoundType f_56743_, and m_60955_ and m_60910_. Nothing in
     * these plain Block chains differs by orientation.
     */
    public static final RegistryObject<Block> LEVEL1_RED_PIPE_X = BLOCKS.register("level1_red_pipe_x",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL1_RED_PIPE_Z = BLOCKS.register("level1_red_pipe_z",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL1_RED_PIPE_CROSS = BLOCKS.register("level1_red_pipe_cross",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * The three Level 1 cables share MapColor f_283927_ and SoundType f_56745_ with identical
     * chains. Unlike the Level 2 and Level 3 cables, they are written inline rather than through
     * level2DecorationBlock, though the resulting arguments match that helper's chain.
     */
    public static final RegistryObject<Block> LEVEL1_CABLE_X = BLOCKS.register("level1_cable_x",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL1_CABLE_Z = BLOCKS.register("level1_cable_z",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL1_CABLE_CROSS = BLOCKS.register("level1_cable_cross",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Takes the red pipe's colour and sound rather than the cable's. LEVEL1_PIPE_CABLE_CROSS_Z
     * below is the same call under another name.
     */
    public static final RegistryObject<Block> LEVEL1_PIPE_CABLE_CROSS = BLOCKS.register("level1_pipe_cable_cross",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL1_PIPE_CABLE_CROSS_Z = BLOCKS.register("level1_pipe_cable_cross_z",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * MapColor f_283832_ is used only here. Otherwise the chain matches LEVEL1_CONCRETE's.
     */
    public static final RegistryObject<Block> LEVEL1_YELLOW_LINE = BLOCKS.register("level1_yellow_line",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Level1RampBlock receives a lambda that calls m_49966_ on LEVEL1_CONCRETE's block each time
     * it is invoked, rather than a value fetched at registration. Its properties are derived from
     * LEVEL1_CONCRETE plus m_60955_, so LEVEL1_CONCRETE must already exist when this supplier
     * runs. The third argument is false here and true for LEVEL1_STAIR_COLLIDER.
     */
    public static final RegistryObject<Block> LEVEL1_STAIRS = BLOCKS.register("level1_stairs",
            () -> new Level1RampBlock(() -> LEVEL1_CONCRETE.get().m_49966_(),
                    BlockBehaviour.Properties.m_60926_(LEVEL1_CONCRETE.get()).m_60955_(),
                    false));

    /**
     * Same constructor call as LEVEL1_STAIRS except that the final flag is true. It gets no item
     * in this class, while LEVEL1_STAIRS does.
     */
    public static final RegistryObject<Block> LEVEL1_STAIR_COLLIDER = BLOCKS.register("level1_stair_collider",
            () -> new Level1RampBlock(() -> LEVEL1_CONCRETE.get().m_49966_(),
                    BlockBehaviour.Properties.m_60926_(LEVEL1_CONCRETE.get()).m_60955_(),
                    true));

    /**
     * Level1RailingBlock uses MapColor f_283906_ with the recurring pair and sound f_56743_.
     */
    public static final RegistryObject<Block> LEVEL1_RAILING = BLOCKS.register("level1_railing",
            () -> new Level1RailingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The box and shelf are plain Blocks with SoundType f_56736_. They differ only in MapColor.
     */
    public static final RegistryObject<Block> LEVEL1_BOX = BLOCKS.register("level1_box",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL1_SHELF = BLOCKS.register("level1_shelf",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * Built as a plain Block, not a DoorBlock, despite the name. It therefore gets DoorBlock's
     * two-part behaviour from nowhere, and its item further down is an ordinary BlockItem rather
     * than a DoubleHighBlockItem. The Z variant is the same call under another name.
     */
    public static final RegistryObject<Block> LEVEL1_LOCKED_DOOR_X = BLOCKS.register("level1_locked_door_x",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(3.0f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static final RegistryObject<Block> LEVEL1_LOCKED_DOOR_Z = BLOCKS.register("level1_locked_door_z",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(3.0f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Vanilla DoorBlock with BlockSetType f_271198_. That is the set type passed to every
     * DoorBlock and LevelMinus1HotelDoorBlock in this class. Its item is a DoubleHighBlockItem,
     * the vanilla item class for two-block-tall blocks.
     */
    public static final RegistryObject<Block> LEVEL1_SERVICE_DOOR = BLOCKS.register("level1_service_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(3.0f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    BlockSetType.f_271198_));

    /**
     * Ten markers are created through registerLevel1FloorMarker, each a separate Block with
     * identical properties, numbered 1 to 10 only in their names. None of them gets an item in
     * this class.
     */
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_1 =
            registerLevel1FloorMarker("level1_floor_marker_1");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_2 =
            registerLevel1FloorMarker("level1_floor_marker_2");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_3 =
            registerLevel1FloorMarker("level1_floor_marker_3");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_4 =
            registerLevel1FloorMarker("level1_floor_marker_4");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_5 =
            registerLevel1FloorMarker("level1_floor_marker_5");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_6 =
            registerLevel1FloorMarker("level1_floor_marker_6");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_7 =
            registerLevel1FloorMarker("level1_floor_marker_7");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_8 =
            registerLevel1FloorMarker("level1_floor_marker_8");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_9 =
            registerLevel1FloorMarker("level1_floor_marker_9");
    public static final RegistryObject<Block> LEVEL1_FLOOR_MARKER_10 =
            registerLevel1FloorMarker("level1_floor_marker_10");

    /**
     * Level1AccessBlock uses the recurring pair with m_60955_ and m_60910_ but no m_222994_,
     * unlike LEVEL1_EXIT_PAINTING just below.
     */
    public static final RegistryObject<Block> LEVEL1_ACCESS = BLOCKS.register("level1_access",
            () -> new Level1AccessBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Level1ExitPaintingBlock carries the same trio of argument-less calls as LEVEL0_WALL_DRAWING
     * but with the -1.0f, 3600000.0f pair instead of 0.2f, 0.2f.
     */
    public static final RegistryObject<Block> LEVEL1_EXIT_PAINTING = BLOCKS.register("level1_exit_painting",
            () -> new Level1ExitPaintingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()
                    .m_222994_()));

    /**
     * Template for LEVEL2_DAMP_CONCRETE, LEVEL2_CRACKED_CONCRETE, LEVEL2_BRICK and
     * LEVEL2_ICY_CONCRETE, which derive their properties from this block. It must therefore stay
     * ahead of them in the register.
     */
    public static final RegistryObject<Block> LEVEL2_CONCRETE = BLOCKS.register("level2_concrete",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Derives from LEVEL2_CONCRETE and then passes f_283818_, the same MapColor constant
     * LEVEL2_CONCRETE was built with. The resulting arguments therefore match the template's, and
     * it is separated from LEVEL2_CRACKED_CONCRETE only by name.
     */
    public static final RegistryObject<Block> LEVEL2_DAMP_CONCRETE = BLOCKS.register("level2_damp_concrete",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL2_CONCRETE.get())
                    .m_284180_(MapColor.f_283818_)));

    public static final RegistryObject<Block> LEVEL2_CRACKED_CONCRETE = BLOCKS.register("level2_cracked_concrete",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL2_CONCRETE.get())));

    /**
     * Derives from LEVEL2_CONCRETE but then passes f_283748_ in place of the template's f_283818_.
     * Every other setting comes from the concrete block.
     */
    public static final RegistryObject<Block> LEVEL2_BRICK = BLOCKS.register("level2_brick",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL2_CONCRETE.get())
                    .m_284180_(MapColor.f_283748_)));

    /**
     * Built from scratch with SoundType f_56743_, and used in turn as the template for
     * LEVEL2_GRATE just below.
     */
    public static final RegistryObject<Block> LEVEL2_RUSTED_METAL = BLOCKS.register("level2_rusted_metal",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> LEVEL2_GRATE = BLOCKS.register("level2_grate",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL2_RUSTED_METAL.get())));

    /**
     * The only use of m_60911_ in this class, called with 0.94f on top of LEVEL2_CONCRETE's
     * derived properties. Every other setting comes from the concrete block.
     */
    public static final RegistryObject<Block> LEVEL2_ICY_CONCRETE = BLOCKS.register("level2_icy_concrete",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL2_CONCRETE.get())
                    .m_60911_(0.94f)));

    /**
     * The light lambda returns 11 for every state, lower than the 14 of the Level 1 lights and the
     * 12 of the Level 3 lights.
     */
    public static final RegistryObject<Block> LEVEL2_LIGHT = BLOCKS.register("level2_light",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 11)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Goes through level2PipeBlock with axis X, large false and MapColor f_283748_. The same
     * three-argument pattern produces every pipe, water, steam, bridge, conduit and large-pipe
     * variant below.
     */
    public static final RegistryObject<Block> LEVEL2_PIPE_X = BLOCKS.register("level2_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, false, MapColor.f_283748_));

    public static final RegistryObject<Block> LEVEL2_PIPE_Z = BLOCKS.register("level2_pipe_z",
            () -> level2PipeBlock(Direction.Axis.Z, false, MapColor.f_283748_));

    /**
     * Uses Level2PipeBlock's single-argument constructor, passing only the shared pipe properties,
     * with no axis or size flag. It is the only pipe entry built that way.
     */
    public static final RegistryObject<Block> LEVEL2_PIPE_CROSS = BLOCKS.register("level2_pipe_cross",
            () -> new Level2PipeBlock(level2PipeProperties(MapColor.f_283748_)));

    /**
     * Water and steam pipes differ from the plain pipes only in the MapColor handed to
     * level2PipeBlock: f_283743_ here and f_283779_ for steam. Axis and size flag follow the same
     * X/Z, false pattern.
     */
    public static final RegistryObject<Block> LEVEL2_WATER_PIPE_X = BLOCKS.register("level2_water_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, false, MapColor.f_283743_));

    public static final RegistryObject<Block> LEVEL2_WATER_PIPE_Z = BLOCKS.register("level2_water_pipe_z",
            () -> level2PipeBlock(Direction.Axis.Z, false, MapColor.f_283743_));

    public static final RegistryObject<Block> LEVEL2_STEAM_PIPE_X = BLOCKS.register("level2_steam_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, false, MapColor.f_283779_));

    public static final RegistryObject<Block> LEVEL2_STEAM_PIPE_Z = BLOCKS.register("level2_steam_pipe_z",
            () -> level2PipeBlock(Direction.Axis.Z, false, MapColor.f_283779_));

    /**
     * The large flag is true for this pair. Their colour f_283748_ matches the plain Level 2
     * pipes.
     */
    public static final RegistryObject<Block> LEVEL2_LARGE_PIPE_X = BLOCKS.register("level2_large_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, true, MapColor.f_283748_));

    public static final RegistryObject<Block> LEVEL2_LARGE_PIPE_Z = BLOCKS.register("level2_large_pipe_z",
            () -> level2PipeBlock(Direction.Axis.Z, true, MapColor.f_283748_));

    /**
     * Level2LargeSteamPipeBlock takes an axis and the shared pipe properties but no large flag, so
     * whatever sizing it uses lives in that class.
     */
    public static final RegistryObject<Block> LEVEL2_LARGE_STEAM_PIPE_X = BLOCKS.register("level2_large_steam_pipe_x",
            () -> new Level2LargeSteamPipeBlock(Direction.Axis.X, level2PipeProperties(MapColor.f_283748_)));

    public static final RegistryObject<Block> LEVEL2_LARGE_STEAM_PIPE_Z = BLOCKS.register("level2_large_steam_pipe_z",
            () -> new Level2LargeSteamPipeBlock(Direction.Axis.Z, level2PipeProperties(MapColor.f_283748_)));

    /**
     * The three Level 2 cables come from level2DecorationBlock with identical arguments. The X, Z
     * and cross entries differ only in name.
     */
    public static final RegistryObject<Block> LEVEL2_CABLE_X = BLOCKS.register("level2_cable_x",
            () -> level2DecorationBlock(MapColor.f_283927_, SoundType.f_56745_));

    public static final RegistryObject<Block> LEVEL2_CABLE_Z = BLOCKS.register("level2_cable_z",
            () -> level2DecorationBlock(MapColor.f_283927_, SoundType.f_56745_));

    public static final RegistryObject<Block> LEVEL2_CABLE_CROSS = BLOCKS.register("level2_cable_cross",
            () -> level2DecorationBlock(MapColor.f_283927_, SoundType.f_56745_));

    /**
     * Level2SteamVentBlock is the one Level 2 fixture with the 2.5f, 10.0f pair. It carries all
     * three argument-less calls.
     */
    public static final RegistryObject<Block> LEVEL2_STEAM_VENT = BLOCKS.register("level2_steam_vent",
            () -> new Level2SteamVentBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(2.5f, 10.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()
                    .m_222994_()));

    /**
     * Same DoorBlock and set type as LEVEL1_SERVICE_DOOR. Only the MapColor and the first value of
     * the m_60913_ pair (4.0f instead of 3.0f) differ.
     */
    public static final RegistryObject<Block> LEVEL2_SERVICE_DOOR = BLOCKS.register("level2_service_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(4.0f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    BlockSetType.f_271198_));

    /**
     * Level2FloorPipeBlock has its own chain, with the 1.8f, 7.0f pair and an m_60910_ call that
     * level2PipeProperties does not include. So it cannot reuse that helper without changing the
     * chain.
     */
    public static final RegistryObject<Block> LEVEL2_FLOOR_PIPE_X = BLOCKS.register("level2_floor_pipe_x",
            () -> new Level2FloorPipeBlock(Direction.Axis.X, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(1.8f, 7.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    public static final RegistryObject<Block> LEVEL2_FLOOR_PIPE_Z = BLOCKS.register("level2_floor_pipe_z",
            () -> new Level2FloorPipeBlock(Direction.Axis.Z, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(1.8f, 7.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Called with exactly the same arguments as LEVEL2_PIPE_X (X, false, f_283748_), so only the
     * name differs. No Z bridge pipe is registered.
     */
    public static final RegistryObject<Block> LEVEL2_BRIDGE_PIPE_X = BLOCKS.register("level2_bridge_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, false, MapColor.f_283748_));

    /**
     * Level2ExitGateBlock is not a DoorBlock, yet its item below is a DoubleHighBlockItem, like
     * the doors.
     */
    public static final RegistryObject<Block> LEVEL2_EXIT_GATE = BLOCKS.register("level2_exit_gate",
            () -> new Level2ExitGateBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Level2CorridorFrameBlock uses the 3.5f, 14.0f pair. It gets a plain BlockItem.
     */
    public static final RegistryObject<Block> LEVEL2_CORRIDOR_FRAME = BLOCKS.register("level2_corridor_frame",
            () -> new Level2CorridorFrameBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(3.5f, 14.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Template for LEVEL3_DAMP_BRICK and LEVEL3_SOOT_BRICK. The soot variant then replaces the
     * MapColor with f_283927_.
     */
    public static final RegistryObject<Block> LEVEL3_BRICK = BLOCKS.register("level3_brick",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL3_DAMP_BRICK = BLOCKS.register("level3_damp_brick",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL3_BRICK.get())));

    public static final RegistryObject<Block> LEVEL3_SOOT_BRICK = BLOCKS.register("level3_soot_brick",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL3_BRICK.get())
                    .m_284180_(MapColor.f_283927_)));

    /**
     * Template for LEVEL3_OIL_FLOOR, which changes the MapColor, and for LEVEL3_CRACKED_CEILING,
     * which keeps everything. Both must follow it in the register.
     */
    public static final RegistryObject<Block> LEVEL3_CONCRETE_FLOOR = BLOCKS.register("level3_concrete_floor",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL3_OIL_FLOOR = BLOCKS.register("level3_oil_floor",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL3_CONCRETE_FLOOR.get())
                    .m_284180_(MapColor.f_283927_)));

    public static final RegistryObject<Block> LEVEL3_CRACKED_CEILING = BLOCKS.register("level3_cracked_ceiling",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL3_CONCRETE_FLOOR.get())));

    /**
     * Light lambda returns 12 for every state. LEVEL3_LIGHT_Z derives from this block rather than
     * repeating the chain.
     */
    public static final RegistryObject<Block> LEVEL3_LIGHT_X = BLOCKS.register("level3_light_x",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 12)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Built entirely from LEVEL3_LIGHT_X's block through m_60926_, so edits to the X chain also
     * apply here, which is unlike the two independently written Level 1 lights.
     */
    public static final RegistryObject<Block> LEVEL3_LIGHT_Z = BLOCKS.register("level3_light_z",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL3_LIGHT_X.get())));

    /**
     * Reuses the Level 2 pipe helper with MapColor f_283906_. Level 3 conduits therefore share
     * Level2PipeBlock, its properties and its 2.8f, 12.0f pair.
     */
    public static final RegistryObject<Block> LEVEL3_CONDUIT_X = BLOCKS.register("level3_conduit_x",
            () -> level2PipeBlock(Direction.Axis.X, false, MapColor.f_283906_));

    public static final RegistryObject<Block> LEVEL3_CONDUIT_Z = BLOCKS.register("level3_conduit_z",
            () -> level2PipeBlock(Direction.Axis.Z, false, MapColor.f_283906_));

    /**
     * Level 3 cables reuse level2DecorationBlock with the same arguments as the Level 2 cables, so
     * the five cable entries across both levels build identical blocks.
     */
    public static final RegistryObject<Block> LEVEL3_CABLE_X = BLOCKS.register("level3_cable_x",
            () -> level2DecorationBlock(MapColor.f_283927_, SoundType.f_56745_));

    public static final RegistryObject<Block> LEVEL3_CABLE_Z = BLOCKS.register("level3_cable_z",
            () -> level2DecorationBlock(MapColor.f_283927_, SoundType.f_56745_));

    /**
     * Large Level 3 pipes are Level2PipeBlock with large true and MapColor f_283927_.
     */
    public static final RegistryObject<Block> LEVEL3_LARGE_PIPE_X = BLOCKS.register("level3_large_pipe_x",
            () -> level2PipeBlock(Direction.Axis.X, true, MapColor.f_283927_));

    public static final RegistryObject<Block> LEVEL3_LARGE_PIPE_Z = BLOCKS.register("level3_large_pipe_z",
            () -> level2PipeBlock(Direction.Axis.Z, true, MapColor.f_283927_));

    /**
     * Level3WallPipeBlock uses the 4.0f, 16.0f pair. Any shape comes from its class, since none is
     * passed here.
     */
    public static final RegistryObject<Block> LEVEL3_WALL_PIPE = BLOCKS.register("level3_wall_pipe",
            () -> new Level3WallPipeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(4.0f, 16.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Level5DecorBlock reused for a Level 3 fixture, with a box covering 0 to 16 on all three
     * coordinates. It is the one Level 3 decor entry whose chain omits m_60955_.
     */
    public static final RegistryObject<Block> LEVEL3_ELECTRICAL_CABINET = BLOCKS.register("level3_electrical_cabinet",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.0f, 14.0f)
                    .m_60918_(SoundType.f_56743_),
                    Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)));

    /**
     * Level5DecorBlock again, with a 2..14 footprint that is full height from 0 to 16.
     */
    public static final RegistryObject<Block> LEVEL3_TRANSFORMER = BLOCKS.register("level3_transformer",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(4.5f, 16.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(2.0, 0.0, 2.0, 14.0, 16.0, 14.0)));

    /**
     * Box inset by one on every side, running 1 to 15 on all three coordinates, so it touches no
     * face of the cell.
     */
    public static final RegistryObject<Block> LEVEL3_INDUSTRIAL_FAN = BLOCKS.register("level3_industrial_fan",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60913_(3.5f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(1.0, 1.0, 1.0, 15.0, 15.0, 15.0)));

    /**
     * Level3BarsBlock takes an explicit axis, so the X and Z entries differ in a constructor
     * argument and not just in name. This is unlike the Level 1 pipes and cables.
     */
    public static final RegistryObject<Block> LEVEL3_BARS_X = BLOCKS.register("level3_bars_x",
            () -> new Level3BarsBlock(Direction.Axis.X, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(5.0f, 22.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static final RegistryObject<Block> LEVEL3_BARS_Z = BLOCKS.register("level3_bars_z",
            () -> new Level3BarsBlock(Direction.Axis.Z, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(5.0f, 22.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Level3BarGateBlock shares the 5.0f, 22.0f pair with the bars. Its item below is a
     * DoubleHighBlockItem.
     */
    public static final RegistryObject<Block> LEVEL3_BAR_GATE = BLOCKS.register("level3_bar_gate",
            () -> new Level3BarGateBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(5.0f, 22.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * Same DoorBlock and set type as the other service doors, with the 4.5f, 18.0f pair.
     */
    public static final RegistryObject<Block> LEVEL3_SERVICE_DOOR = BLOCKS.register("level3_service_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.5f, 18.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    BlockSetType.f_271198_));

    /**
     * Level3LiveWireBlock uses the small 1.2f, 4.0f pair and SoundType f_56745_, and carries
     * m_60910_.
     */
    public static final RegistryObject<Block> LEVEL3_LIVE_WIRE = BLOCKS.register("level3_live_wire",
            () -> new Level3LiveWireBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(1.2f, 4.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Level3LockerBlock is given the recurring -1.0f, 3600000.0f pair, unlike the other Level 3
     * furniture, which uses finite pairs.
     */
    public static final RegistryObject<Block> LEVEL3_LOCKER = BLOCKS.register("level3_locker",
            () -> new Level3LockerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The three generator sizes differ in footprint: small 3..13, medium 1..15 and large 0..16,
     * each full height from 0 to 16. Their m_60913_ pairs grow from 4.0f/14.0f to 4.5f/16.0f to
     * 5.0f/20.0f.
     */
    public static final RegistryObject<Block> LEVEL3_GENERATOR_SMALL = BLOCKS.register("level3_generator_small",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.0f, 14.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(3.0, 0.0, 3.0, 13.0, 16.0, 13.0)));

    public static final RegistryObject<Block> LEVEL3_GENERATOR_MEDIUM = BLOCKS.register("level3_generator_medium",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.5f, 16.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(1.0, 0.0, 1.0, 15.0, 16.0, 15.0)));

    public static final RegistryObject<Block> LEVEL3_GENERATOR_LARGE = BLOCKS.register("level3_generator_large",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(5.0f, 20.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)));

    /**
     * Level3GeneratorAssemblyBlock takes no shape argument, unlike the Level5DecorBlock generators
     * above. LEVEL3_TURBINE_GENERATOR uses the same class with another MapColor and the 6.0f,
     * 28.0f pair.
     */
    public static final RegistryObject<Block> LEVEL3_DIESEL_GENERATOR = BLOCKS.register("level3_diesel_generator",
            () -> new Level3GeneratorAssemblyBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(5.5f, 24.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static final RegistryObject<Block> LEVEL3_TURBINE_GENERATOR = BLOCKS.register("level3_turbine_generator",
            () -> new Level3GeneratorAssemblyBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(6.0f, 28.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The box matches LEVEL3_GENERATOR_MEDIUM's exactly (1..15 footprint, 0..16 height). Only the
     * MapColor and the second pair value differ.
     */
    public static final RegistryObject<Block> LEVEL3_BOILER = BLOCKS.register("level3_boiler",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(5.0f, 20.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(1.0, 0.0, 1.0, 15.0, 16.0, 15.0)));

    /**
     * Box spans the full 0..16 on its first coordinate, 0 to 13 in height and 2..14 on its third
     * coordinate.
     */
    public static final RegistryObject<Block> LEVEL3_PUMP = BLOCKS.register("level3_pump",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.5f, 18.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 2.0, 16.0, 13.0, 14.0)));

    /**
     * Full 0..16 footprint but only 14 high.
     */
    public static final RegistryObject<Block> LEVEL3_WORKBENCH = BLOCKS.register("level3_workbench",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(3.5f, 12.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 0.0, 16.0, 14.0, 16.0)));

    /**
     * Box spans 0..16 on the first coordinate and 1..15 on the third, full height.
     */
    public static final RegistryObject<Block> LEVEL3_SWITCHGEAR = BLOCKS.register("level3_switchgear",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4.5f, 18.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 1.0, 16.0, 16.0, 15.0)));

    /**
     * The four Level -1 surfaces are plain Blocks with the recurring pair. They differ in MapColor
     * and SoundType.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_CARPET = BLOCKS.register("level_minus_1_carpet",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)));

    public static final RegistryObject<Block> LEVEL_MINUS_1_WALLPAPER = BLOCKS.register("level_minus_1_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283843_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL_MINUS_1_WOOD_TRIM = BLOCKS.register("level_minus_1_wood_trim",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL_MINUS_1_CEILING = BLOCKS.register("level_minus_1_ceiling",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * LevelMinus1VoidDarknessBlock carries m_60910_ and m_222994_ but not m_60955_. No item is
     * registered for it in this class.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_VOID_DARKNESS =
            BLOCKS.register("level_minus_1_void_darkness",
                    () -> new LevelMinus1VoidDarknessBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56745_)
                            .m_60910_()
                            .m_222994_()));

    /**
     * Reuses Level5LightBlock and reads that class's LIT property: the lambda returns 9 when LIT
     * is true and 0 otherwise. Brightness is set per registration, so this lamp and
     * LEVEL5_CEILING_LAMP (13) share a class but give different values.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_CEILING_LAMP =
            BLOCKS.register("level_minus_1_ceiling_lamp",
                    () -> new Level5LightBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(0.6f, 2.0f)
                            .m_60918_(SoundType.f_56744_)
                            .m_60953_(state -> state.m_61143_(Level5LightBlock.LIT) ? 9 : 0)
                            .m_60955_()
                            .m_60910_()));

    /**
     * LevelMinus1HotelDoorBlock takes a BlockSetType like DoorBlock and is given f_271198_. Its
     * item is a DoubleHighBlockItem.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_HOTEL_DOOR =
            BLOCKS.register("level_minus_1_hotel_door",
                    () -> new LevelMinus1HotelDoorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_(),
                            BlockSetType.f_271198_));

    /**
     * Same class and arguments as LEVEL_MINUS_1_HOTEL_DOOR except MapColor f_283942_. Unlike that
     * door, it gets no item in this class.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_WHITE_HOTEL_DOOR =
            BLOCKS.register("level_minus_1_white_hotel_door",
                    () -> new LevelMinus1HotelDoorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283942_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_(),
                            BlockSetType.f_271198_));

    /**
     * LevelMinus1PaintingBlock gets a shape that is 1 unit deep, from 15 to 16 on the third
     * coordinate, and spans 1..15 on the other two.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_PAINTING =
            BLOCKS.register("level_minus_1_painting",
                    () -> new LevelMinus1PaintingBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283748_)
                            .m_60913_(0.4f, 0.8f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()
                            .m_60910_(),
                            Block.m_49796_(1.0, 1.0, 15.0, 15.0, 15.0, 16.0)));

    /**
     * LevelMinus1DoorFrameBlock takes only properties and uses the recurring pair.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_DOOR_FRAME =
            BLOCKS.register("level_minus_1_door_frame",
                    () -> new LevelMinus1DoorFrameBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()));

    /**
     * LevelMinus1CabinetBlock uses the 2.5f, 6.0f pair shared with LEVEL_MINUS_1_PIANO.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_CABINET =
            BLOCKS.register("level_minus_1_cabinet",
                    () -> new LevelMinus1CabinetBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(2.5f, 6.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()));

    /**
     * The lambda reads LevelMinus1TableLampBlock.LIT, not Level5LightBlock.LIT, returning 7 when
     * it is true and 0 otherwise.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_TABLE_LAMP =
            BLOCKS.register("level_minus_1_table_lamp",
                    () -> new LevelMinus1TableLampBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(0.6f, 1.5f)
                            .m_60918_(SoundType.f_56744_)
                            .m_60953_(state -> state.m_61143_(LevelMinus1TableLampBlock.LIT) ? 7 : 0)
                            .m_60955_()
                            .m_60910_()));

    /**
     * The box runs -4.4 to 20.4 on the first coordinate and 0 to 31.5 in height, beyond the 0..16
     * range every other box here keeps to. On its third coordinate it spans 0.6 to 15.4.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_LUGGAGE_CART =
            BLOCKS.register("level_minus_1_luggage_cart",
                    () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(2.5f, 7.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_(),
                            Block.m_49796_(-4.4, 0.0, 0.6, 20.4, 31.5, 15.4)));

    /**
     * LevelMinus1GramophoneBlock; its item below is a LevelMinus1GeoBlockItem instead of a plain
     * BlockItem.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_GRAMOPHONE =
            BLOCKS.register("level_minus_1_gramophone",
                    () -> new LevelMinus1GramophoneBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(1.8f, 4.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()));

    /**
     * LevelMinus1PianoBlock, which like the gramophone gets a LevelMinus1GeoBlockItem further
     * down.
     */
    public static final RegistryObject<Block> LEVEL_MINUS_1_PIANO =
            BLOCKS.register("level_minus_1_piano",
                    () -> new LevelMinus1PianoBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(2.5f, 6.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_()));

    /**
     * Template for LEVEL5_BALLROOM_CARPET, which derives every property from this block.
     */
    public static final RegistryObject<Block> LEVEL5_HOTEL_CARPET = BLOCKS.register("level5_hotel_carpet",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56745_)));

    public static final RegistryObject<Block> LEVEL5_BALLROOM_CARPET = BLOCKS.register("level5_ballroom_carpet",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL5_HOTEL_CARPET.get())));

    /**
     * Template for LEVEL5_MARBLE_COLUMN.
     */
    public static final RegistryObject<Block> LEVEL5_MARBLE_FLOOR = BLOCKS.register("level5_marble_floor",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL5_WALLPAPER = BLOCKS.register("level5_wallpaper",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283843_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL5_RED_WALL_PANEL = BLOCKS.register("level5_red_wall_panel",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * Template for LEVEL5_COFFERED_CEILING, so the ceiling takes this block's wood-style sound and
     * map colour rather than LEVEL5_CEILING's.
     */
    public static final RegistryObject<Block> LEVEL5_DARK_WOOD = BLOCKS.register("level5_dark_wood",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL5_CEILING = BLOCKS.register("level5_ceiling",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> LEVEL5_COFFERED_CEILING = BLOCKS.register("level5_coffered_ceiling",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL5_DARK_WOOD.get())));

    public static final RegistryObject<Block> LEVEL5_GOLD_TRIM = BLOCKS.register("level5_gold_trim",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(-1.0f, 3600000.0f)
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> LEVEL5_MARBLE_COLUMN = BLOCKS.register("level5_marble_column",
            () -> new Block(BlockBehaviour.Properties.m_60926_(LEVEL5_MARBLE_FLOOR.get())));

    /**
     * The lambda returns 13 while Level5LightBlock.LIT is true and 0 otherwise.
     */
    public static final RegistryObject<Block> LEVEL5_CEILING_LAMP = BLOCKS.register("level5_ceiling_lamp",
            () -> new Level5LightBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(0.6f, 2.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> state.m_61143_(Level5LightBlock.LIT) ? 13 : 0)
                    .m_60955_()
                    .m_60910_()));

    /**
     * Same class as LEVEL5_CEILING_LAMP but returns 15 when lit. It also uses a tougher 1.8f, 5.0f
     * pair and SoundType f_56743_.
     */
    public static final RegistryObject<Block> LEVEL5_CHANDELIER = BLOCKS.register("level5_chandelier",
            () -> new Level5LightBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(1.8f, 5.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60953_(state -> state.m_61143_(Level5LightBlock.LIT) ? 15 : 0)
                    .m_60955_()
                    .m_60910_()));

    /**
     * The lambda returns 15 only when LIT is true and PART is LAMP or HUB; the parentheses group
     * the two PART tests before && applies. For example, LIT true with PART LAMP gives 15, LIT
     * true with any other PART gives 0, and LIT false gives 0 for every PART.
     */
    public static final RegistryObject<Block> LEVEL5_GRAND_CHANDELIER =
            BLOCKS.register("level5_grand_chandelier",
                    () -> new Level5GrandChandelierBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(2.0f, 6.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60953_(state -> state.m_61143_(Level5GrandChandelierBlock.LIT)
                                    && (state.m_61143_(Level5GrandChandelierBlock.PART)
                                    == Level5GrandChandelierBlock.Part.LAMP
                                    || state.m_61143_(Level5GrandChandelierBlock.PART)
                                    == Level5GrandChandelierBlock.Part.HUB) ? 15 : 0)
                            .m_60955_()
                            .m_60910_()));

    /**
     * Level5WallLightBlock gets a box spanning 3..13 by 3..15, reaching from 6 to 16 on its third
     * coordinate. The lambda returns 12 while that class's LIT is true and 0 otherwise.
     */
    public static final RegistryObject<Block> LEVEL5_WALL_SCONCE =
            BLOCKS.register("level5_wall_sconce",
                    () -> new Level5WallLightBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(0.8f, 2.5f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60953_(state -> state.m_61143_(Level5WallLightBlock.LIT) ? 12 : 0)
                            .m_60955_()
                            .m_60910_(),
                            Block.m_49796_(3.0, 3.0, 6.0, 13.0, 15.0, 16.0)));

    /**
     * A plain vanilla DoorBlock, unlike the LevelMinus1HotelDoorBlock used for the Level -1 hotel
     * doors.
     */
    public static final RegistryObject<Block> LEVEL5_HOTEL_DOOR = BLOCKS.register("level5_hotel_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(3.0f, 8.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    BlockSetType.f_271198_));

    /**
     * Shapes.m_83110_ joins two boxes. The top spans 1..15 at heights 10 to 13, and a single
     * 4-by-4 post at 6..10 rises from 0 to 10 beneath its centre, unlike MANILA_TABLE's four
     * corner posts.
     */
    public static final RegistryObject<Block> LEVEL5_TABLE = BLOCKS.register("level5_table",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(1.6f, 4.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    Shapes.m_83110_(
                            Block.m_49796_(1.0, 10.0, 1.0, 15.0, 13.0, 15.0),
                            Block.m_49796_(6.0, 0.0, 6.0, 10.0, 10.0, 10.0))));

    /**
     * Two boxes: a seat spanning 3..13 at heights 6 to 10 and a back at 11..14 from 9 to 16. They
     * overlap between heights 9 and 10, unlike MANILA_CHAIR, where seat and back only touch at 9.
     */
    public static final RegistryObject<Block> LEVEL5_CHAIR = BLOCKS.register("level5_chair",
            () -> new Level5ChairBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(1.2f, 3.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    Shapes.m_83110_(
                            Block.m_49796_(3.0, 6.0, 3.0, 13.0, 10.0, 13.0),
                            Block.m_49796_(3.0, 9.0, 11.0, 13.0, 16.0, 14.0))));

    /**
     * The seat spans heights 3 to 9 and the back, at 11..15 on the third coordinate, spans 8 to
     * 15. The two boxes overlap between 8 and 9.
     */
    public static final RegistryObject<Block> LEVEL5_SOFA = BLOCKS.register("level5_sofa",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(1.2f, 3.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_(),
                    Shapes.m_83110_(
                            Block.m_49796_(1.0, 3.0, 2.0, 15.0, 9.0, 14.0),
                            Block.m_49796_(1.0, 8.0, 11.0, 15.0, 15.0, 15.0))));

    /**
     * Level5BedBlock takes only properties. LEVEL5_BED_FOOT below derives its properties from this
     * block.
     */
    public static final RegistryObject<Block> LEVEL5_BED_HEAD = BLOCKS.register("level5_bed_head",
            () -> new Level5BedBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(1.2f, 3.0f)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()));

    /**
     * Properties come from LEVEL5_BED_HEAD's block, so the head must be registered first. The
     * class is Level5DecorBlock with a box that covers the full footprint from 0 up to 8.
     */
    public static final RegistryObject<Block> LEVEL5_BED_FOOT = BLOCKS.register("level5_bed_foot",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_60926_(LEVEL5_BED_HEAD.get()),
                    Block.m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0)));

    /**
     * Level5WardrobeBlock takes only properties and shares the 2.2f, 5.0f pair with
     * MANILA_CABINET.
     */
    public static final RegistryObject<Block> LEVEL5_WARDROBE = BLOCKS.register("level5_wardrobe",
            () -> new Level5WardrobeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(2.2f, 5.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * Box spans 0..16 on the first coordinate, 2..16 on the third and 0 to 14 in height.
     */
    public static final RegistryObject<Block> LEVEL5_RECEPTION_DESK =
            BLOCKS.register("level5_reception_desk",
                    () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(2.0f, 5.0f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_(),
                            Block.m_49796_(0.0, 0.0, 2.0, 16.0, 14.0, 16.0)));

    /**
     * MapColor f_283915_ and SoundType f_56740_ appear only here.
     */
    public static final RegistryObject<Block> LEVEL5_PLANT = BLOCKS.register("level5_plant",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60913_(0.3f, 0.5f)
                    .m_60918_(SoundType.f_56740_)
                    .m_60955_(),
                    Block.m_49796_(4.0, 0.0, 4.0, 12.0, 9.0, 12.0)));

    /**
     * The box runs from -6 to 22 in height, extending past the 0..16 cell both below and above,
     * while its depth stays 13.5 to 16.
     */
    public static final RegistryObject<Block> LEVEL5_PAINTING = BLOCKS.register("level5_painting",
            () -> new Level5PaintingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(0.4f, 0.8f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()
                    .m_60910_(),
                    Block.m_49796_(1.0, -6.0, 13.5, 15.0, 22.0, 16.0)));

    public static final RegistryObject<Block> LEVEL5_LUGGAGE = BLOCKS.register("level5_luggage",
            () -> new Level5DecorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(1.0f, 2.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    Block.m_49796_(2.0, 0.0, 3.0, 14.0, 11.0, 13.0)));

    /**
     * Level5BarBlock receives a box of 0..16 by 3..16, 15 high.
     */
    public static final RegistryObject<Block> LEVEL5_BAR_COUNTER = BLOCKS.register("level5_bar_counter",
            () -> new Level5BarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(2.2f, 5.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 3.0, 16.0, 15.0, 16.0)));

    /**
     * Level5SideboardBlock receives a box reaching from 7 to 16 on its third coordinate, 14 high.
     */
    public static final RegistryObject<Block> LEVEL5_SIDEBOARD = BLOCKS.register("level5_sideboard",
            () -> new Level5SideboardBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(1.8f, 4.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_(),
                    Block.m_49796_(0.0, 0.0, 7.0, 16.0, 14.0, 16.0)));

    /**
     * The two plaques use the same Level5RoomPlaqueBlock and pair, differing only in MapColor.
     * Neither chain calls m_60955_.
     */
    public static final RegistryObject<Block> LEVEL5_ROOM_PLAQUE =
            BLOCKS.register("level5_room_plaque",
                    () -> new Level5RoomPlaqueBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(1.5f, 3.5f)
                            .m_60918_(SoundType.f_56736_)));

    public static final RegistryObject<Block> LEVEL5_BLOODY_PLAQUE =
            BLOCKS.register("level5_bloody_plaque",
                    () -> new Level5RoomPlaqueBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283913_)
                            .m_60913_(1.5f, 3.5f)
                            .m_60918_(SoundType.f_56736_)));

    /**
     * SoundType f_222473_ appears only here. The hive blocks use finite pairs, unlike the other
     * Level 5 surfaces.
     */
    public static final RegistryObject<Block> LEVEL5_HIVE_FLESH = BLOCKS.register("level5_hive_flesh",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(1.4f, 4.0f)
                    .m_60918_(SoundType.f_222473_)));

    public static final RegistryObject<Block> LEVEL5_HIVE_BLOOD = BLOCKS.register("level5_hive_blood",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(1.1f, 3.0f)
                    .m_60918_(SoundType.f_56750_)));

    /**
     * The 0.25f, 0.2f pair is the lowest in the Level 5 set. The chain adds m_60955_ and m_60910_.
     */
    public static final RegistryObject<Block> LEVEL5_HIVE_EGGS = BLOCKS.register("level5_hive_eggs",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(0.25f, 0.2f)
                    .m_60918_(SoundType.f_56750_)
                    .m_60955_()
                    .m_60910_()));

    /**
     * The chain calls neither m_284180_ nor m_60918_, and m_60913_ comes last, after the three
     * argument-less calls. No item is registered for this block in this class.
     */
    public static final RegistryObject<Block> LEVEL5_BAR_SPAWNER = BLOCKS.register("level5_bar_spawner",
            () -> new Level5BarSpawnerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60955_()
                    .m_222994_()
                    .m_60913_(-1.0f, 3600000.0f)));

    /**
     * Items start here. Each supplier calls the block's get() only when the item registry is
     * filled, by which point the block registry already holds the block. Inline
     * BLOCK_ITEMS.register calls and registerBlockItem produce the same BlockItem; the two styles
     * are mixed without any difference in effect.
     */
    public static final RegistryObject<Item> DAMP_CARPET_ITEM = BLOCK_ITEMS.register("damp_carpet",
            () -> new BlockItem(DAMP_CARPET.get(), new Item.Properties()));

    public static final RegistryObject<Item> YELLOW_WALLPAPER_ITEM = BLOCK_ITEMS.register("yellow_wallpaper",
            () -> new BlockItem(YELLOW_WALLPAPER.get(), new Item.Properties()));

    /**
     * registerBlockItem captures the RegistryObject, not the block, so no get() happens during
     * class loading, when the block does not yet exist.
     */
    public static final RegistryObject<Item> STAINED_YELLOW_WALLPAPER_ITEM =
            registerBlockItem("stained_yellow_wallpaper", STAINED_YELLOW_WALLPAPER);

    public static final RegistryObject<Item> MOLDY_YELLOW_WALLPAPER_ITEM =
            registerBlockItem("moldy_yellow_wallpaper", MOLDY_YELLOW_WALLPAPER);

    public static final RegistryObject<Item> PEELING_YELLOW_WALLPAPER_ITEM =
            registerBlockItem("peeling_yellow_wallpaper", PEELING_YELLOW_WALLPAPER);

    /**
     * The sixteen corner tiles each get their own item, in the same TL/TR/BL/BR order as the
     * blocks.
     */
    public static final RegistryObject<Item> BIG_MOLD_TL_ITEM =
            registerBlockItem("big_mold_tl", BIG_MOLD_TL);
    public static final RegistryObject<Item> BIG_MOLD_TR_ITEM =
            registerBlockItem("big_mold_tr", BIG_MOLD_TR);
    public static final RegistryObject<Item> BIG_MOLD_BL_ITEM =
            registerBlockItem("big_mold_bl", BIG_MOLD_BL);
    public static final RegistryObject<Item> BIG_MOLD_BR_ITEM =
            registerBlockItem("big_mold_br", BIG_MOLD_BR);

    public static final RegistryObject<Item> BIG_SMILE_TL_ITEM =
            registerBlockItem("big_smile_tl", BIG_SMILE_TL);
    public static final RegistryObject<Item> BIG_SMILE_TR_ITEM =
            registerBlockItem("big_smile_tr", BIG_SMILE_TR);
    public static final RegistryObject<Item> BIG_SMILE_BL_ITEM =
            registerBlockItem("big_smile_bl", BIG_SMILE_BL);
    public static final RegistryObject<Item> BIG_SMILE_BR_ITEM =
            registerBlockItem("big_smile_br", BIG_SMILE_BR);

    public static final RegistryObject<Item> BIG_HELP_TL_ITEM =
            registerBlockItem("big_help_tl", BIG_HELP_TL);
    public static final RegistryObject<Item> BIG_HELP_TR_ITEM =
            registerBlockItem("big_help_tr", BIG_HELP_TR);
    public static final RegistryObject<Item> BIG_HELP_BL_ITEM =
            registerBlockItem("big_help_bl", BIG_HELP_BL);
    public static final RegistryObject<Item> BIG_HELP_BR_ITEM =
            registerBlockItem("big_help_br", BIG_HELP_BR);

    public static final RegistryObject<Item> BIG_RUN_TL_ITEM =
            registerBlockItem("big_run_tl", BIG_RUN_TL);
    public static final RegistryObject<Item> BIG_RUN_TR_ITEM =
            registerBlockItem("big_run_tr", BIG_RUN_TR);
    public static final RegistryObject<Item> BIG_RUN_BL_ITEM =
            registerBlockItem("big_run_bl", BIG_RUN_BL);
    public static final RegistryObject<Item> BIG_RUN_BR_ITEM =
            registerBlockItem("big_run_br", BIG_RUN_BR);

    /**
     * No item is registered for UNBREAKABLE_YELLOW_WALLPAPER between the big tiles and this light,
     * though the block is declared in that position.
     */
    public static final RegistryObject<Item> FLUORESCENT_LIGHT_ITEM = BLOCK_ITEMS.register("fluorescent_light",
            () -> new BlockItem(FLUORESCENT_LIGHT.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL0_CEILING_TILE_ITEM = BLOCK_ITEMS.register("level0_ceiling_tile",
            () -> new BlockItem(LEVEL0_CEILING_TILE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL0_WALL_DRAWING_ITEM = BLOCK_ITEMS.register("level0_wall_drawing",
            () -> new BlockItem(LEVEL0_WALL_DRAWING.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_WALLPAPER_ITEM = BLOCK_ITEMS.register("manila_wallpaper",
            () -> new BlockItem(MANILA_WALLPAPER.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_WOOD_FLOOR_ITEM = BLOCK_ITEMS.register("manila_wood_floor",
            () -> new BlockItem(MANILA_WOOD_FLOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_CEILING_ITEM = BLOCK_ITEMS.register("manila_ceiling",
            () -> new BlockItem(MANILA_CEILING.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_TABLE_ITEM = BLOCK_ITEMS.register("manila_table",
            () -> new BlockItem(MANILA_TABLE.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_CHAIR_ITEM = BLOCK_ITEMS.register("manila_chair",
            () -> new BlockItem(MANILA_CHAIR.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_CABINET_ITEM = BLOCK_ITEMS.register("manila_cabinet",
            () -> new BlockItem(MANILA_CABINET.get(), new Item.Properties()));

    public static final RegistryObject<Item> MANILA_COMPUTER_ITEM = BLOCK_ITEMS.register("manila_computer",
            () -> new BlockItem(MANILA_COMPUTER.get(), new Item.Properties()));

    /**
     * DEATH_HOLE_BLOCK, declared between NOCLIP_FLOOR and DARK_WALLPAPER, has no item entry here.
     */
    public static final RegistryObject<Item> NOCLIP_FLOOR_ITEM = BLOCK_ITEMS.register("noclip_floor",
            () -> new BlockItem(NOCLIP_FLOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> DARK_WALLPAPER_ITEM = BLOCK_ITEMS.register("dark_wallpaper",
            () -> new BlockItem(DARK_WALLPAPER.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_CONCRETE_ITEM = BLOCK_ITEMS.register("level1_concrete",
            () -> new BlockItem(LEVEL1_CONCRETE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_STAINED_CONCRETE_ITEM = BLOCK_ITEMS.register("level1_stained_concrete",
            () -> new BlockItem(LEVEL1_STAINED_CONCRETE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_DARK_CONCRETE_ITEM = BLOCK_ITEMS.register("level1_dark_concrete",
            () -> new BlockItem(LEVEL1_DARK_CONCRETE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_CRACKED_CONCRETE_ITEM = BLOCK_ITEMS.register("level1_cracked_concrete",
            () -> new BlockItem(LEVEL1_CRACKED_CONCRETE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_ROUGH_CONCRETE_ITEM = BLOCK_ITEMS.register("level1_rough_concrete",
            () -> new BlockItem(LEVEL1_ROUGH_CONCRETE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_COLUMN_ITEM = BLOCK_ITEMS.register("level1_column",
            () -> new BlockItem(LEVEL1_COLUMN.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_WET_FLOOR_ITEM = BLOCK_ITEMS.register("level1_wet_floor",
            () -> new BlockItem(LEVEL1_WET_FLOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_LIGHT_X_ITEM = BLOCK_ITEMS.register("level1_light_x",
            () -> new BlockItem(LEVEL1_LIGHT_X.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_LIGHT_Z_ITEM = BLOCK_ITEMS.register("level1_light_z",
            () -> new BlockItem(LEVEL1_LIGHT_Z.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_RED_PIPE_X_ITEM = BLOCK_ITEMS.register("level1_red_pipe_x",
            () -> new BlockItem(LEVEL1_RED_PIPE_X.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_RED_PIPE_Z_ITEM = BLOCK_ITEMS.register("level1_red_pipe_z",
            () -> new BlockItem(LEVEL1_RED_PIPE_Z.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_RED_PIPE_CROSS_ITEM = BLOCK_ITEMS.register("level1_red_pipe_cross",
            () -> new BlockItem(LEVEL1_RED_PIPE_CROSS.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_CABLE_X_ITEM = BLOCK_ITEMS.register("level1_cable_x",
            () -> new BlockItem(LEVEL1_CABLE_X.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_CABLE_Z_ITEM = BLOCK_ITEMS.register("level1_cable_z",
            () -> new BlockItem(LEVEL1_CABLE_Z.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_CABLE_CROSS_ITEM = BLOCK_ITEMS.register("level1_cable_cross",
            () -> new BlockItem(LEVEL1_CABLE_CROSS.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_PIPE_CABLE_CROSS_ITEM =
            BLOCK_ITEMS.register("level1_pipe_cable_cross",
                    () -> new BlockItem(LEVEL1_PIPE_CABLE_CROSS.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_PIPE_CABLE_CROSS_Z_ITEM =
            BLOCK_ITEMS.register("level1_pipe_cable_cross_z",
                    () -> new BlockItem(LEVEL1_PIPE_CABLE_CROSS_Z.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_YELLOW_LINE_ITEM = BLOCK_ITEMS.register("level1_yellow_line",
            () -> new BlockItem(LEVEL1_YELLOW_LINE.get(), new Item.Properties()));

    /**
     * Only LEVEL1_STAIRS gets an item; its true-flagged twin, LEVEL1_STAIR_COLLIDER, does not.
     */
    public static final RegistryObject<Item> LEVEL1_STAIRS_ITEM = BLOCK_ITEMS.register("level1_stairs",
            () -> new BlockItem(LEVEL1_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_RAILING_ITEM = BLOCK_ITEMS.register("level1_railing",
            () -> new BlockItem(LEVEL1_RAILING.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_BOX_ITEM = BLOCK_ITEMS.register("level1_box",
            () -> new BlockItem(LEVEL1_BOX.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_SHELF_ITEM = BLOCK_ITEMS.register("level1_shelf",
            () -> new BlockItem(LEVEL1_SHELF.get(), new Item.Properties()));

    /**
     * The locked doors are plain Blocks, so they get ordinary BlockItems, unlike
     * LEVEL1_SERVICE_DOOR just below.
     */
    public static final RegistryObject<Item> LEVEL1_LOCKED_DOOR_X_ITEM = BLOCK_ITEMS.register("level1_locked_door_x",
            () -> new BlockItem(LEVEL1_LOCKED_DOOR_X.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_LOCKED_DOOR_Z_ITEM = BLOCK_ITEMS.register("level1_locked_door_z",
            () -> new BlockItem(LEVEL1_LOCKED_DOOR_Z.get(), new Item.Properties()));

    /**
     * DoubleHighBlockItem is used here because the block is a DoorBlock.
     */
    public static final RegistryObject<Item> LEVEL1_SERVICE_DOOR_ITEM = BLOCK_ITEMS.register("level1_service_door",
            () -> new DoubleHighBlockItem(LEVEL1_SERVICE_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_ACCESS_ITEM = BLOCK_ITEMS.register("level1_access",
            () -> new BlockItem(LEVEL1_ACCESS.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL1_EXIT_PAINTING_ITEM = BLOCK_ITEMS.register("level1_exit_painting",
            () -> new BlockItem(LEVEL1_EXIT_PAINTING.get(), new Item.Properties()));

    /**
     * Every Level 2 block has an item. The door and exit gate use DoubleHighBlockItem; the rest
     * use registerBlockItem.
     */
    public static final RegistryObject<Item> LEVEL2_CONCRETE_ITEM =
            registerBlockItem("level2_concrete", LEVEL2_CONCRETE);

    public static final RegistryObject<Item> LEVEL2_DAMP_CONCRETE_ITEM =
            registerBlockItem("level2_damp_concrete", LEVEL2_DAMP_CONCRETE);

    public static final RegistryObject<Item> LEVEL2_CRACKED_CONCRETE_ITEM =
            registerBlockItem("level2_cracked_concrete", LEVEL2_CRACKED_CONCRETE);

    public static final RegistryObject<Item> LEVEL2_BRICK_ITEM =
            registerBlockItem("level2_brick", LEVEL2_BRICK);

    public static final RegistryObject<Item> LEVEL2_RUSTED_METAL_ITEM =
            registerBlockItem("level2_rusted_metal", LEVEL2_RUSTED_METAL);

    public static final RegistryObject<Item> LEVEL2_GRATE_ITEM =
            registerBlockItem("level2_grate", LEVEL2_GRATE);

    public static final RegistryObject<Item> LEVEL2_ICY_CONCRETE_ITEM =
            registerBlockItem("level2_icy_concrete", LEVEL2_ICY_CONCRETE);

    public static final RegistryObject<Item> LEVEL2_LIGHT_ITEM =
            registerBlockItem("level2_light", LEVEL2_LIGHT);

    public static final RegistryObject<Item> LEVEL2_PIPE_X_ITEM =
            registerBlockItem("level2_pipe_x", LEVEL2_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_PIPE_Z_ITEM =
            registerBlockItem("level2_pipe_z", LEVEL2_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_PIPE_CROSS_ITEM =
            registerBlockItem("level2_pipe_cross", LEVEL2_PIPE_CROSS);

    public static final RegistryObject<Item> LEVEL2_WATER_PIPE_X_ITEM =
            registerBlockItem("level2_water_pipe_x", LEVEL2_WATER_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_WATER_PIPE_Z_ITEM =
            registerBlockItem("level2_water_pipe_z", LEVEL2_WATER_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_STEAM_PIPE_X_ITEM =
            registerBlockItem("level2_steam_pipe_x", LEVEL2_STEAM_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_STEAM_PIPE_Z_ITEM =
            registerBlockItem("level2_steam_pipe_z", LEVEL2_STEAM_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_LARGE_PIPE_X_ITEM =
            registerBlockItem("level2_large_pipe_x", LEVEL2_LARGE_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_LARGE_PIPE_Z_ITEM =
            registerBlockItem("level2_large_pipe_z", LEVEL2_LARGE_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_LARGE_STEAM_PIPE_X_ITEM =
            registerBlockItem("level2_large_steam_pipe_x", LEVEL2_LARGE_STEAM_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_LARGE_STEAM_PIPE_Z_ITEM =
            registerBlockItem("level2_large_steam_pipe_z", LEVEL2_LARGE_STEAM_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_CABLE_X_ITEM =
            registerBlockItem("level2_cable_x", LEVEL2_CABLE_X);

    public static final RegistryObject<Item> LEVEL2_CABLE_Z_ITEM =
            registerBlockItem("level2_cable_z", LEVEL2_CABLE_Z);

    public static final RegistryObject<Item> LEVEL2_CABLE_CROSS_ITEM =
            registerBlockItem("level2_cable_cross", LEVEL2_CABLE_CROSS);

    public static final RegistryObject<Item> LEVEL2_STEAM_VENT_ITEM =
            registerBlockItem("level2_steam_vent", LEVEL2_STEAM_VENT);

    /**
     * The service door needs the inline form, because registerBlockItem always builds a plain
     * BlockItem.
     */
    public static final RegistryObject<Item> LEVEL2_SERVICE_DOOR_ITEM =
            BLOCK_ITEMS.register("level2_service_door",
                    () -> new DoubleHighBlockItem(LEVEL2_SERVICE_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL2_FLOOR_PIPE_X_ITEM =
            registerBlockItem("level2_floor_pipe_x", LEVEL2_FLOOR_PIPE_X);

    public static final RegistryObject<Item> LEVEL2_FLOOR_PIPE_Z_ITEM =
            registerBlockItem("level2_floor_pipe_z", LEVEL2_FLOOR_PIPE_Z);

    public static final RegistryObject<Item> LEVEL2_BRIDGE_PIPE_X_ITEM =
            registerBlockItem("level2_bridge_pipe_x", LEVEL2_BRIDGE_PIPE_X);

    /**
     * Level2ExitGateBlock gets a DoubleHighBlockItem even though it is not declared as a DoorBlock
     * here.
     */
    public static final RegistryObject<Item> LEVEL2_EXIT_GATE_ITEM =
            BLOCK_ITEMS.register("level2_exit_gate",
                    () -> new DoubleHighBlockItem(LEVEL2_EXIT_GATE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL2_CORRIDOR_FRAME_ITEM =
            registerBlockItem("level2_corridor_frame", LEVEL2_CORRIDOR_FRAME);

    public static final RegistryObject<Item> LEVEL3_BRICK_ITEM =
            registerBlockItem("level3_brick", LEVEL3_BRICK);

    public static final RegistryObject<Item> LEVEL3_DAMP_BRICK_ITEM =
            registerBlockItem("level3_damp_brick", LEVEL3_DAMP_BRICK);

    public static final RegistryObject<Item> LEVEL3_SOOT_BRICK_ITEM =
            registerBlockItem("level3_soot_brick", LEVEL3_SOOT_BRICK);

    public static final RegistryObject<Item> LEVEL3_CONCRETE_FLOOR_ITEM =
            registerBlockItem("level3_concrete_floor", LEVEL3_CONCRETE_FLOOR);

    public static final RegistryObject<Item> LEVEL3_OIL_FLOOR_ITEM =
            registerBlockItem("level3_oil_floor", LEVEL3_OIL_FLOOR);

    public static final RegistryObject<Item> LEVEL3_CRACKED_CEILING_ITEM =
            registerBlockItem("level3_cracked_ceiling", LEVEL3_CRACKED_CEILING);

    public static final RegistryObject<Item> LEVEL3_LIGHT_X_ITEM =
            registerBlockItem("level3_light_x", LEVEL3_LIGHT_X);

    public static final RegistryObject<Item> LEVEL3_LIGHT_Z_ITEM =
            registerBlockItem("level3_light_z", LEVEL3_LIGHT_Z);

    public static final RegistryObject<Item> LEVEL3_CONDUIT_X_ITEM =
            registerBlockItem("level3_conduit_x", LEVEL3_CONDUIT_X);

    public static final RegistryObject<Item> LEVEL3_CONDUIT_Z_ITEM =
            registerBlockItem("level3_conduit_z", LEVEL3_CONDUIT_Z);

    public static final RegistryObject<Item> LEVEL3_CABLE_X_ITEM =
            registerBlockItem("level3_cable_x", LEVEL3_CABLE_X);

    public static final RegistryObject<Item> LEVEL3_CABLE_Z_ITEM =
            registerBlockItem("level3_cable_z", LEVEL3_CABLE_Z);

    public static final RegistryObject<Item> LEVEL3_LARGE_PIPE_X_ITEM =
            registerBlockItem("level3_large_pipe_x", LEVEL3_LARGE_PIPE_X);

    public static final RegistryObject<Item> LEVEL3_LARGE_PIPE_Z_ITEM =
            registerBlockItem("level3_large_pipe_z", LEVEL3_LARGE_PIPE_Z);

    public static final RegistryObject<Item> LEVEL3_WALL_PIPE_ITEM =
            registerBlockItem("level3_wall_pipe", LEVEL3_WALL_PIPE);

    public static final RegistryObject<Item> LEVEL3_ELECTRICAL_CABINET_ITEM =
            registerBlockItem("level3_electrical_cabinet", LEVEL3_ELECTRICAL_CABINET);

    public static final RegistryObject<Item> LEVEL3_TRANSFORMER_ITEM =
            registerBlockItem("level3_transformer", LEVEL3_TRANSFORMER);

    public static final RegistryObject<Item> LEVEL3_INDUSTRIAL_FAN_ITEM =
            registerBlockItem("level3_industrial_fan", LEVEL3_INDUSTRIAL_FAN);

    public static final RegistryObject<Item> LEVEL3_BARS_X_ITEM =
            registerBlockItem("level3_bars_x", LEVEL3_BARS_X);

    public static final RegistryObject<Item> LEVEL3_BARS_Z_ITEM =
            registerBlockItem("level3_bars_z", LEVEL3_BARS_Z);

    /**
     * The bar gate and service door are the two Level 3 entries with DoubleHighBlockItem; every
     * other Level 3 block goes through registerBlockItem.
     */
    public static final RegistryObject<Item> LEVEL3_BAR_GATE_ITEM =
            BLOCK_ITEMS.register("level3_bar_gate",
                    () -> new DoubleHighBlockItem(LEVEL3_BAR_GATE.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL3_SERVICE_DOOR_ITEM =
            BLOCK_ITEMS.register("level3_service_door",
                    () -> new DoubleHighBlockItem(LEVEL3_SERVICE_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL3_LIVE_WIRE_ITEM =
            registerBlockItem("level3_live_wire", LEVEL3_LIVE_WIRE);

    public static final RegistryObject<Item> LEVEL3_LOCKER_ITEM =
            registerBlockItem("level3_locker", LEVEL3_LOCKER);

    public static final RegistryObject<Item> LEVEL3_GENERATOR_SMALL_ITEM =
            registerBlockItem("level3_generator_small", LEVEL3_GENERATOR_SMALL);

    public static final RegistryObject<Item> LEVEL3_GENERATOR_MEDIUM_ITEM =
            registerBlockItem("level3_generator_medium", LEVEL3_GENERATOR_MEDIUM);

    public static final RegistryObject<Item> LEVEL3_GENERATOR_LARGE_ITEM =
            registerBlockItem("level3_generator_large", LEVEL3_GENERATOR_LARGE);

    public static final RegistryObject<Item> LEVEL3_DIESEL_GENERATOR_ITEM =
            registerBlockItem("level3_diesel_generator", LEVEL3_DIESEL_GENERATOR);

    public static final RegistryObject<Item> LEVEL3_TURBINE_GENERATOR_ITEM =
            registerBlockItem("level3_turbine_generator", LEVEL3_TURBINE_GENERATOR);

    public static final RegistryObject<Item> LEVEL3_BOILER_ITEM =
            registerBlockItem("level3_boiler", LEVEL3_BOILER);

    public static final RegistryObject<Item> LEVEL3_PUMP_ITEM =
            registerBlockItem("level3_pump", LEVEL3_PUMP);

    public static final RegistryObject<Item> LEVEL3_WORKBENCH_ITEM =
            registerBlockItem("level3_workbench", LEVEL3_WORKBENCH);

    public static final RegistryObject<Item> LEVEL3_SWITCHGEAR_ITEM =
            registerBlockItem("level3_switchgear", LEVEL3_SWITCHGEAR);

    public static final RegistryObject<Item> LEVEL_MINUS_1_CARPET_ITEM =
            registerBlockItem("level_minus_1_carpet", LEVEL_MINUS_1_CARPET);

    public static final RegistryObject<Item> LEVEL_MINUS_1_WALLPAPER_ITEM =
            registerBlockItem("level_minus_1_wallpaper", LEVEL_MINUS_1_WALLPAPER);

    public static final RegistryObject<Item> LEVEL_MINUS_1_WOOD_TRIM_ITEM =
            registerBlockItem("level_minus_1_wood_trim", LEVEL_MINUS_1_WOOD_TRIM);

    public static final RegistryObject<Item> LEVEL_MINUS_1_CEILING_ITEM =
            registerBlockItem("level_minus_1_ceiling", LEVEL_MINUS_1_CEILING);

    public static final RegistryObject<Item> LEVEL_MINUS_1_CEILING_LAMP_ITEM =
            registerBlockItem("level_minus_1_ceiling_lamp", LEVEL_MINUS_1_CEILING_LAMP);

    /**
     * Only the first hotel door gets an item; LEVEL_MINUS_1_WHITE_HOTEL_DOOR has none in this
     * class.
     */
    public static final RegistryObject<Item> LEVEL_MINUS_1_HOTEL_DOOR_ITEM =
            BLOCK_ITEMS.register("level_minus_1_hotel_door",
                    () -> new DoubleHighBlockItem(LEVEL_MINUS_1_HOTEL_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL_MINUS_1_PAINTING_ITEM =
            registerBlockItem("level_minus_1_painting", LEVEL_MINUS_1_PAINTING);

    public static final RegistryObject<Item> LEVEL_MINUS_1_DOOR_FRAME_ITEM =
            registerBlockItem("level_minus_1_door_frame", LEVEL_MINUS_1_DOOR_FRAME);

    public static final RegistryObject<Item> LEVEL_MINUS_1_CABINET_ITEM =
            registerBlockItem("level_minus_1_cabinet", LEVEL_MINUS_1_CABINET);

    public static final RegistryObject<Item> LEVEL_MINUS_1_TABLE_LAMP_ITEM =
            registerBlockItem("level_minus_1_table_lamp", LEVEL_MINUS_1_TABLE_LAMP);

    public static final RegistryObject<Item> LEVEL_MINUS_1_LUGGAGE_CART_ITEM =
            registerBlockItem("level_minus_1_luggage_cart", LEVEL_MINUS_1_LUGGAGE_CART);

    /**
     * LevelMinus1GeoBlockItem receives the registry name again as a separate string literal plus
     * 0.5f. Renaming the registry entry does not update that string, so both must be edited
     * together.
     */
    public static final RegistryObject<Item> LEVEL_MINUS_1_GRAMOPHONE_ITEM =
            BLOCK_ITEMS.register("level_minus_1_gramophone",
                    () -> new LevelMinus1GeoBlockItem(
                            LEVEL_MINUS_1_GRAMOPHONE.get(),
                            new Item.Properties(),
                            "level_minus_1_gramophone",
                            0.5f));

    /**
     * Same item class, string pattern and 0.5f as the gramophone, with its own name literal.
     */
    public static final RegistryObject<Item> LEVEL_MINUS_1_PIANO_ITEM =
            BLOCK_ITEMS.register("level_minus_1_piano",
                    () -> new LevelMinus1GeoBlockItem(
                            LEVEL_MINUS_1_PIANO.get(),
                            new Item.Properties(),
                            "level_minus_1_piano",
                            0.5f));

    public static final RegistryObject<Item> LEVEL5_HOTEL_CARPET_ITEM =
            registerBlockItem("level5_hotel_carpet", LEVEL5_HOTEL_CARPET);

    public static final RegistryObject<Item> LEVEL5_BALLROOM_CARPET_ITEM =
            registerBlockItem("level5_ballroom_carpet", LEVEL5_BALLROOM_CARPET);

    public static final RegistryObject<Item> LEVEL5_MARBLE_FLOOR_ITEM =
            registerBlockItem("level5_marble_floor", LEVEL5_MARBLE_FLOOR);

    public static final RegistryObject<Item> LEVEL5_WALLPAPER_ITEM =
            registerBlockItem("level5_wallpaper", LEVEL5_WALLPAPER);

    public static final RegistryObject<Item> LEVEL5_RED_WALL_PANEL_ITEM =
            registerBlockItem("level5_red_wall_panel", LEVEL5_RED_WALL_PANEL);

    public static final RegistryObject<Item> LEVEL5_DARK_WOOD_ITEM =
            registerBlockItem("level5_dark_wood", LEVEL5_DARK_WOOD);

    public static final RegistryObject<Item> LEVEL5_CEILING_ITEM =
            registerBlockItem("level5_ceiling", LEVEL5_CEILING);

    public static final RegistryObject<Item> LEVEL5_COFFERED_CEILING_ITEM =
            registerBlockItem("level5_coffered_ceiling", LEVEL5_COFFERED_CEILING);

    public static final RegistryObject<Item> LEVEL5_GOLD_TRIM_ITEM =
            registerBlockItem("level5_gold_trim", LEVEL5_GOLD_TRIM);

    public static final RegistryObject<Item> LEVEL5_MARBLE_COLUMN_ITEM =
            registerBlockItem("level5_marble_column", LEVEL5_MARBLE_COLUMN);

    public static final RegistryObject<Item> LEVEL5_CEILING_LAMP_ITEM =
            registerBlockItem("level5_ceiling_lamp", LEVEL5_CEILING_LAMP);

    public static final RegistryObject<Item> LEVEL5_CHANDELIER_ITEM =
            registerBlockItem("level5_chandelier", LEVEL5_CHANDELIER);

    /**
     * Level5GrandChandelierItem takes the block and properties like a BlockItem; any multi-part
     * placement belongs to that class.
     */
    public static final RegistryObject<Item> LEVEL5_GRAND_CHANDELIER_ITEM =
            BLOCK_ITEMS.register("level5_grand_chandelier",
                    () -> new Level5GrandChandelierItem(LEVEL5_GRAND_CHANDELIER.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL5_WALL_SCONCE_ITEM =
            registerBlockItem("level5_wall_sconce", LEVEL5_WALL_SCONCE);

    /**
     * The Level 5 hotel door is a DoorBlock, so it gets DoubleHighBlockItem like the service
     * doors.
     */
    public static final RegistryObject<Item> LEVEL5_HOTEL_DOOR_ITEM =
            BLOCK_ITEMS.register("level5_hotel_door",
                    () -> new DoubleHighBlockItem(LEVEL5_HOTEL_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> LEVEL5_TABLE_ITEM =
            registerBlockItem("level5_table", LEVEL5_TABLE);

    public static final RegistryObject<Item> LEVEL5_CHAIR_ITEM =
            registerBlockItem("level5_chair", LEVEL5_CHAIR);

    public static final RegistryObject<Item> LEVEL5_SOFA_ITEM =
            registerBlockItem("level5_sofa", LEVEL5_SOFA);

    public static final RegistryObject<Item> LEVEL5_BED_HEAD_ITEM =
            registerBlockItem("level5_bed_head", LEVEL5_BED_HEAD);

    public static final RegistryObject<Item> LEVEL5_BED_FOOT_ITEM =
            registerBlockItem("level5_bed_foot", LEVEL5_BED_FOOT);

    public static final RegistryObject<Item> LEVEL5_WARDROBE_ITEM =
            registerBlockItem("level5_wardrobe", LEVEL5_WARDROBE);

    public static final RegistryObject<Item> LEVEL5_RECEPTION_DESK_ITEM =
            registerBlockItem("level5_reception_desk", LEVEL5_RECEPTION_DESK);

    public static final RegistryObject<Item> LEVEL5_PLANT_ITEM =
            registerBlockItem("level5_plant", LEVEL5_PLANT);

    public static final RegistryObject<Item> LEVEL5_PAINTING_ITEM =
            registerBlockItem("level5_painting", LEVEL5_PAINTING);

    public static final RegistryObject<Item> LEVEL5_LUGGAGE_ITEM =
            registerBlockItem("level5_luggage", LEVEL5_LUGGAGE);

    public static final RegistryObject<Item> LEVEL5_BAR_COUNTER_ITEM =
            registerBlockItem("level5_bar_counter", LEVEL5_BAR_COUNTER);

    public static final RegistryObject<Item> LEVEL5_SIDEBOARD_ITEM =
            registerBlockItem("level5_sideboard", LEVEL5_SIDEBOARD);

    public static final RegistryObject<Item> LEVEL5_ROOM_PLAQUE_ITEM =
            registerBlockItem("level5_room_plaque", LEVEL5_ROOM_PLAQUE);

    public static final RegistryObject<Item> LEVEL5_BLOODY_PLAQUE_ITEM =
            registerBlockItem("level5_bloody_plaque", LEVEL5_BLOODY_PLAQUE);

    public static final RegistryObject<Item> LEVEL5_HIVE_FLESH_ITEM =
            registerBlockItem("level5_hive_flesh", LEVEL5_HIVE_FLESH);

    public static final RegistryObject<Item> LEVEL5_HIVE_BLOOD_ITEM =
            registerBlockItem("level5_hive_blood", LEVEL5_HIVE_BLOOD);

    /**
     * This is the last item; LEVEL5_BAR_SPAWNER, the last block, gets none.
     */
    public static final RegistryObject<Item> LEVEL5_HIVE_EGGS_ITEM =
            registerBlockItem("level5_hive_eggs", LEVEL5_HIVE_EGGS);

    /**
     * Shared by the Level 2 plain, water, steam, large and bridge pipes and by the Level 3
     * conduits and large pipes. Each caller picks the axis, the size flag and the colour, while
     * the rest of the chain comes from level2PipeProperties.
     */
    private static Block level2PipeBlock(Direction.Axis axis, boolean large, MapColor mapColor) {
        return new Level2PipeBlock(axis, large, level2PipeProperties(mapColor));
    }

    /**
     * Returns the chain used by every Level2PipeBlock and Level2LargeSteamPipeBlock here: the
     * given colour, the 2.8f, 12.0f pair, SoundType f_56743_ and m_60955_. It has no m_60910_, so
     * changing this chain alters all those pipes at once.
     */
    private static BlockBehaviour.Properties level2PipeProperties(MapColor mapColor) {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(mapColor)
                .m_60913_(2.8f, 12.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_();
    }

    /**
     * Used for the five Level 2 and Level 3 cables. It takes a colour and sound but fixes the
     * recurring -1.0f, 3600000.0f pair and the m_60955_ and m_60910_ calls.
     */
    private static Block level2DecorationBlock(MapColor mapColor, SoundType soundType) {
        return new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(mapColor)
                .m_60913_(-1.0f, 3600000.0f)
                .m_60918_(soundType)
                .m_60955_()
                .m_60910_());
    }

    /**
     * Registers a plain BlockItem under the given name. The lambda defers block.get() until item
     * registration, so passing a block field that is registered but not yet created is fine. A
     * name already used in BLOCK_ITEMS is refused at this call.
     */
    private static RegistryObject<Item> registerBlockItem(String name, RegistryObject<Block> block) {
        return BLOCK_ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Builds each floor marker with MapColor f_283779_, the recurring pair and SoundType f_56742_,
     * exactly like a LEVEL1_CONCRETE chain with another colour. Every call yields a separate
     * block, and a repeated name would be refused by BLOCKS.register.
     */
    private static RegistryObject<Block> registerLevel1FloorMarker(String name) {
        return BLOCKS.register(name,
                () -> new Block(BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283779_)
                        .m_60913_(-1.0f, 3600000.0f)
                        .m_60918_(SoundType.f_56742_)));
    }
}
