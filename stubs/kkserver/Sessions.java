// Replacement of the app's own RPC server (stubs/kkserver): the Glacier2 sessions, one per
// connection, and the callback objects that the app hands over them (KK.DeviceSession.setCallback).
package kkserver;

import IceInternal.BasicStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class Sessions {
    /** What the server knows of one connection: its device, its user once logged in, its callback. */
    public static final class Session {
        public final Ice.Connection connection;
        public final Map<String, String> context;
        public int deviceId;
        public int userId;
        /** The app's DeviceCallback, fixed to this connection (bidirectional), or null. */
        public Ice.ObjectPrx callback;

        Session(Ice.Connection connection, Map<String, String> context) {
            this.connection = connection;
            this.context = context;
        }
    }

    private final Map<Ice.Connection, Session> byConnection = new ConcurrentHashMap<>();

    Session open(Ice.Connection connection, Map<String, String> context) {
        Session s = new Session(connection, context);
        byConnection.put(connection, s);
        return s;
    }

    void close(Ice.Connection connection) {
        byConnection.remove(connection);
    }

    public Session of(Ice.Connection connection) {
        return connection == null ? null : byConnection.get(connection);
    }

    /** The sessions of a user that have handed the server a callback. */
    public List<Session> online(int userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : byConnection.values()) {
            if (s.userId == userId && s.callback != null) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Calls operation on each callback of the user (asynchronously, so that no request waits on the
     * app); writer writes its in-parameters. Returns how many devices were told.
     */
    public int notify(int userId, String operation, Consumer<BasicStream> writer) {
        int told = 0;
        for (Session s : online(userId)) {
            Ice.Communicator communicator = s.callback.ice_getCommunicator();
            BasicStream os = new BasicStream(IceInternal.Util.getInstance(communicator), Ice.Util.currentEncoding());
            os.startWriteEncaps();
            writer.accept(os);
            os.endWriteEncaps();
            IceInternal.Buffer buf = os.prepareWrite();
            byte[] bytes = new byte[buf.size()];
            buf.b.get(bytes);
            s.callback.begin_ice_invoke(operation, Ice.OperationMode.Normal, bytes);
            told++;
        }
        return told;
    }
}
