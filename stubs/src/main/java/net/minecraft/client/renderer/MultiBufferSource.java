// Stand-in for Minecraft's MultiBufferSource: render buffers; BufferSource counts its batch flushes.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public int endBatchCount;

        public void m_109911_() {
            endBatchCount++;
        }
    }
}
