// Replacement of the app's own RPC server (stubs/kkserver): the base of the KK objects whose
// operations take one request struct and answer one response struct (UserManager, DeviceManager,
// SystemRouter, VersionManager, ...). The request is read and the response written by the KK
// structs' own __read/__write; a field left null in the response goes out as its empty value.
package kkserver;

import IceInternal.BasicStream;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public abstract class StructServant extends Servant {
    /** One operation: answers the request (already read) with a response struct. */
    public interface StructOp<Q> {
        Object run(Q request, Call call) throws Ice.UserException;
    }

    protected StructServant(KKServer server, String typeId) {
        super(server, typeId);
    }

    protected <Q> void op(String operation, Class<Q> requestType, StructOp<Q> op) {
        on(operation, call -> {
            Q request;
            try {
                request = requestType.getConstructor().newInstance();
                requestType.getMethod("__read", BasicStream.class).invoke(request, call.in);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            write(op.run(request, call), call.out);
        });
    }

    /** Writes a KK struct, its null fields (strings, sequences, dictionaries, enums, structs) as empty values. */
    static void write(Object struct, BasicStream out) {
        try {
            fill(struct);
            struct.getClass().getMethod("__write", BasicStream.class).invoke(struct, out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(Object struct) throws ReflectiveOperationException {
        for (Field f : struct.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Class<?> t = f.getType();
            Object v = f.get(struct);
            if (v == null) {
                if (t == String.class) {
                    v = "";
                } else if (t.isArray()) {
                    v = java.lang.reflect.Array.newInstance(t.getComponentType(), 0);
                } else if (java.util.Map.class.isAssignableFrom(t)) {
                    v = new HashMap<>();
                } else if (t.isEnum()) {
                    v = t.getEnumConstants()[0];
                } else {
                    v = t.getConstructor().newInstance();
                }
                f.set(struct, v);
            }
            if (t.isArray() && !t.getComponentType().isPrimitive() && !t.getComponentType().isEnum() && t.getComponentType() != String.class) {
                for (Object e : (Object[]) v) {
                    if (e != null) {
                        fill(e);
                    }
                }
            } else if (!t.isPrimitive() && !t.isEnum() && !t.isArray() && t.getName().startsWith("KK.")) {
                fill(v);
            }
        }
    }
}
