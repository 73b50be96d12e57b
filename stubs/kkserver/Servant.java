// Replacement of the app's own RPC server (stubs/kkserver): the base of its KK objects. It is an
// Ice.Blobject that reads each request by operation name with the KK structs' own __read/__write.
package kkserver;

import IceInternal.BasicStream;

import java.util.HashMap;
import java.util.Map;

public abstract class Servant extends Ice.Blobject {
    /** One operation: reads its in-parameters from call.in and writes its out-parameters to call.out. */
    public interface Op {
        void run(Call call) throws Ice.UserException;
    }

    /** One request being answered. */
    public static final class Call {
        public final BasicStream in;
        public final BasicStream out;
        public final Ice.Current current;
        public final KKServer server;

        Call(BasicStream in, BasicStream out, Ice.Current current, KKServer server) {
            this.in = in;
            this.out = out;
            this.current = current;
            this.server = server;
        }

        /** The session of the connection that the request came over (null before createSession). */
        public Sessions.Session session() {
            return server.sessions.of(current.con);
        }
    }

    protected final KKServer server;
    private final String typeId;
    private final Map<String, Op> ops = new HashMap<>();

    protected Servant(KKServer server, String typeId) {
        this.server = server;
        this.typeId = typeId;
    }

    protected void on(String operation, Op op) {
        ops.put(operation, op);
    }

    @Override
    public boolean ice_invoke(byte[] inParams, Ice.ByteSeqHolder outParams, Ice.Current current) {
        IceInternal.Instance instance = IceInternal.Util.getInstance(current.adapter.getCommunicator());
        BasicStream in = new BasicStream(instance, Ice.Util.currentEncoding(), inParams);
        BasicStream out = new BasicStream(instance, Ice.Util.currentEncoding());
        in.startReadEncaps();
        out.startWriteEncaps();
        boolean ok = true;
        switch (current.operation) {
            case "ice_ping":
                break;
            case "ice_isA": {
                String id = in.readString();
                out.writeBool("::Ice::Object".equals(id) || typeId.equals(id));
                break;
            }
            case "ice_id":
                out.writeString(typeId);
                break;
            case "ice_ids":
                out.writeStringSeq(new String[] {"::Ice::Object", typeId});
                break;
            default: {
                Op op = ops.get(current.operation);
                if (op == null) {
                    throw new Ice.OperationNotExistException(current.id, current.facet, current.operation);
                }
                try {
                    synchronized (server) {
                        op.run(new Call(in, out, current, server));
                    }
                } catch (Ice.UserException e) {
                    out = new BasicStream(instance, Ice.Util.currentEncoding());
                    out.startWriteEncaps();
                    out.writeUserException(e);
                    ok = false;
                }
            }
        }
        out.endWriteEncaps();
        IceInternal.Buffer buf = out.prepareWrite();
        outParams.value = new byte[buf.size()];
        buf.b.get(outParams.value);
        return ok;
    }
}
