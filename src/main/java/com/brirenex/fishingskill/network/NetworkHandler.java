/*
 * Sets up one channel carrying three messages, each with its own handler. A client sends its catch
 * preferences up, and the server stores them on the sending player's capability; the server sends
 * catch preferences and the fishing level and xp down, and the client copies them into the static
 * client caches. register() must run before any of these messages travel, and channel() hands out
 * the same channel for sending. Each handler is queued to the main thread, so it may touch game
 * state directly.
 */
package com.brirenex.fishingskill.network;

import com.brirenex.fishingskill.FishingCatchPrefs;
import com.brirenex.fishingskill.ModCapabilities;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

public final class NetworkHandler {
    private NetworkHandler() {}

    /**
     * Both sides build this channel under the same name and protocol version 1, so a change to the
     * message layouts below should come with a new version.
     */
    private static final SimpleChannel CHANNEL = ChannelBuilder
            .named(Identifier.fromNamespaceAndPath("fishingskill", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    // Channel ids of the Fabric version's ClientNetworkHandler.
    public static final Identifier SYNC_FISHING_SKILL = Identifier.fromNamespaceAndPath("fishingskill", "sync_fishing_skill");
    public static final Identifier SYNC_CATCH_PREFS = Identifier.fromNamespaceAndPath("fishingskill", "sync_catch_prefs");
    public static final Identifier SET_CATCH_PREFS = Identifier.fromNamespaceAndPath("fishingskill", "set_catch_prefs");

    /**
     * Client and server must run the same registrations so each message is encoded and decoded
     * with the same codec; the direction limits which side receives each message.
     */
    public static void register() {
        CHANNEL.messageBuilder(ServerboundSetCatchPrefsPayload.class)
                .direction(PacketFlow.SERVERBOUND)
                .codec(ServerboundSetCatchPrefsPayload.STREAM_CODEC)
                .consumerMainThread(NetworkHandler::handleSetCatchPrefs)
                .add();
        CHANNEL.messageBuilder(ClientboundSyncCatchPrefsPayload.class)
                .direction(PacketFlow.CLIENTBOUND)
                .codec(ClientboundSyncCatchPrefsPayload.STREAM_CODEC)
                .consumerMainThread(NetworkHandler::handleSyncCatchPrefs)
                .add();
        CHANNEL.messageBuilder(ClientboundSyncFishingSkillPayload.class)
                .direction(PacketFlow.CLIENTBOUND)
                .codec(ClientboundSyncFishingSkillPayload.STREAM_CODEC)
                .consumerMainThread(NetworkHandler::handleSyncFishingSkill)
                .add();
    }

    public static SimpleChannel channel() {
        return CHANNEL;
    }

    /**
     * Runs on the server main thread; getSender is null when no server player sent the message,
     * and then it is dropped. Otherwise the received mask and ids replace that player's stored
     * catch preferences.
     */
    private static void handleSetCatchPrefs(ServerboundSetCatchPrefsPayload payload, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player != null) {
            ModCapabilities.of(player).setCatchPrefs(new FishingCatchPrefs(payload.mask(), payload.disabledExternal()));
        }
    }

    /**
     * Runs on the client, replacing the preferences that client code reads through
     * ClientCatchPrefsCache.get.
     */
    private static void handleSyncCatchPrefs(ClientboundSyncCatchPrefsPayload payload, CustomPayloadEvent.Context context) {
        ClientCatchPrefsCache.set(new FishingCatchPrefs(payload.mask(), payload.disabledExternal()));
    }

    private static void handleSyncFishingSkill(ClientboundSyncFishingSkillPayload payload, CustomPayloadEvent.Context context) {
        // Only the two numbers are passed on; the cache builds its own record from them.
        ClientFishingSkillCache.set(payload.level(), payload.xp());
    }
}
