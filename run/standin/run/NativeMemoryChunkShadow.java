package standin.run;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the native library (libimagepipeline.so, device builds only) behind the image library's native
 * memory chunks, which hold every downloaded picture before it is decoded. Without it the library's load fails on the
 * network thread and the request never ends. Each block is a Java array; an address is the block's number in the
 * high 32 bits and the offset in the low ones.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class NativeMemoryChunkShadow {
  private static final Map<Long, byte[]> BLOCKS = new ConcurrentHashMap<>();
  private static final AtomicLong NEXT = new AtomicLong();

  @Implementation
  protected static void __staticInitializer__() {}

  @Implementation
  protected static long nativeAllocate(int size) {
    long block = NEXT.incrementAndGet();
    BLOCKS.put(block, new byte[size]);
    return block << 32;
  }

  @Implementation
  protected static void nativeFree(long address) {
    BLOCKS.remove(address >>> 32);
  }

  @Implementation
  protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
    System.arraycopy(BLOCKS.get(address >>> 32), (int) address, array, offset, count);
  }

  @Implementation
  protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
    System.arraycopy(array, offset, BLOCKS.get(address >>> 32), (int) address, count);
  }

  @Implementation
  protected static void nativeMemcpy(long destination, long source, int count) {
    System.arraycopy(BLOCKS.get(source >>> 32), (int) source, BLOCKS.get(destination >>> 32), (int) destination, count);
  }

  @Implementation
  protected static byte nativeReadByte(long address) {
    return BLOCKS.get(address >>> 32)[(int) address];
  }
}
