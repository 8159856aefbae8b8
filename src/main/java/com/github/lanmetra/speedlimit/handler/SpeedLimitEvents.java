package com.github.lanmetra.speedlimit.handler;

import com.github.lanmetra.speedlimit.commands.SpeedLimitCommand;
import com.github.lanmetra.speedlimit.saved_data.SpeedLimitSavedData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

// Подписываемся на шину событий NeoForge
@EventBusSubscriber(modid = "speedlimit")
public class SpeedLimitEvents {

    /**
     * A fixed id lets each tick remove exactly the modifier it added the tick before.
     */
    private static final ResourceLocation CAP_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("speedlimit", "attack_speed_cap");


    // Регистрируем команду /speedlimit
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        SpeedLimitCommand.register(event.getDispatcher());
    }

    // Слушаем событие тика каждого игрока
    @SubscribeEvent
    public static void enforceSpeedLimit(PlayerTickEvent.Post event) {
        // Only the server owns the saved data and the authoritative velocity.
        if (event.getEntity().level().isClientSide()) return;

        // Проверяем, что это серверный игрок (не спектатор, не креативный)
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.isSpectator() || player.isCreative()) return;

            // Берем данные мира (Overworld)
            SpeedLimitSavedData data = SpeedLimitSavedData.get(player.serverLevel());
            // Read each tick, so a change from the command takes effect on the next tick with no
            // reload.
            double maxBps = data.getMaxBps();

            // Если лимит выключен (-1), выходим
            if (maxBps < 0) return;

            // В мире 20 тиков в секунду. 1 блок в тик = 20 блоков в секунду.
            // Если мы хотим лимит в 2 блока в секунду (BPS), то макс скорость в тик = 2 / 20 = 0.1
            double maxBlocksPerTick = maxBps / 20.0;

            // Worked example: a limit of 4 BPS gives 0.2 blocks per tick; a horizontal speed of
            // 0.5 is scaled by 0.4 to 0.2.
            Vec3 velocity = player.getDeltaMovement();

            // Рассчитываем текущую скорость по горизонтали (X и Z), игнорируя падение (Y)
            double currentHorizontalSpeed = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);

            // Если скорость выше лимита
            if (currentHorizontalSpeed > maxBlocksPerTick) {
                // Высчитываем коэффициент, на который нужно ужать вектор скорости
                double scale = maxBlocksPerTick / currentHorizontalSpeed;

                // Применяем новый вектор к игроку
                Vec3 clampedVelocity = new Vec3(velocity.x * scale, velocity.y, velocity.z * scale);
                // Y is left unchanged, so jumping and falling are never capped.
                player.setDeltaMovement(clampedVelocity);

                // Принудительно синхронизируем скорость на клиенте
                player.hurtMarked = true;
            }
        }
    }

    // Слушаем событие тика каждого игрока
    @SubscribeEvent
    public static void enforceAttackSpeed(PlayerTickEvent.Post event) {
        // Runs as a separate subscriber, so the movement and attack limits are applied
        // independently.
        if (event.getEntity().level().isClientSide()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            SpeedLimitSavedData data = SpeedLimitSavedData.get(player.serverLevel());
            double maxAllowedSpeed = data.getMaxAttackSpeed();

            AttributeInstance attackSpeedAttr = player.getAttribute(Attributes.ATTACK_SPEED);
            // Guards against a player whose attribute map has no attack speed entry.
            if (attackSpeedAttr == null) return;

            // Сначала удаляем старый наш модификатор, чтобы вернуть базовую скорость предмета
            attackSpeedAttr.removeModifier(CAP_MODIFIER_ID);
            if (player.isSpectator() || player.isCreative()) return;

            // Если лимит отключен (-1), просто выходим. Скорость останется как в ванильном Minecraft.
            if (maxAllowedSpeed < 0) return;

            // This reads the value after our cap was removed but with every other modifier still
            // applied.
            double rawSpeed = attackSpeedAttr.getValue(); // Теперь тут чистое значение предмета

            // Если оно выше лимита, добавляем временный модификатор, чтобы макс было равно лимиту
            if (rawSpeed > maxAllowedSpeed) {
                // Negative offset; for example a raw 6.0 with a limit of 4.0 gives -2.0, so the
                // final value is exactly 4.0.
                double penalty = maxAllowedSpeed - rawSpeed;
                // ADD_VALUE is applied before the multiplying operations, so other multipliers can
                // still move the result away from the limit.
                AttributeModifier capModifier = new AttributeModifier(CAP_MODIFIER_ID, penalty, AttributeModifier.Operation.ADD_VALUE);
                // Transient, so the cap is never saved with the player and is rebuilt every tick.
                attackSpeedAttr.addTransientModifier(capModifier);
            }
        }
    }

}
