/*
 * Opens the guide screen: open() passes a new BottleOVoidGuideScreen to m_91152_ on the client
 * instance.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.client.screen.BottleOVoidGuideScreen;

import net.minecraft.client.Minecraft;

public final class BottleOVoidGuideClientHandler {

    private BottleOVoidGuideClientHandler() {
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new BottleOVoidGuideScreen());
    }
}
