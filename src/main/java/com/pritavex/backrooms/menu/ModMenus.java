/*
 * Registers the two menu types under the uniksbackrooms namespace. Each type is built from the
 * buffer-reading constructor, so clients recreate menus from the data that open writes. Both menu
 * constructors call get() on these entries, so MENU_TYPES must be registered before any menu is
 * made.
 */
package com.pritavex.backrooms.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "uniksbackrooms");

    public static final RegistryObject<MenuType<Level5ShopMenu>> LEVEL5_SHOP = MENU_TYPES.register("level5_shop",
            () -> IForgeMenuType.create((windowId, inventory, data) -> new Level5ShopMenu(windowId, inventory, data)));

    public static final RegistryObject<MenuType<ManilaComputerMenu>> MANILA_COMPUTER = MENU_TYPES.register("manila_computer",
            () -> IForgeMenuType.create((windowId, inventory, data) -> new ManilaComputerMenu(windowId, inventory, data)));

    private ModMenus() {}
}
