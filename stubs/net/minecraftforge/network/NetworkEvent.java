// Stand-in for Forge's NetworkEvent: its Context, the receiving side of a packet.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {
        private boolean packetHandled;

        /** Runs the work; this one process is its own main thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
