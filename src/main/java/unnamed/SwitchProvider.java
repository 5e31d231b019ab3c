package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import id.a1_2;
import id.c0_2;
import id.e0;
import id.n0_2;

import java.lang.reflect.Method;
import java.util.ArrayList;

import l1.x;

import app.download.j0_2;

import sc.l_2;

import vb.u_2;

import wb.i_2;

import z7.o_2;

public final class SwitchProvider implements jc.a_2 {
  public final int index;

  public SwitchProvider(int i) {
    this.index = i;
  }

  public SwitchProvider(Object index, int i) {
    this.index = i;
  }

  // Returns the value selected by index
  @Override
  public final Object b() {
    // Each index yields one fixed value; negative indexes or those above 26 reach the default and
    // throw IllegalStateException.
    switch (this.index) {
      case 0:
        return new g_2(0);
      case 1: {
        // Looks up the hidden thread-session accessor reflectively
        Method method;
        // Any lookup failure yields null instead of an exception, so callers must handle a null
        // Method.
        try {
          method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
          method.setAccessible(true);
        } catch (Throwable ignored) {
          method = null;
        }
        return method;
      }
      case 2:
        try {
          // Relies on the Method held by g4.c_2.o; if it is null or beginTransaction is not found
          // on its return type, null is returned.
          Method method = (Method) ((vb.c_2) g4.c_2.o).getValue();

          if (method != null) {
            Class<?> cls = method.getReturnType();

            if (cls != null) {
              return cls.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
            }
          }
          return null;
        } catch (Throwable ignored) {
          return null;
        }
      case 3:
        gd.d_2 derived = null;
        gd.f_2 kind = gd.f_2.e;
        String serialName = "kotlin.Unit";
        gd.c_2[] typeParams = new gd.c_2[0];

        // The blank name check runs before the kind check; if x.i returns, derived stays null and
        // null is returned.
        if (l_2.q(serialName)) {
          x.i("Blank serial names are prohibited");
        } else {

          if (kind.equals(gd.f_2.b)) {
            x.i(
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
          } else {
            o_2 buildr = new o_2(serialName);
            // The element count is read from the builder's list when the descriptor is built.
            derived = new gd.d_2(
                serialName,
                kind,
                ((ArrayList) buildr.b).size(),
                i_2.k(typeParams),
                buildr);
          }
        }
        return derived;

      case 4:
        return n0_2.b(new ArrayList<>(0));
      case 5:
        return new e0(a1_2.a);
      case 6:
        return new e0(a1_2.a);
      case 7:
        return new e0(a1_2.a);
      case 8:
        return new e0(a1_2.a);
      case 9:
        return new j0_2("BaseDirectory", new b5.o_2(10), new b5.o_2(11));
      case 10:
        return o5.f4_2.Companion.serializer();
      case 11:
        return new id.c_2(a1_2.a);
      case 12:
        return new e0(a1_2.a);
      case 13:
        return new e0(a1_2.a);
      case 14:
        return o5.i0_2.Companion.serializer();
      case 15:
        return o5.o4_2.Companion.serializer();
      case 16:
        return new id.c_2(c0_2.a);
      case 17:
        return new j0_2("TaskStatus", new b5.o_2(16), new b5.o_2(17));
      case 18:
        return o5.f4_2.Companion.serializer();
      case 19:
        return new e0(a1_2.a);
      case 20:
        return new j0_2("Updates", new b5.o_2(18), new b5.o_2(19));
      case 21:
        return new g_2(1);
      case 22:
        return new g_2(2);
      case 23:
        return new g_2(2);
      case 24:
        return new g_2(3);
      case 25:
        return u_2.a;
      case 26:
        return Boolean.TRUE;
      default:
        throw new IllegalStateException(
            "Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
    }

  }
}
