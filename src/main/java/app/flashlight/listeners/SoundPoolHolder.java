/*
 * Keeps one process-wide SoundPool that is built on first access with room for five simultaneous
 * streams. Next to it is a mutable static soundId slot that nothing here assigns, so it stays 0
 * until a caller sets it.
 */
package app.flashlight.listeners;

import android.media.SoundPool;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SoundPoolHolder {

    /**
     * 喇叭 : 播放控制类
     */
    public final static SoundPool getSoundPool() {
        return soundPoolLazy.getValue();
    }

    public static final Lazy<SoundPool> soundPoolLazy = LazyKt.lazy(SoundPoolFactory.INSTANCE);

    public static int soundId;

    public static final class SoundPoolFactory implements Function0<SoundPool> {
        public static final SoundPoolFactory INSTANCE = new SoundPoolFactory();

        @Override
        public SoundPool invoke() {
            return new SoundPool.Builder().setMaxStreams(5).build();
        }
    }

}
