/*
 * Registers a command tree rooted at the literal "uniksbackrooms" with one child, "beast_event".
 * That child asks Level5RefusalEventManager.startHuntCommand to begin the event and reports the
 * result back to the command source.
 */
package com.pritavex.backrooms.command;

import com.pritavex.backrooms.world.dimension.Level5RefusalEventManager;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsCommands {
    private BackroomsCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The requires predicate sits on the root literal, so a source that fails
        // source.m_6761_(2) cannot reach beast_event either.
        event.getDispatcher().register(
                Commands.m_82127_("uniksbackrooms")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("beast_event")
                                .executes(context -> {
                                    boolean started = Level5RefusalEventManager.startHuntCommand(context.getSource().m_81377_());
                                    // A false result sends the no_players translation key as an
                                    // error and returns 0, so Brigadier counts the command as not
                                    // successful.
                                    if (!started) {
                                        context.getSource().m_81352_(Component.m_237115_("command.uniksbackrooms.beast_event.no_players"));
                                        return 0;
                                    }

                                    context.getSource().m_288197_(
                                            () -> Component.m_237115_("command.uniksbackrooms.beast_event.started"),
                                            true
                                    );
                                    // 1 is the Brigadier result for a single success; the started
                                    // message is supplied lazily.
                                    return 1;
                                }))
        );
    }
}
