/*
 * Client side of the fishing skill networking: it registers handlers for two server-to-client sync
 * channels and sends the player's catch preference changes to the server. Each received buffer is
 * decoded with the payload's stream codec on the receiving thread. The cache update is then handed
 * to client.execute, so the client caches change on the client's main thread.
 */
package com.brirenex.fishingskill.network;

import com.brirenex.fishingskill.FishingCatchPrefs;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.network.FriendlyByteBuf;

public final class ClientNetworkHandler {
    
    private ClientNetworkHandler() {}
    
    public static void registerClientReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkHandler.SYNC_FISHING_SKILL,
            (client, handler, buf, responseSender) -> {
                // Decoded before scheduling, so the queued task captures only the decoded values
                // and not the buffer.
                ClientboundSyncFishingSkillPayload payload = ClientboundSyncFishingSkillPayload.STREAM_CODEC.decode(buf);
                client.execute(() -> {
                    ClientFishingSkillCache.set(payload.level(), payload.xp());
                });
            });
        
        ClientPlayNetworking.registerGlobalReceiver(NetworkHandler.SYNC_CATCH_PREFS,
            (client, handler, buf, responseSender) -> {
                ClientboundSyncCatchPrefsPayload payload = ClientboundSyncCatchPrefsPayload.STREAM_CODEC.decode(buf);
                client.execute(() -> {
                    // The mask and disabled ids are wrapped in a new FishingCatchPrefs, so the
                    // client cache holds the same type that the server stores on the player.
                    ClientCatchPrefsCache.set(new FishingCatchPrefs(payload.mask(), payload.disabledExternal()));
                });
            });
    }
    
    /**
     * Encodes into a fresh buffer and sends on SET_CATCH_PREFS; this method does not touch the
     * client cache, which the SYNC_CATCH_PREFS receiver above updates.
     */
    public static void sendSetCatchPrefs(long mask, Set<String> disabledExternal) {
        FriendlyByteBuf buf = PacketByteBufs.create();
        ServerboundSetCatchPrefsPayload.STREAM_CODEC.encode(buf, new ServerboundSetCatchPrefsPayload(mask, disabledExternal));
        ClientPlayNetworking.send(NetworkHandler.SET_CATCH_PREFS, buf);
    }
}
